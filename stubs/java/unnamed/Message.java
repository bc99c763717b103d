// Stand-in for a Tink key proto that carries its key data (Play Services ads' shaded copy).
package unnamed;

public class Message {
    public KeyParams params = new KeyParams();

    public KeyParams getParams() {
        return params;
    }
}
