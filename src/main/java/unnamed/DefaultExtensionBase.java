/*
 * Concrete subclass of ExtensionBase with nothing added, so the base type can be instantiated.
 */
package unnamed;

public class DefaultExtensionBase extends ExtensionBase {
}
