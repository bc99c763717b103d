package com.kakao.page.partner.app.viewer;

import android.app.Activity;

/**
 * The talk preview that SlideDownloadActivity.openViewer starts. Only the class is named here; the
 * talk viewer's own job gives it its screen.
 */
public class EditorTalkViewerActivity extends Activity {
}
