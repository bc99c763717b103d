/*
 * A common viewer activity that ignores loading-visibility changes and returns a null slide
 * parser.
 */
package com.solronor.kakaopage.viewer.video;

import com.solronor.kakaoslide.viewer.page.activity.KSCommonViewerActivity;

import unnamed.SlideXmlParser;

public class VodExoPlayerViewerActivity extends KSCommonViewerActivity {

    @Override
    public void setLoadingVisible(boolean isVisible) {
    }

    @Override
    public SlideXmlParser getSlideParser() {
        return null;
    }
}
