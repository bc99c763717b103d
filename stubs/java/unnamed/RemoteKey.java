// Stand-in for a Tink key proto that names its key data (Play Services ads' shaded copy).
package unnamed;

public class RemoteKey {
    public KeyParams params = new KeyParams();

    public KeyParams getParams() {
        return params;
    }
}
