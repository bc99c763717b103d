/*
 * Custom LinearLayout shown at the end of a viewer episode, offering rating, comments, share,
 * next-page, alarm and ad-banner actions. On construction it inflates its layout, binds child
 * views and finds the hosting Activity. On attach it gets an AdManager session from that Activity,
 * registers as a listener and syncs the next-page panel; on detach it unregisters. Load status
 * changes switch which of the loading, loaded and failed panels is visible. Clicks are routed by
 * view id to the session's actions, most of them with an analytics event. Confirmed single taps
 * are forwarded to the Activity when it implements TapCallback.
 */
package com.solronor.kakaoslide.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronor.kakaoslide.R;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.NextPageListener;
import unnamed.ToastUtil;
import unnamed.ViewerChangeListener;
import unnamed.ViewerEndActions;
import unnamed.ViewerEndInfo;
import unnamed.AdManager;
import unnamed.ViewerStateOwner;

public class ViewerEndView extends LinearLayout implements View.OnClickListener, View.OnTouchListener, ViewerChangeListener {
    public static final String tag = ViewerEndView.class.getName();

    /**
     * Implemented by the host Activity to receive confirmed single taps; initViews checks for it
     * before creating the gesture detector.
     */
    public interface TapCallback {
        void onTap(View view, MotionEvent event);
    }
    /**
     * Optional host hook consulted before sharing; when the Activity does not implement it, share
     * proceeds without a check.
     */
    public interface ShareGate {
        boolean canShare();
    }
    /**
     * Next-page load states; onNextPageLoadStatusChanged handles LOAD_STATUS_LOAD_UNKNOWN the same
     * way as LOAD_STATUS_LOAD_FAILED.
     */
    public enum LOAD_STATUS {
        LOAD_STATUS_LOAD_UNKNOWN,
        LOAD_STATUS_LOADING,
        LOAD_STATUS_LOAD_COMPLETE,
        LOAD_STATUS_LOAD_FAILED
    }

    /**
     * Both fields hold the same AdManager session and are assigned together in onAttachedToWindow;
     * they stay null until then, and the session actions in onClick depend on them.
     */
    public ViewerEndActions infoHolder;
    public ViewerEndInfo infoSource;

    /**
     * Found from the context chain in initViews; null when the view's context does not wrap an
     * Activity.
     */
    public Activity activity;
    public ShareGate shareGate;
    public ImageView adBanner;
    public TextView catchphrase;
    public TextView currentPageTitle;
    public TextView nextPageTitle;
    public TextView nextPageSubTitle;
    public ImageView nextPageBadge;
    public TextView nextPageInfo;
    public TextView nextPageSubInfo;
    public View loadingLayout;
    public View loadedLayout;
    public View loadFailLayout;
    public TextView loadFailText;
    public TextView nextPageButton;
    public ImageButton alarmButton;

    /**
     * Created only when the Activity implements TapCallback; onTouch treats a null detector as "no
     * tap handling".
     */
    public GestureDetector gestureDetector;

    public ViewerEndView(Context context) {
        super(context);
        initViews();
    }

    public ViewerEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Unwraps ContextWrapper layers recursively until it finds an Activity, so a
     * ContextThemeWrapper around an Activity yields that Activity. A null context, or any other
     * context type, yields null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout-editor previews have no real Activity or session, so everything below is skipped.
        if (isInEditMode()) {
            return;
        }
        try{
            // Throws ClassCastException when the Activity does not implement ViewerStateOwner; the
            // catch below logs this instead of propagating it.
            AdManager presenter = ((ViewerStateOwner) activity).getViewerSession();
            // The same object serves as both action target and info source, so AdManager has to
            // implement both interfaces.
            infoHolder = presenter;
            infoSource = presenter;
            if(presenter != null) {
                // This registration pairs with the removal in onDetachedFromWindow; without that
                // removal the session would keep referencing and notifying a detached view.
                presenter.listeners.add(this);
                if(currentPageTitle != null) {
                    currentPageTitle.setText(((AdManager) infoSource).contentTitle);
                }
                // Applies the status the session already holds, because any change made before
                // registration was never delivered to this view.
                onNextPageLoadStatusChanged(((AdManager) infoSource).nextPageLoadStatus);
            }
        } catch (ClassCastException ce) {
            // Logs a fixed marker string three times; the session fields keep whatever values they
            // had before.
            Log.e("KakaoPage", "EDFCC34A34DJKFDF3494DFTS3XCVB43FSADFA564FDFASD");
            Log.e("KakaoPage", "EDFCC34A34DJKFDF3494DFTS3XCVB43FSADFA564FDFASD");
            Log.e("KakaoPage", "EDFCC34A34DJKFDF3494DFTS3XCVB43FSADFA564FDFASD");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(infoSource != null) {
            ((AdManager) infoSource).listeners.remove(this);
        }
    }

