package com.kakao.page.partner.app.viewer;

import android.app.Activity;

/**
 * The humor preview that SlideDownloadActivity.openViewer starts. Only the class is named here; the
 * humor viewer's own job gives it its screen.
 */
public class EditorHumorViewerActivity extends Activity {
}
