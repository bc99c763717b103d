/*
 * Holds an AdComponent as a HolderBase, fixed at construction.
 */
package unnamed;

public final class PassthroughHolder extends HolderBase {
    public final AdComponent component;

    public PassthroughHolder(AdComponent component) {
        this.component = component;
    }
}
