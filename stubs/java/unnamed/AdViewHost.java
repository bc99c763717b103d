// Stand-in for the Play Services ads native ad view as the presenter sees it, plain.
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import java.lang.ref.WeakReference;
import java.util.Map;

public interface AdViewHost {
    ViewGroup getMediaContainer();

    View getAdView();

    Map<String, WeakReference<View>> getAssetViews();

    Map<String, WeakReference<View>> getClickableViews();

    Map<String, WeakReference<View>> getAllAssetViews();

    VisibilityMonitor getVisibilityMonitor();

    View getView();

    Map<String, WeakReference<View>> getAssets();

    Map<String, WeakReference<View>> getOptions();
}
