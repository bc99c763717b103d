package unnamed;

/**
 * The viewer's settings; only the type is named so far.
 */
public class ViewerSettings {
}
