package unnamed;

/**
 * Base of DefaultExtensionBase, a value object read from an API reply.
 */
public class ExtensionBase {
}
