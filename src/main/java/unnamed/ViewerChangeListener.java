package unnamed;

import com.solronor.kakaoslide.viewer.ViewerEndView;

/**
 * Told by the viewer session when its content, its next-page state or the viewer state change.
 */
public interface ViewerChangeListener {
    void onContentChanged();

    void onNextPageLoadStatusChanged(ViewerEndView.LOAD_STATUS status);

    void onViewerStateChanged();
}
