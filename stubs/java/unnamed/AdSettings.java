// Stand-in for a Play Services ads view-tracking setting, plain.
package unnamed;

public class AdSettings {
    public boolean enabled;
}
