// Stand-in for the Play Services ads web view as the httpTrack handler sees it, plain.
package unnamed;

import android.content.Context;

public interface WebViewHolder {
    Context getContext();
}
