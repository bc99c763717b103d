/*
 * Sends screen views, events and errors to a page tracker and to Sentry. Screen and event calls go
 * through TiaraHelper, which also remembers the current and previous page, while exception and
 * message capture build events for the stored Sentry client. trackActivityScreen takes a page name
 * from a screen-info provider or falls back to the class name, then hands the activity to an
 * ActivityTracker if the application context offers one. Page views and plain events also add a
 * Sentry breadcrumb, and failures inside tracking and reporting are swallowed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.tiara.TiaraTracker;
import com.kakao.tiara.data.Meta;
import com.kakao.tiara.data.Search;
import com.solronor.common.util.SlideFlurryLog;
import com.solronor.common.util.analytics.AnalyticsLogScreenInfo;

import io.sentry.Sentry;
import io.sentry.SentryClient;
import io.sentry.event.Event;
import io.sentry.event.EventBuilder;
import io.sentry.event.interfaces.ExceptionInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AnalyticsTracker {
	public static final int NO_FLAGS;
	public static int flurryLogParam;

	static {
		NO_FLAGS = 0;
		new Bundle();
	}

	/**
	 * A page view is sent only when activeScreen is true, but the ActivityTracker hand-off below
	 * runs in both cases; a provider returning null info, or an activity that is not a provider,
	 * falls back to the class-name page.
	 */
	public static void trackActivityScreen(Activity activity, boolean activeScreen) {
		if (activeScreen) {
			if (activity instanceof AnalyticsLogScreenInfo.ScreenInfoProvider) {
				AnalyticsLogScreenInfo info = ((AnalyticsLogScreenInfo.ScreenInfoProvider) activity).createInfo();
				if (info != null) {
					// An empty title becomes the class simple name minus "Activity", e.g.
					// MainActivity gives Main; if that leaves an empty string, the check below
					// sends no page view.
					if (TextUtils.isEmpty(info.screenTitle)) {
						info.screenTitle = activity.getClass().getSimpleName();
						// Drop "Activity" from the class name.
						info.screenTitle = info.screenTitle.replace("Activity", "");
					}
					String m = info.screenTitle;
					if (!TextUtils.isEmpty(m)) {
						String type = info.screenPath;
						// A missing screenPath falls back to the same default page type that
						// trackActivityPage uses.
						if (TextUtils.isEmpty(type)) {
							type = "화면";
						}
						trackPageView(activity, type, m, info.screenCategory, info.meta, null, null);
					}
				} else {
					// default screen tracking
					trackActivityPage(activity, null);
				}
			} else {
				trackActivityPage(activity, null);
			}
		}
		// The tracker is looked up on the application context, so an application that does not
		// implement the provider interface gets no tracking here.
		Context context = activity.getApplicationContext();
		ActivityTracker tracker = null;
		if (context instanceof ActivityTracker.Provider) {
			tracker = ((ActivityTracker.Provider) context).getActivityTracker();
		}
		if (tracker != null) {
			tracker.track(activity);
		}
	}

	/**
	 * type and loc are put after the caller's entries, so they overwrite any same-named keys in
	 * the additional map.
	 */
	public static void logDebugEvent(SlideFlurryLog.DebugType type, int location, Map<String, ? extends Object> additional) {
		final String eventName = "디버깅";
		Integer t = type.code;
		int l = location;
		Map<String, Object> props = new HashMap<>();
		if (additional != null) {
			props.putAll(additional);
		}
		props.put("type", t);
		props.put("loc", l);
		TiaraHelper.sendEvent(eventName, props, false);
	}
	public static void logEvent(Context context, String eventName) {
		// A null context makes the call a no-op even though the context is not otherwise used.
		if (context == null) {
			// for NPE
			return;
		}
		TiaraHelper.sendEvent(eventName, null, false);
		AppUtils.addSentryBreadcrumb(eventName);
	}

	public static void logEventWithLabel(Context context, String eventName, String labelString) {
		if (context == null) {
			// for NPE
			return;
		}
		// Any exception while sending is swallowed; the label key is added only when non-empty, so
		// an empty label sends an empty property map.
		try {
			Map<String, Object> props = new HashMap<>();
			if (!TextUtils.isEmpty(labelString)) {
				props.put("label", labelString);
			}
			TiaraHelper.sendEvent(eventName, props, false);
		} catch (Exception e) {
			// Do nothing
		}
	}

	public static void logEventWithParams(Context context, String eventName, Map<String, ?> extrasMap, boolean appendParameters) {
		if (context == null) {
			// for NPE
			return;
		}

		TiaraHelper.sendEvent(eventName, extrasMap, appendParameters);
	}

	/**
	 * Stores the comment, cut to 200 characters, as the comment extra, then sends the throwable as
	 * an ERROR event; a null throwable still sets the extra but sends nothing. If no client is
	 * stored, requireNonNull throws inside the try and the call ends silently without clearing
	 * http data.
	 */
	public static void captureException(String comment, Throwable e) {
		io.sentry.context.Context m = Sentry.getContext();
		if (m != null) {
			try {
				if (!TextUtils.isEmpty(comment)) {
					String detailedMsg = comment;
					int len = 200;
					String extraExtractedMsg;
					// E.g. a 250-character comment keeps characters 0 to 199; one of 200 or fewer
					// is kept whole.
					if (detailedMsg.length() > len) {
						extraExtractedMsg = detailedMsg.substring(0, len);
					} else {
						extraExtractedMsg = detailedMsg;
					}

					synchronized (m) {
						m.addExtra("comment", extraExtractedMsg);
					}
				}
				SentryClient client = Sentry.getStoredClient();
				Objects.requireNonNull(client);
				if (e != null) {
					EventBuilder cliSimple = new EventBuilder();
					String eventMessage = e.getMessage();
					cliSimple.withMessage(eventMessage);
					Event.Level level = Event.Level.ERROR;
					cliSimple.withLevel(level);
					cliSimple.withSentryInterface(new ExceptionInterface(e), true);
					client.sendEvent(cliSimple);
				}
				synchronized (m) {
					m.clearHttp();
				}
			} catch (Throwable th) {
				// Reporting failures are ignored.
			}
		}
	}

	/**
	 * Same flow as captureException, but the category is stored as additional_info even when null,
	 * and the message is sent as an INFO event only if non-null.
	 */
	public static void captureMessage(String t, String category) {
		io.sentry.context.Context m = Sentry.getContext();
		if (m != null) {
			try {
				m.addExtra("additional_info", category);
				SentryClient client = Sentry.getStoredClient();
				Objects.requireNonNull(client);
				if (t != null) {
					EventBuilder cliSm = new EventBuilder();
					cliSm.withMessage(t);
					Event.Level level = Event.Level.INFO;
					cliSm.withLevel(level);
					client.sendEvent(cliSm);
				}
				synchronized (m) {
					m.clearHttp();
				}
			} catch (Throwable th) {
				// Reporting failures are ignored.
			}
		}
	}

	/**
	 * The page name is the class simple name without "Activity", sent with the default page type
	 * and no section, meta or custom props.
	 */
	public static void trackActivityPage(Activity activity, String section /*can be null*/) {
		String currentPage = activity.getClass().getSimpleName();
		// Drop "Activity" from the class name.
		currentPage = currentPage.replace("Activity", "");
		String kidName = null;
		if (!TextUtils.isEmpty(kidName)) {
			currentPage = StringHelper.concatThreeStrings(currentPage, "_", kidName);
		}
		trackPageView(activity, "화면", currentPage, null, null,
				null, null);
	}

	/**
	 * The stored current page is moved into previousPage before the new one is recorded, so
	 * before_page_name is the page viewed just before; on the first call it is null. Sending is
	 * skipped when no tracker is available, and any exception is ignored.
	 */
	public static void trackPageView(Context context, final String pageType, String pageName,
	                                  String section /* 섹션명 */, Meta meta,
	                                  Search search, // ignored
	                                  Map<String, Object> customProps) {
		try {
			TiaraHelper.previousPage = TiaraHelper.currentPage;
			TiaraHelper.currentPage = pageName;
			TiaraHelper.currentMeta = meta;
			TiaraHelper.currentSection = section;
			Map<String, Object> newCustomPropsMap = new HashMap<>();
			newCustomPropsMap.put("before_page_name", TiaraHelper.previousPage);

			TiaraTracker tracker = TiaraHelper.getTracker(context);
			if (tracker != null) {
				tracker.trackPage(pageType).page(pageName)
						.section(section)
						.pageMeta(meta)
						.search(null)
						.customProps(newCustomPropsMap)
						.track();
			}
			AppUtils.addSentryBreadcrumb(pageName);
		} catch (Exception e) {
			// Tracking failures are ignored.
		}
	}
}
