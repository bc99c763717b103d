package unnamed;

/**
 * Base of the value objects the API replies are read into.
 */
public class BaseVO {
}
