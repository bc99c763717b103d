package com.kakao.page.partner.app.viewer;

import android.os.Bundle;

import com.solronor.kakaopage.viewer.talk.TalkViewerActivity;

/**
 * The talk viewer of a preview. SlideDownloadActivity.openViewer hands it the talk package's page
 * as the content URL (kcul), with the decrypt key (dk) and the viewer type (tvt) that
 * TalkViewerActivity reads; the content URL is the page the viewer loads.
 */
public class EditorTalkViewerActivity extends TalkViewerActivity {

    @Override
    public String getUrlFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            return bundle.getString("kcul");
        }
        return null;
    }
}