    /**
     * Returns an empty string instead of propagating any lookup failure, such as a missing
     * resource.
     */
    public final String getStringSafe(int resId) {
        try {
            return getContext().getString(resId);
        } catch (Exception e) {
        }
        return "";
    }

    public void initViews() {
        // Inflates with this view as parent; in edit mode only the inflated layout is kept, and no
        // views or listeners are bound.
        inflate(getContext(), R.layout.end_info_common, this);
        if (isInEditMode()) {
            return;
        }
        activity = getActivity(getContext());
        if (activity instanceof ShareGate) {
            shareGate = (ShareGate) activity;
        }
        currentPageTitle = (TextView) findViewById(R.id.viewer_end_current_page_title);
        nextPageInfo = (TextView) findViewById(R.id.viewer_end_next_page_info);
        nextPageSubInfo = (TextView) findViewById(R.id.viewer_end_next_page_sub_info);
        catchphrase = (TextView) findViewById(R.id.viewer_end_catchphrase);
        nextPageTitle = (TextView) findViewById(R.id.next_page_title);
        nextPageSubTitle = (TextView) findViewById(R.id.next_page_sub_title);
        nextPageBadge = (ImageView) findViewById(R.id.next_page_wait_free_badge);
        loadingLayout = findViewById(R.id.next_page_info_loading_layout);
        loadedLayout = findViewById(R.id.next_page_info_loaded_layout);
        loadFailLayout = findViewById(R.id.next_page_info_load_fail_layout);
        loadFailText = (TextView) findViewById(R.id.next_page_info_load_fail_text);
        nextPageButton = (TextView) findViewById(R.id.viewer_end_next_page_button);
        alarmButton = (ImageButton) findViewById(R.id.viewer_end_alarm_button);
        View viewerEndRatingLayout = findViewById(R.id.rating_layout);
        View viewerEndCommentLayout = findViewById(R.id.viewer_end_comment_layout);
        View nextPageReloadButton = findViewById(R.id.next_page_info_reload_button);
        View viewerEndShareButton = findViewById(R.id.viewer_end_share);
        adBanner = (ImageView) findViewById(R.id.viewer_end_ad_banner);

        // Each child is null-checked, so a view absent from the inflated layout simply gets no
        // listener.
        if (viewerEndRatingLayout != null) {
            viewerEndRatingLayout.setOnClickListener(this);
        }
        if (viewerEndCommentLayout != null) {
            viewerEndCommentLayout.setOnClickListener(this);
        }
        if (nextPageReloadButton != null) {
            nextPageReloadButton.setOnClickListener(this);
        }
        if (viewerEndShareButton != null) {
            viewerEndShareButton.setOnClickListener(this);
        }
        if(adBanner != null) {
            adBanner.setOnClickListener(this);
        }
        if(nextPageButton != null) {
            nextPageButton.setOnClickListener(this);
        }
        if(alarmButton != null) {
            alarmButton.setOnClickListener(this);
        }
        // Touch handling is installed only for hosts that can receive taps, so other hosts keep
        // default touch behaviour.
        if (activity instanceof TapCallback) {
            gestureDetector = new GestureDetector(getContext(), new GestureHandler());
            setOnTouchListener(this);
        }
    }

    // Called after every load status change; nothing to update here.
    public void refresh() {
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onNextPageLoadStatusChanged(LOAD_STATUS load_status) {
        // All five panel views are required; if any is missing, the method returns without
        // changing visibility or calling refresh.
        if (loadingLayout == null || loadFailLayout == null || loadedLayout == null || nextPageButton == null || loadFailText == null) {
            return;
        }
        switch (load_status) {
            case LOAD_STATUS_LOAD_FAILED:
            case LOAD_STATUS_LOAD_UNKNOWN: {
                // The failure text tells lost connectivity apart from other errors, checked when
                // the status arrives.
                if(!AppUtils.isNetworkConnected()) {
                    loadFailText.setText(R.string.next_page_load_fail_by_network2);
                } else {
                    loadFailText.setText(R.string.next_page_load_fail_by_unknown_error);
                }
                // INVISIBLE keeps the loaded panel's space in the layout, while the GONE panels
                // collapse.
                loadedLayout.setVisibility(View.INVISIBLE);
                loadingLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.VISIBLE);
                nextPageButton.setVisibility(View.GONE);
                break;
            }
            // The next-page button stays visible only while loading; the failed and complete
            // states hide it.
            case  LOAD_STATUS_LOADING: {
                loadFailLayout.setVisibility(View.GONE);
                loadedLayout.setVisibility(View.INVISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                nextPageButton.setVisibility(View.VISIBLE);
                break;
            }
            case LOAD_STATUS_LOAD_COMPLETE: {
                if (nextPageInfo != null) {
                    // A completed load shows the next-page-not-exist text and clears the alarm
                    // button's selected state.
                    nextPageInfo.setText(getStringSafe(R.string.end_info_next_page_not_exist_and_alarm_enquiry));
                }
                resetAlarmButton();
                loadingLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.GONE);
                loadedLayout.setVisibility(View.VISIBLE);
                nextPageButton.setVisibility(View.GONE);
                break;
            }
        }
        refresh();
    }

