// Stand-in for Kakao Tiara's TiaraTracker (analytics SDK, not served): keeps the settings and sends nothing.
package com.kakao.tiara;

import com.kakao.tiara.data.Meta;
import com.kakao.tiara.data.Search;

import java.util.Map;

public class TiaraTracker {
    private final TiaraSettings settings = new TiaraSettings();

    public TiaraSettings getSettings() {
        return settings;
    }

    public Builder trackPage(String pageType) {
        return new Builder();
    }

    public Builder trackEvent(String action) {
        return new Builder();
    }

    public static class Builder {
        public Builder page(String page) { return this; }
        public Builder section(String section) { return this; }
        public Builder pageMeta(Meta meta) { return this; }
        public Builder search(Search search) { return this; }
        public Builder customProps(Map<String, ?> props) { return this; }
        /**
         * Sends nothing, and each builder call above ignores its argument, whereas the Tiara SDK
         * records and sends the event.
         */
        public void track() { }
    }
}
