package com.kakao.page.partner.app.viewer;

import android.app.Activity;

/**
 * The video preview that SlideDownloadActivity.openViewer starts. Only the class is named here; the
 * video viewer's own job gives it its screen.
 */
public class EditorVodViewerActivity extends Activity {
}