    public void resetAlarmButton() {
        if (alarmButton == null) {
            return;
        }
        alarmButton.setSelected(false);
    }

    @Override
    public void onViewerStateChanged() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; every branch except the ad banner relies on
        // infoHolder or infoSource, which are set in onAttachedToWindow.
        int id = v.getId();
        if (id == R.id.rating_layout) {
            AnalyticsTracker.logEvent(getContext(), "뷰어Last>별점");
            ((AdManager) infoHolder).showRating();
            return;
        } else if (id == R.id.viewer_end_comment_layout) {
            AnalyticsTracker.logEvent(getContext(), "뷰어Last>댓글");
            ((AdManager) infoHolder).showComments();
            return;
        } else if (id == R.id.viewer_end_next_page_button) {
            boolean recommendSeries = false;
            // The button's current text prefix is used only to choose the analytics event; the
            // steps that follow are the same in all three cases.
            if (nextPageButton != null && nextPageButton.getText().toString().startsWith(getStringSafe(R.string.free_next_page))) {
                AnalyticsTracker.logEvent(getContext(), "뷰어Last>Next_Free");
            } else if (nextPageButton != null && nextPageButton.getText().toString().startsWith(getStringSafe(R.string.goto_view_recommend_series))) {
                AnalyticsTracker.logEvent(getContext(), "뷰어Last>추천작");
                recommendSeries = true;
            } else {
                AnalyticsTracker.logEvent(getContext(), "뷰어Last>Next");
            }
            // The request reaches the Activity only when it implements NextPageListener; otherwise
            // only the event and the toast happen.
            if (activity instanceof NextPageListener) {
                ((NextPageListener) activity).onNextPageRequested();
            }
            if(recommendSeries) {
                ToastUtil.show(false, R.string.can_not_run_this_function);
            } else {
                ToastUtil.show(false, R.string.can_not_run_this_function);
            }
            return;
        } else if (id == R.id.next_page_info_reload_button) {
            AnalyticsTracker.logEvent(getContext(), "뷰어Last>Reload");
            ((AdManager) infoHolder).reloadNextPage();
            return;
        } else if (id == R.id.viewer_end_share) {
            AnalyticsTracker.logEvent(getContext(), "뷰어Last>공유");
            // Shares when no gate exists or the gate allows it.
            if(shareGate == null || shareGate.canShare()) {
                ((AdManager) infoHolder).share();
            }
            return;
        } else if (id == R.id.viewer_end_alarm_button) {
            // The button is disabled for the duration of the toggle and enabled again afterwards.
            alarmButton.setEnabled(false);
            String label = "다음편";
            // The analytics label gets one suffix when the next-page load has completed and
            // another otherwise.
            if (((AdManager) infoSource).nextPageLoadStatus == LOAD_STATUS.LOAD_STATUS_LOAD_COMPLETE) {
                label += "없음";
            } else {
                label += "(모름)";
            }
            // The selected state is read as the current alarm setting: selected turns the alarm
            // off, unselected turns it on. This method does not change the selection itself.
            if(alarmButton.isSelected()) {
                ((AdManager) infoHolder).setNextPageAlarm(false);
                AnalyticsTracker.logEventWithLabel(getContext(), "뷰어Last>Alarm_Off", label);
            } else {
                ((AdManager) infoHolder).setNextPageAlarm(true);
                AnalyticsTracker.logEventWithLabel(getContext(), "뷰어Lastt>Alarm_On", label);
            }
            alarmButton.setEnabled(true);
            return;
        } else if(id == R.id.viewer_end_ad_banner) {
            ToastUtil.show(false, R.string.can_not_run_this_function);
            return;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true so this view keeps receiving the rest of the gesture; without a detector it
        // returns false and default handling applies.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return false;
    }

    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if(ViewerEndView.this.activity instanceof TapCallback) {
                ((TapCallback) ViewerEndView.this.activity).onTap(ViewerEndView.this, e);
            }
            return super.onSingleTapConfirmed(e);
        }
    }
}
