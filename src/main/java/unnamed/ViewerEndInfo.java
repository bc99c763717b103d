package unnamed;

import com.solronor.kakaoslide.viewer.ViewerEndView;

/**
 * What the viewer's end view shows.
 */
public interface ViewerEndInfo {
    String getContentTitle();

    ViewerEndView.LOAD_STATUS getNextPageLoadStatus();
}
