// Stand-in for a Play Services ads settings result, plain.
package unnamed;

public class SettingsResult {
    public final Settings2 settings;

    public SettingsResult(Settings2 settings) {
        this.settings = settings;
    }
}
