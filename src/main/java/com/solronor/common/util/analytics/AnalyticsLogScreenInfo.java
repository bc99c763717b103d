/*
 * Adds a tracking Meta object to the inherited screen title, path and category.
 */
package com.solronor.common.util.analytics;

import com.kakao.tiara.data.Meta;

public class AnalyticsLogScreenInfo extends AnalyticsSimpleLogScreenInfo {

    public Meta meta;

    public interface ScreenInfoProvider {
        public AnalyticsLogScreenInfo createInfo();
    }
}
