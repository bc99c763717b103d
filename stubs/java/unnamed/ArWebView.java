// Stand-in for the Play Services ads AR web view, plain.
package unnamed;

import android.app.Activity;

public class ArWebView {
    public ArWebView(Activity activity) {
    }
}
