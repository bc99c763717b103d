// Stand-in for the Play Services ads web view as the openableURLs handler sees it, plain.
package unnamed;

import android.content.Context;

public interface WebViewHost {
    Context getContext();
}
