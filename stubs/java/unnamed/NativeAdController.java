// Stand-in for the Play Services ads native ad controller, plain: does nothing.
package unnamed;

import android.os.Bundle;
import android.view.View;
import java.lang.ref.WeakReference;
import java.util.Map;

public class NativeAdController {
    public void release() {
    }

    public void trackViews(View view, View mediaView, Map<String, WeakReference<View>> clickViews,
            Map<String, WeakReference<View>> impressionViews, boolean overlayMode) {
    }

    public void bindViews(View adView, Map<String, WeakReference<View>> assetViews,
            Map<String, WeakReference<View>> clickableViews, Object touchListener, Object clickListener) {
    }

    public void unbindViews(View adView, Map<String, WeakReference<View>> assetViews) {
    }

    public void saveState(Bundle state) {
    }

    public void restoreState(Bundle state) {
    }

    public void reportImpression(View view, Map<String, WeakReference<View>> clickViews,
            Map<String, WeakReference<View>> impressionViews) {
    }

    public boolean recordImpression(Bundle extras) {
        return false;
    }

    public void refresh(View view, Map<String, WeakReference<View>> assets, Map<String, WeakReference<View>> options,
            boolean flag) {
    }
}
