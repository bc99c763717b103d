package unnamed;

/**
 * Base of DefaultExtensionBase, the extension object that SplashInfoParser reads with Gson.
 */
public class ExtensionBase {
}
