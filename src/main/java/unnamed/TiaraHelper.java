package unnamed;

import android.content.Context;

import com.kakao.tiara.TiaraTracker;
import com.kakao.tiara.data.Meta;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the Tiara tracker and the page last tracked; events are sent with that page and section.
 */
public final class TiaraHelper {
    public static String previousPage;
    public static String currentPage;
    public static Meta currentMeta;
    public static String currentSection;
    private static TiaraTracker tracker;

    private TiaraHelper() {
    }

    /** The tracker is created on the first call with a context; later calls may pass null. */
    public static synchronized TiaraTracker getTracker(Context context) {
        if (tracker == null && context != null) {
            tracker = new TiaraTracker();
        }
        return tracker;
    }

    /**
     * With appendPageInfo the current page and section are added to the properties.
     */
    public static void sendEvent(String eventName, Map<String, ?> props, boolean appendPageInfo) {
        TiaraTracker tiaraTracker = getTracker(null);
        if (tiaraTracker == null) {
            return;
        }
        Map<String, Object> customProps = new HashMap<>();
        if (props != null) {
            customProps.putAll(props);
        }
        if (appendPageInfo) {
            customProps.put("page", currentPage);
            customProps.put("section", currentSection);
        }
        tiaraTracker.trackEvent(eventName).page(currentPage).section(currentSection)
                .pageMeta(currentMeta).customProps(customProps).track();
    }
}
