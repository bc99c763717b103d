// Stand-in for the Play Services ads job-queue settings, plain.
package unnamed;

public class FeatureSettings {
    public boolean matchBySecondaryKey() {
        return false;
    }

    public boolean skipDuplicateCheck() {
        return false;
    }
}
