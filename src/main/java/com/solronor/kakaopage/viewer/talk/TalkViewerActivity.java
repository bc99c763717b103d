/*
 * Hosts a WebView-based talk viewer. onCreate reads the saved auto-play setting and auto-tap
 * speed, builds the top and bottom menus and places a TalkViewerFragment that receives the
 * intent's "url". The page talks back through two inner handler classes: startViewerLoading marks
 * loading, and finishViewerLoading marks it loaded. Controllers arrive through
 * setViewerBridgeController and setViewerMediaController. Native setting changes (mute, auto-play,
 * view mode, hidden comments, nonstop watching) are sent to the page at once when it is loading
 * and the matching controller exists. Otherwise a TRUE entry in pendingFlags queues them for
 * finishViewerLoading, and the page's own getters clear that entry when they read the value.
 */
package com.solronor.kakaopage.viewer.talk;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solronor.kakaopage.viewer.KakaoPageAppHandlerInterface;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.viewer.ViewerEndView;
import com.solronor.kakaoslide.viewer.page.activity.KSCommonViewerActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdManager;
import unnamed.AnalyticsTracker;
import unnamed.PageListener;
import unnamed.PreferenceHelper;
import unnamed.SlideXmlParser;
import unnamed.StringHelper;
import unnamed.TalkPageWebViewClient;
import unnamed.TalkViewerFragment;
import unnamed.ToastUtil;
import unnamed.ViewerBridgeController;
import unnamed.ViewerMediaController;

/**
 * Activity and page share state through public fields. Handler callbacks that touch views post to
 * uiHandler, because WebView JavaScript-interface methods run off the main thread.
 */
public class TalkViewerActivity extends KSCommonViewerActivity implements PageListener, View.OnClickListener {
    public TalkViewerFragment viewerFragment = null;
    public Handler uiHandler = new Handler();
    /**
     * Sent to the page as a decimal string by getCurrentTalkCount.
     */
    public int currentTalkCount = 1;
    public String downloadDecryptKey = null;
    public boolean viewerLoading = false;
    public boolean viewerLoaded = false;
    /**
     * Written from both the main thread and the JavaScript bridge thread. Keys: "ikap" auto-play,
     * "ikvm" viewing mode, "ikmf" mute, "ikmof" nonstop watching, "ikhcf" comments hidden, "ikaf"
     * alarm. TRUE means the value still has to be sent to the page.
     */
    public Map<String, Boolean> pendingFlags = new ConcurrentHashMap<>();
    public boolean viewerEndShown = false;
    public TextView tapScrollToggleText;
    public View tapScrollToggle;
    /**
     * Null unless the intent extra "tvt" equals "TAP", which sets it to true. Code checks it with
     * Boolean.TRUE.equals, so null acts like false.
     */
    public Boolean tapModeOnly;

    public static final int DEFAULT_INDEX = 0;

    /**
     * 2 is tap mode and 1 is scroll mode: getViewingMode reports "tap" for 2, and onClick switches
     * between these two values.
     */
    public int viewingMode = 2;
    public View menuTopLayout;
    public View menuButtonSetLayout;
    public SeekBar pageSeekBar;

    public boolean mediaAutoPlay = true;
    public boolean muted = true;
    public boolean nonstopWatching = false;
    /**
     * Non-null while the native player started by openVideoPlayer is open. onActivityResult clears
     * it.
     */
    public String currentVideoUrl = null;
    public View morabogiButton;
    public AudioManager audioManager;
    /**
     * Mirrors GlobalApplication.appState, which setAutoTapSpeed also writes, so the speed carries
     * over to the next viewer.
     */
    public String autoTapSpeed;
    public KakaoPageAppHandlerInterface kakaoPageAppHandler;
    public ViewerBridgeController viewerBridgeController;
    public ViewerMediaController viewerMediaController;
    public KatalkNovelAppHandlerInterface katalkNovelAppHandler;
    public View progressLayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.talk_viewer_activity);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        Context applicationContext = getApplicationContext();
        // Defaults to true when nothing is stored. It is false when there is no application
        // context.
        mediaAutoPlay = applicationContext != null && PreferenceHelper.getPreferences(applicationContext).getBoolean("kvsmap", true);
        GlobalApplication globalApplication = GlobalApplication.getInstance(this);
        if (globalApplication != null) {
            // Falls back to "0" when no speed has been stored.
            this.autoTapSpeed = globalApplication.appState != null ? globalApplication.appState : "0";
        }
        this.muted = true;
        this.getViewerSession().optionEnabled = false;
        this.getViewerSession().extraOptionEnabled = false;
        progressLayer = findViewById(R.id.progress_layer);
        // The menu is built before the fragment. initViewerMenu calls setViewingMode, which needs
        // the toggle views to exist.
        initViewerMenu();
        showViewerFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume-down at a music-stream volume of 0 or 1 mutes the page. Any other volume key
        // press unmutes it if it is muted. Example: at volume 1, volume-down mutes; at volume 5,
        // volume-down unmutes. The event always goes on to super, so the system volume still
        // changes.
        if (audioManager != null) {
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (streamVolume <= 1 && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (!this.muted) {
                    setMutedState(true, true);
                }
            } else {
                if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) && this.muted) {
                    setMutedState(false, true);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isComicViewer() {
        return true;
    }

    @Override
    public void onPageLoaded(String loadedUrl) {
        // The overlay is hidden only when the loaded URL is not the intent's url, or the intent
        // has none. For the viewer page itself the overlay stays until finishViewerLoading or
        // setProgress hides it.
        String url = getUrlFromIntent();
        if (url == null || !url.equals(loadedUrl)) {
            setLoadingVisible(false);
        }
    }

    @Override
    public void startContentLoading() { }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (progressLayer != null) {
            progressLayer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void pauseViewerIfNeeded(boolean forcePause) {
        // Does nothing while the native video player is open, so the page is not paused as that
        // activity covers this one.
        if (isFinishing() || currentVideoUrl != null) {
            return;
        }
        // From onPause (forcePause false) the page is paused only outside multi-window mode, so a
        // visible split-screen viewer keeps playing. From onStop (forcePause true) it is always
        // paused.
        boolean multiWindowMode = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && isInMultiWindowMode();
        if (!forcePause && multiWindowMode) {
            forcePause = false;
        } else {
            forcePause = true;
        }
        // The script goes out only once the page has started loading and a media controller
        // exists.
        if (this.viewerLoading && viewerMediaController != null && forcePause) {
            viewerMediaController.evaluateScript("pauseViewer();", null);
        }
    }

    @Override
    public Map<String, String> getExtraParams() {
        return null;
    }

    @Override
    public String getParentDirectory(String url) {
        return null;
    }

    public void setViewingMode(int mode) {
        boolean shouldUpdate = false;
        if (isFinishing()) {
            return;
        }
        this.viewingMode = mode;
        // The toggle is selected in mode 2, and its label then shows the scroll text. That is the
        // mode a click on the selected toggle switches to in onClick.
        if (this.tapScrollToggle != null) {
            this.tapScrollToggle.setSelected(mode == 2);
        }
        if (this.tapScrollToggleText != null) {
            this.tapScrollToggleText.setText(mode == 2
                    ? R.string.viewer_viewing_mode_scroll
                    : R.string.viewer_viewing_mode_tap);
        }
        if (this.viewerLoading && this.viewerMediaController != null) {
            shouldUpdate = true;
        }
        // Follows the same send-or-queue pattern as the other settings. Here the page gets
        // setTapMode(true) only for mode 2.
        if (shouldUpdate) {
            this.pendingFlags.put("ikvm", Boolean.FALSE);
            this.viewerMediaController.setTapMode(mode == 2);
        } else {
            this.pendingFlags.put("ikvm", Boolean.TRUE);
        }
    }

    @Override
    public int getViewMode() {
        return this.viewingMode;
    }

    @Override
    public SlideXmlParser getSlideParser() {
        return null;
    }

    public final void showViewerFragment() {
        String url = getUrlFromIntent();
        // Each call builds a new fragment. replace, rather than add, swaps out any fragment
        // already in the container, as happens on onNewIntent.
        TalkViewerFragment fragment = new TalkViewerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        viewerFragment = fragment;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        int containerViewId = R.id.fragment_root;
        // Throws if the resource id resolves to 0, so replace never receives a zero container.
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        transaction.replace(containerViewId, viewerFragment, null);
        transaction.commit();
    }

    public final void initViewerMenu() {
        topMenuView = findViewById(R.id.talk_viewer_menu_layout);
        // Without the menu layout the method stops here, so no click listeners, bottom menu or
        // media switch are set up.
        if (topMenuView == null) {
            return;
        }
        menuTopLayout = topMenuView.findViewById(R.id.viewer_menu_top_layout);
        menuButtonSetLayout = topMenuView.findViewById(R.id.viewer_menu_button_set_layout);
        pageSeekBar = (SeekBar) topMenuView.findViewById(R.id.viewer_menu_seekbar);
        if (pageSeekBar != null) {
            // Stays disabled until the page reports its counts through setProgress.
            pageSeekBar.setEnabled(false);
            pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) { }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (viewerMediaController != null) {
                        int progress = seekBar.getProgress();
                        View view = progressLayer;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                        // Seek bar positions start at 0 and talk numbers start at 1. Example:
                        // progress 4 sends "goToTalk(5);". The progress overlay shows until
                        // setProgress hides it again.
                        viewerMediaController.evaluateScript("goToTalk(" + (progress + 1) + ");", null);
                    }
                }
            });
        }
        setClickListenerById(topMenuView, R.id.viewer_menu_top_back);
        setClickListenerById(topMenuView, R.id.viewer_menu_comment);
        setClickListenerById(topMenuView, R.id.viewer_menu_prev_page);
        setClickListenerById(topMenuView, R.id.viewer_menu_next_page);
        setClickListenerById(topMenuView, R.id.viewer_menu_top_config);
        morabogiButton = findViewById(R.id.viewer_menu_top_morabogi);
        if (morabogiButton != null) {
            morabogiButton.setOnClickListener(this);
            GlobalApplication globalApplication = GlobalApplication.getInstance(this);
            if (globalApplication != null) {
                // Reads the initial nonstop-watching state from GlobalApplication.backgroundMode,
                // and the button's selected state mirrors it.
                nonstopWatching = globalApplication.backgroundMode;
            }
            morabogiButton.setSelected(nonstopWatching);
        }
        this.tapScrollToggleText = (TextView) this.findViewById(R.id.viewer_menu_tap_scroll_toggle_text);
        this.tapScrollToggle = this.findViewById(R.id.viewer_menu_tap_scroll_toggle);
        if (this.tapScrollToggle != null) {
            this.tapScrollToggle.setOnClickListener(this);
        }
        // Every menu build starts in mode 2. Before the page loads this also queues "ikvm" for
        // replay.
        this.setViewingMode(2);
        TextView textView = (TextView) findViewById(R.id.viewer_menu_title);
        if (textView != null) {
            textView.setText(title);
        }
        bottomMenuView = findViewById(R.id.setting_bar);
        setupBrightnessControl(bottomMenuView);
        boolean supportsNightShift = true;
        setupNightShiftSwitch(bottomMenuView, supportsNightShift);
        setupHideCommentsSwitch(bottomMenuView);
        // The switch is set to the stored value before its listener is attached, so the initial
        // setChecked does not log or store anything.
        SwitchCompat mediaSwitch = (SwitchCompat) bottomMenuView.findViewById(R.id.button_media_auto_play);
        if (mediaSwitch != null) {
            mediaSwitch.setChecked(mediaAutoPlay);
            mediaSwitch.setOnCheckedChangeListener(new MediaAutoPlayCheckedChangeListener(this));
        }
    }

    public final void setClickListenerById(View view, int viewId) {
        View clickTarget = view.findViewById(viewId);
        if (clickTarget != null) {
            clickTarget.setOnClickListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any visible toast. toastEnabled stays false until onResume, which stops
        // finishViewerLoading from showing the view-mode toast while paused.
        if (this.toast != null) {
            this.toast.cancel();
        }
        toastEnabled = false;
        pauseViewerIfNeeded(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        pauseViewerIfNeeded(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        toastEnabled = true;
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.toast = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so showViewerFragment reads the new intent's "url".
        setIntent(intent);
        initViewerMenu();
        showViewerFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 1700 is the request code that openVideoPlayer uses. The player returns its mute state in
        // "kmf" (default true), which is applied and sent to the page. The page's video overlay is
        // closed, and currentVideoUrl is cleared so the same video can be opened again.
        if (requestCode == 1700) {
            if (intent != null) {
                setMutedState(intent.getBooleanExtra("kmf", true), true);
            }
            if (viewerMediaController != null) {
                viewerMediaController.evaluateScript("closeVideoPlayer();", null);
            }
            currentVideoUrl = null;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public final void setMutedState(boolean mute, boolean notifyPage) {
        if (isFinishing()) {
            return;
        }
        // With notifyPage false the page is not contacted. muted is still updated below and
        // onViewerMuteChanged still runs.
        if (notifyPage) {
            if (this.viewerLoading && this.viewerMediaController != null) {
                // Only changes made on the native side (notifyPage true) are sent to the page. A
                // mute change that comes from the page itself is not sent back.
                this.pendingFlags.put("ikmf", Boolean.FALSE);
                this.viewerMediaController.setMuted(mute);
            } else {
                this.pendingFlags.put("ikmf", Boolean.TRUE);
            }
        }
        this.muted = mute;
        onViewerMuteChanged();
    }

    public void onViewerMuteChanged() {
    }

    public final void setNonstopWatching(boolean enabled) {
        if (isFinishing()) {
            return;
        }
        // Nonstop watching goes through the bridge controller, not the media controller, and is
        // queued under "ikmof" until the page is ready.
        boolean pageReady = this.viewerLoading && this.viewerBridgeController != null;
        if (pageReady) {
            this.pendingFlags.put("ikmof", Boolean.FALSE);
            this.viewerBridgeController.setNonstopWatching(enabled);
        } else {
            this.pendingFlags.put("ikmof", Boolean.TRUE);
        }
        this.nonstopWatching = enabled;
    }

    @Override
    public void setMorabogiOff() {
        super.setMorabogiOff();
        setNonstopWatching(false);
    }

    @Override
    public void setMorabogiOn() {
        super.setMorabogiOn();
        setNonstopWatching(true);
    }

    @Override
    public void setBottomMenuVisibility(int visibility) {
        if (bottomMenuView != null) {
            bottomMenuView.setVisibility(visibility);
        }
        if (viewerMediaController != null) {
            // The boolean joins the script as the literal "true" or "false".
            boolean menuExposed = visibility == View.VISIBLE;
            viewerMediaController.evaluateScript("setIsSettingMenuExposed(" + menuExposed + ");", null);
        }
    }

    @Override
    public void setCommentsHidden(boolean hidden) {
        if (isFinishing()) {
            return;
        }
        super.setCommentsHidden(hidden);
        // The native state is updated by super first. The page is then told through the bridge
        // controller, or "ikhcf" is queued.
        boolean pageReady = this.viewerLoading && this.viewerBridgeController != null;
        if (pageReady) {
            this.pendingFlags.put("ikhcf", false);
            this.viewerBridgeController.setCommentHidden(hidden);
        } else {
            this.pendingFlags.put("ikhcf", true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: an open settings panel closes first. A visible top menu is
        // then hidden whole when the page has loaded and the end screen is not shown. Otherwise
        // only the top menu is hidden and back goes on to super below. With no menu, a loaded page
        // decides.
        if (isSettingMenuExposed()) {
            setViewerMenuExposed2(false, true);
            return;
        }
        if (this.topMenuView != null && this.topMenuView.getVisibility() == 0) {
            if (this.viewerLoaded && !this.viewerEndShown) {
                setViewerMenuExposed2(false, true);
                return;
            }
            setTopMenuVisible(false);
        } else if (this.viewerLoaded && viewerMediaController != null) {
            // The activity's own back handling runs only when the script's result is the string
            // "false". Any other result means the page used the back press.
            viewerMediaController.evaluateScript("backButtonClicked();", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    String tagPrefix = ":: TalkViewerActivity >> onBackPressed():onReceiveValue() called with: value = [" + value + "]";
                    if (value instanceof String && "false".equals((String) value)) {
                        TalkViewerActivity.super.onBackPressed();
                    }
                }
            });
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // The pause script is sent after super.finish, and only when the page has started loading
        // and a media controller exists.
        if (this.viewerLoading && this.viewerMediaController != null) {
            this.viewerMediaController.evaluateScript("pauseViewer();", null);
        }
    }

    @Override
    public void exitViewer() {
        // Skips a second finish when exitViewer is reached more than once, for example from
        // needUpdate and setViewerError.
        if (!isFinishing()) {
            finish();
        }
    }

    public final void setViewerMenuExposed2(boolean expose, boolean notifyPage) {
        if (isFinishing()) {
            return;
        }
        // notifyPage tells whether the page must also be told to hide its menu. Calls that come
        // from the page pass false, so nothing is echoed back.
        if (expose) {
            // Showing is skipped while the settings panel is open.
            if (this.isSettingMenuExposed()) return;
            setTopMenuVisible(true);
        } else {
            // Hiding is refused while the end screen is shown.
            if (this.viewerEndShown) return;
            // Before the page has loaded, hiding can only close an open settings panel; the top
            // menu stays.
            if (isSettingMenuExposed() && !this.viewerLoaded) {
                animateBottomMenu(false);
                return;
            } else if (!this.viewerLoaded) {
                return;
            }
            if (notifyPage && this.viewerMediaController != null) {
                this.viewerMediaController.evaluateScript("setViewerMenuExposed(false);", null);
            }
            setTopMenuVisible(false);
        }
    }

    @Override
    public void onViewerEndExposed() {
        // The end screen forces the menu open and hides the loading overlay. setViewerMenuExposed2
        // then refuses to hide the menu until onViewerEndConcealed clears the flag.
        this.viewerEndShown = true;
        setLoadingVisible(false);
        this.setViewerMenuExposed2(true, true);
    }

    @Override
    public void onViewerEndConcealed() {
        this.viewerEndShown = false;
        // Leaving the end screen shows the loading overlay again.
        this.setLoadingVisible(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.viewer_menu_comment) {
            AnalyticsTracker.logEvent(this, "\uBDF0\uC5B4>\uB313\uAE00");
            refreshViewerSession();
        } else if (view.getId() == R.id.viewer_menu_prev_page) {
            AnalyticsTracker.logEvent(this, "\uBDF0\uC5B4>Prev");
            GlobalApplication globalApplication = GlobalApplication.getInstance(this);
            if (globalApplication != null) {
                // Resets the shared auto-tap speed to "0" before the notice is shown.
                globalApplication.appState = "0";
            }
            showUnavailableFunctionNotice();
        } else if (view.getId() == R.id.viewer_menu_next_page) {
            AnalyticsTracker.logEvent(this, "\uBDF0\uC5B4>Next");
            showUnavailableFunctionToast();
        } else if (view.getId() == R.id.viewer_menu_top_morabogi) {
            toggleMorabogiMode(view);
        } else if (view.getId() == R.id.viewer_menu_tap_scroll_toggle) {
            // A selected toggle means mode 2, so a click selects mode 1. When tapModeOnly is true
            // it shows a notice and returns before any mode change or view-mode toast.
            if (view.isSelected()) {
                AnalyticsTracker.logEvent(this, "\uBDF0\uC5B4\uBAA8\uB4DC_\uC2A4\uD06C\uB864");
                if (Boolean.TRUE.equals(this.tapModeOnly)) {
                    ToastUtil.show(false, R.string.only_tapmode_permit_for_this_contents);
                    return;
                }
                this.setViewingMode(1);
                this.onLayoutRefresh();
            } else {
                AnalyticsTracker.logEvent(this, "\uBDF0\uC5B4\uBAA8\uB4DC_\uD0ED");
                this.setViewingMode(2);
                this.onLayoutRefresh();
            }
            this.showViewModeToast(this.viewingMode, false);
        } else if (view.getId() == R.id.viewer_menu_top_config) {
            AnalyticsTracker.logEvent(this, "\uBDF0\uC5B4>\uC124\uC815");
            // Toggles the settings panel based on whether it is visible right now.
            boolean showMenu = !isSettingMenuExposed();
            animateBottomMenu(showMenu);
            if (showMenu) {
                return;
            }
        } else {
            super.onClick(view);
        }
    }

    public final boolean isSettingMenuExposed() {
        // True only when the bottom menu exists and is VISIBLE; INVISIBLE and GONE both count as
        // hidden.
        return bottomMenuView != null && bottomMenuView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setViewerBridgeController(ViewerBridgeController controller) {
        this.viewerBridgeController = controller;
    }

    @Override
    public void setViewerMediaController(ViewerMediaController controller) {
        this.viewerMediaController = controller;
    }

    @Override
    public TalkPageWebViewClient createWebViewClient() {
        return new TalkPageWebViewClient(this, this);
    }

    @Override
    public KakaoPageAppHandlerInterface getKakaoPageAppHandler() {
        // Created once and reused, so the page always reaches the same handler instance.
        if (this.kakaoPageAppHandler == null) {
            this.kakaoPageAppHandler = new TalkViewerPageAppHandler();
        }
        return this.kakaoPageAppHandler;
    }

    @Override
    public KatalkNovelAppHandlerInterface getKatalkNovelAppHandler() {
        if (this.katalkNovelAppHandler == null) {
            this.katalkNovelAppHandler = new KatalkNovelAppHandler();
        }
        return this.katalkNovelAppHandler;
    }

    @Override
    public Toast createViewModeToast(LayoutInflater layoutInflater, boolean hasSession, int viewMode, boolean isYoutube) {
        if (layoutInflater == null) return null;
        GlobalApplication instance = GlobalApplication.getInstance(this);
        // GlobalApplication.lastLoginResult serves here as a record of the last toast shown: FALSE
        // after a mode-1 toast, TRUE after any other mode. When hasSession is true, a toast of the
        // same kind as the last one is skipped and null is returned. Example: the last toast was
        // tap (TRUE) and finishViewerLoading asks for mode 2, so the result is null. With
        // hasSession false a toast is always built.
        Boolean lastToastWasTap = instance != null ? instance.lastLoginResult : null;
        View view;
        if (viewMode == 1) {
            if (hasSession && Boolean.FALSE.equals(lastToastWasTap)) {
                view = null;
            } else {
                view = layoutInflater.inflate(R.layout.talk_viewer_toast_scroll, null, false);
                if (instance != null) {
                    instance.lastLoginResult = Boolean.FALSE;
                }
            }
        } else {
            if (hasSession && Boolean.TRUE.equals(lastToastWasTap)) {
                view = null;
            } else {
                view = layoutInflater.inflate(R.layout.talk_viewer_toast_tap, null, false);
                if (instance != null) {
                    instance.lastLoginResult = Boolean.TRUE;
                }
            }
        }
        if (view != null) {
            // The one Toast object is reused and only its view is swapped. onPause cancels it and
            // the touch listener drops it.
            if (this.toast == null) {
                this.toast = new Toast(this);
            }

            this.toast.setGravity(Gravity.CENTER, 0, 0);
            this.toast.setDuration(Toast.LENGTH_SHORT);
            this.toast.setView(view);
            return toast;
        }
        return null;
    }

    @Override
    public void readIntentExtras(Bundle intentExtras, Bundle savedInstanceState) {
        super.readIntentExtras(intentExtras, savedInstanceState);
        if (intentExtras != null) {
            // Key "dk" feeds getDownloadDataDecryptKey on the page handler. A missing extra leaves
            // it null.
            this.downloadDecryptKey = intentExtras.getString("dk");
            if ("TAP".equals(intentExtras.getString("tvt"))) {
                this.tapModeOnly = true;
            }
            StringHelper.newBuilderFrom(">> ##TalkViewerActivity## initMembersWithBundle: mIsTapModeOnly = [ ").append(this.tapModeOnly).append(" ]").toString();
        }
    }

    public String getUrlFromIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Returns null when the intent has no extras or no "url" entry.
            return bundle.getString("url");
        }
        return null;
    }

    public void onMenuVisibilityChanged(boolean visible) {}

    /**
     * Page-facing handler. The content getters return null, and actions this viewer does not
     * support show a "cannot run" toast. Getters that report a setting also clear its pending
     * flag, since the page now has the current value.
     */
    public class TalkViewerPageAppHandler implements KakaoPageAppHandlerInterface {
        @Override
        @JavascriptInterface
        public String getAppUserId() {
            return null;
        }

        @Override
        @JavascriptInterface
        public String getAccessToken() {
            return null;
        }

        @Override
        @JavascriptInterface
        public String getDownloadDataDecryptKey() {
            return downloadDecryptKey;
        }

        @Override
        @JavascriptInterface
        public String getNextItemPath() {
            return null;
        }

        @Override
        @JavascriptInterface
        public String getEncryptedContentUrl() {
            return null;
        }

        @Override
        @JavascriptInterface
        public String getCommunitySummaryPath() {
            return null;
        }

        @Override
        @JavascriptInterface
        public void onViewerLineBannerExpose() {}

        @Override
        @JavascriptInterface
        public void onViewerNextItemExpose() {}

        @Override
        @JavascriptInterface
        public void onClickAdBanner() {
            ToastUtil.show(false, R.string.can_not_run_this_function);
        }

        @Override
        @JavascriptInterface
        public void onExposedRecommendItem(int targetId) { }

        @Override
        @JavascriptInterface
        public void onClickRecommendItem(int targetId) {
            ToastUtil.show(false, R.string.can_not_run_this_function);
        }

        @Override
        @JavascriptInterface
        public void onClickNextProduct() {
            ToastUtil.show(false, R.string.can_not_run_this_function);
        }

        @Override
        @Deprecated
        @JavascriptInterface
        public void onClickGiftFreeDone() {
            ToastUtil.show(false, R.string.can_not_run_this_function);
        }

        @Override
        @Deprecated
        @JavascriptInterface
        public void onClickGiftFree() {
            ToastUtil.show(false, R.string.can_not_run_this_function);
        }

        @Override
        @JavascriptInterface
        public void setCommunitySummaryResponse(String jsonString) {
        }

        @Override
        @JavascriptInterface
        public void onClickRecommendSeries() {
            ToastUtil.show(false, R.string.can_not_run_this_function);
        }

        @Override
        @JavascriptInterface
        public String getIsCommentHidden() {
            // Reports the session's comments-hidden state as "true" or "false" and clears "ikhcf".
            TalkViewerActivity.this.pendingFlags.put("ikhcf", Boolean.FALSE);
            return TalkViewerActivity.this.getViewerSession().commentsHidden + "";
        }

        @Override
        @JavascriptInterface
        public String getIsAlarmOn() {
            // Always reports "false" after clearing "ikaf". The result of checkAlarmAvailable is
            // not used.
            TalkViewerActivity.this.pendingFlags.put("ikaf", Boolean.FALSE);
            TalkViewerActivity.checkAlarmAvailable(TalkViewerActivity.this);
            return "false";
        }

        @Override
        @JavascriptInterface
        public void onClickRating() {
            AnalyticsTracker.logEvent(GlobalApplication.getAppContext(), "\uBDF0\uC5B4Last>\uBCC4\uC810");
            TalkViewerActivity.this.getViewerSession().showRating();
        }

        @Override
        @JavascriptInterface
        public void onClickOsDefaultShare() {
            if (TalkViewerActivity.this.canShare()) {
                TalkViewerActivity.this.getViewerSession().share();
            }
        }

        @Override
        @JavascriptInterface
        public void onClickMoreComment() {
            AnalyticsTracker.logEvent(TalkViewerActivity.this, "\uBDF0\uC5B4Last>\uB313\uAE00");
            TalkViewerActivity.this.getViewerSession().showComments();
        }

        @Override
        @JavascriptInterface
        public void onClickSeriesHome() {
            AnalyticsTracker.logEvent(GlobalApplication.getAppContext(), "\uBDF0\uC5B4Last>\uC791\uD488\uD648\uAC00\uAE30");
            ToastUtil.show(false, R.string.can_not_run_this_function);
        }

        @Override
        @JavascriptInterface
        public void setIsViewerEndExposed(boolean exposed) {
        }

        @Override
        @JavascriptInterface
        public void onClickAlarm() {
            AdManager adManager = TalkViewerActivity.this.getViewerSession();
            String lastLabel;
            // The analytics label depends on whether the next page's load status is
            // LOAD_STATUS_LOAD_COMPLETE.
            if(adManager.nextPageLoadStatus == ViewerEndView.LOAD_STATUS.LOAD_STATUS_LOAD_COMPLETE) {
                lastLabel = "\uB2E4\uC74C\uD3B8\uC5C6\uC74C";
            } else {
                lastLabel = "\uB2E4\uC74C\uD3B8(\uBAA8\uB984)";
            }
            TalkViewerActivity.checkAlarmAvailable(TalkViewerActivity.this);
            AnalyticsTracker.logEventWithLabel(GlobalApplication.getAppContext(), "\uBDF0\uC5B4Lastt>Alarm_On", lastLabel);
            adManager.setNextPageAlarm(true);
        }

        @Override
        @JavascriptInterface
        public void refreshToken() {
        }

        @Override
        @JavascriptInterface
        public void setNextItemResponse(String jsonString) {
        }

        @Override
        @JavascriptInterface
        public void onClickShare(String jsonString) {
            if(TalkViewerActivity.this.canShare()) {
                TalkViewerActivity.this.getViewerSession().share();
            }
        }

        @Override
        @JavascriptInterface
        public void onClickShare() {
            AnalyticsTracker.logEvent(GlobalApplication.getAppContext(), "\uBDF0\uC5B4Last>\uACF5\uC720");
            if (TalkViewerActivity.this.canShare()) {
                TalkViewerActivity.this.getViewerSession().share();
            }
        }

        @JavascriptInterface
        @Override
        public String getIsNonstopWatching() {
            TalkViewerActivity.this.pendingFlags.put("ikmof", Boolean.FALSE);
            // Clears "ikmof" and returns the current nonstop-watching state as a string.
            return nonstopWatching + "";
        }
    }

    public static boolean checkAlarmAvailable(TalkViewerActivity activity) {
        // Always returns false in this class.
        return false;
    }

    /**
     * Handler for viewer playback, loading and layout calls from the page. Methods that change
     * views post to uiHandler. Getters answer directly on the calling thread and clear the
     * matching pending flag.
     */
    public class KatalkNovelAppHandler implements KatalkNovelAppHandlerInterface {
        @Override
        @JavascriptInterface
        public void autoTapPlayed() {
            // The screen stays on only while auto-tap is playing; stop and pause both release it.
            TalkViewerActivity.this.setScreenAlwaysOn(true);
        }

        @Override
        @JavascriptInterface
        public void autoTapStopped() {
            TalkViewerActivity.this.setScreenAlwaysOn(false);
        }

        @Override
        @JavascriptInterface
        public void autoTapPaused() {
            TalkViewerActivity.this.setScreenAlwaysOn(false);
        }

        @Override
        @JavascriptInterface
        public void finishViewerLoading() {
            // viewerLoaded is set on the calling thread before the post, so back handling and menu
            // hiding treat the page as loaded right away.
            TalkViewerActivity.this.viewerLoaded = true;
            TalkViewerActivity.this.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    TalkViewerActivity.this.setLoadingVisible(false);
                    // Settings changed before the viewer finished loading are delivered now
                    if (viewerBridgeController != null) {
                        // Each queued setting is sent once and its flag reset to FALSE. A flag
                        // that is missing or FALSE, because the page read the value itself, is
                        // skipped. Bridge settings need viewerBridgeController, and media settings
                        // below need viewerMediaController.
                        if (Boolean.TRUE.equals(pendingFlags.get("ikaf"))) {
                            pendingFlags.put("ikaf", Boolean.FALSE);
                            long seriesId = AdManager.parseId(getViewerSession().seriesId);
                            checkAlarmAvailable(TalkViewerActivity.this);
                            viewerBridgeController.evaluateScript("setIsAlarmOn('" + seriesId + "', false);", null);
                        }
                        if (Boolean.TRUE.equals(pendingFlags.get("ikhcf"))) {
                            pendingFlags.put("ikhcf", Boolean.FALSE);
                            viewerBridgeController.setCommentHidden(getViewerSession().commentsHidden);
                        }
                        if (Boolean.TRUE.equals(pendingFlags.get("ikmof"))) {
                            pendingFlags.put("ikmof", Boolean.FALSE);
                            viewerBridgeController.setNonstopWatching(nonstopWatching);
                        }
                    }
                    if (viewerMediaController != null) {
                        if (Boolean.TRUE.equals(pendingFlags.get("ikmf"))) {
                            pendingFlags.put("ikmf", Boolean.FALSE);
                            viewerMediaController.setMuted(muted);
                        }
                        if (Boolean.TRUE.equals(pendingFlags.get("ikap"))) {
                            pendingFlags.put("ikap", Boolean.FALSE);
                            viewerMediaController.setMediaAutoPlay(mediaAutoPlay);
                        }
                        if (Boolean.TRUE.equals(pendingFlags.get("ikvm"))) {
                            pendingFlags.put("ikvm", Boolean.FALSE);
                            // Tap mode is sent as true whenever tapModeOnly is true, even if
                            // viewingMode is 1.
                            viewerMediaController.setTapMode(Boolean.TRUE.equals(TalkViewerActivity.this.tapModeOnly) || TalkViewerActivity.this.viewingMode == 2);
                        }
                    }
                    // hasSession true means the toast appears only when the mode differs from the
                    // last toast shown. It also stays hidden while the activity is paused, when
                    // toastEnabled is false.
                    Toast pageToast = TalkViewerActivity.this.createViewModeToast(TalkViewerActivity.this.getLayoutInflater(), true, TalkViewerActivity.this.viewingMode, false);
                    if (pageToast != null && toastEnabled) {
                        pageToast.show();
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void startViewerLoading() {
            // From here on, native setters send values straight to the page when a controller
            // exists instead of queuing them. viewerLoaded stays false until finishViewerLoading.
            TalkViewerActivity.this.viewerLoading = true;
            TalkViewerActivity.this.viewerLoaded = false;
        }

        @Override
        @JavascriptInterface
        public void exposeViewerMenu() {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // notifyPage false: the request came from the page, so no setViewerMenuExposed
                    // script is sent back.
                    setViewerMenuExposed2(true, false);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void concealViewerMenu() {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    setViewerMenuExposed2(false, false);
                }
            });
        }

        @Override
        @JavascriptInterface
        public String getViewingMode() {
            TalkViewerActivity.this.pendingFlags.put("ikvm", Boolean.FALSE);
            // Returns "scroll" only when tapModeOnly is not true and the mode is not 2. Every
            // other case returns "tap".
            return !Boolean.TRUE.equals(tapModeOnly) && viewingMode != 2 ? "scroll" : "tap";
        }

        @Override
        @JavascriptInterface
        public String getIsMediaAutoPlay() {
            pendingFlags.put("ikap", Boolean.FALSE);
            return mediaAutoPlay + "";
        }

        @Override
        @JavascriptInterface
        public boolean getIsShouldUseNativeVideoPlayer() {
            return false;
        }

        @Override
        @JavascriptInterface
        public String getMuted() {
            TalkViewerActivity.this.pendingFlags.put("ikmf", Boolean.FALSE);
            // Clears "ikmf" and returns the mute state as "true" or "false".
            return muted + "";
        }

        @Override
        @JavascriptInterface
        public void setMuted(boolean mute) {
            // notifyPage false keeps the page's own mute change from being sent back to it.
            TalkViewerActivity.this.setMutedState(mute, false);
        }

        @Override
        @JavascriptInterface
        public void openVideoPlayer(String videoUrl) {
            // A repeat call for the URL already open is ignored. A different URL replaces
            // currentVideoUrl and launches a new player with request code 1700, passing the
            // current mute state as "kmf".
            if (currentVideoUrl == null || !currentVideoUrl.equals(videoUrl)) {
                currentVideoUrl = videoUrl;
                Intent intent = new Intent(getApplicationContext(), TalkNativePlayerActivity.class);
                intent.putExtra("vod_url", videoUrl);
                intent.putExtra("kmf", muted);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, 1700);
            }
        }

        @Override
        @JavascriptInterface
        public void concealScrollBar() {
            TalkViewerFragment fragment = viewerFragment;
            if (fragment != null) {
                fragment.setVerticalScrollEnabled(false);
            }
        }

        @Override
        @JavascriptInterface
        public void exposeScrollBar() {
            TalkViewerFragment fragment = viewerFragment;
            if (fragment != null) {
                fragment.setVerticalScrollEnabled(true);
            }
        }

        @Override
        @JavascriptInterface
        public String getViewerMenuHeight() {
            // Heights are reported in dp, meaning pixels divided by display density. Example: 120
            // px at density 3.0 gives 40. A missing view or one not yet laid out (height 0) falls
            // back to 40 for the top and 80 for the bottom.
            int topHeight = 40;
            if (menuTopLayout != null && menuTopLayout.getHeight() > 0) {
                topHeight = (int) (((float) menuTopLayout.getHeight()) / TalkViewerActivity.this.getResources().getDisplayMetrics().density);
            }
            int bottomHeight = 80;
            if (menuButtonSetLayout != null && menuButtonSetLayout.getHeight() > 0) {
                bottomHeight = (int) (((float) menuButtonSetLayout.getHeight()) / TalkViewerActivity.this.getResources().getDisplayMetrics().density);
            }
            // Built by hand as a JSON object string with "top" and "bottom".
            return "{ \"top\": " + topHeight + ", \"bottom\": " + bottomHeight + " }";
        }

        @Override
        @JavascriptInterface
        public boolean getIsSettingMenuExposed() {
            return isSettingMenuExposed();
        }

        @Override
        @JavascriptInterface
        public void setProgress(final int totalCount, final int currentCount, int caseStep) {
            TalkViewerActivity.this.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressLayer != null) {
                        progressLayer.setVisibility(View.GONE);
                    }
                    if (pageSeekBar != null) {
                        pageSeekBar.setEnabled(true);
                        // The maximum is totalCount - 1, so positions 0 to totalCount - 1 match
                        // talks 1 to totalCount. The current value is clamped at 0. Example:
                        // totalCount 10, currentCount 1 gives max 9 and progress 0.
                        pageSeekBar.setMax(totalCount - 1);
                        pageSeekBar.setProgress(Math.max(0, currentCount - 1));
                    }
                }
            });
            // completed is set on the calling thread once the current talk reaches or passes the
            // total. It is not cleared here.
            if (currentCount >= totalCount) {
                TalkViewerActivity.this.completed = true;
            }
        }

        @Override
        @JavascriptInterface
        public String getInterfaceVersion() {
            return "2";
        }

        @Override
        @JavascriptInterface
        public void needUpdate(boolean z) {
            ToastUtil.show(false, R.string.version_needToUpdate);
            exitViewer();
        }

        @Override
        @JavascriptInterface
        public void setAutoTapSpeed(double speed) {
            // The speed is kept as the double's string form, such as "1.5", and copied to
            // GlobalApplication so the next onCreate starts with it.
            autoTapSpeed = String.valueOf(speed);
            GlobalApplication globalApplication = GlobalApplication.getInstance(TalkViewerActivity.this);
            if (globalApplication != null) {
                globalApplication.appState = autoTapSpeed;
            }
        }

        @Override
        @JavascriptInterface
        public String getAutoTapSpeed() {
            return autoTapSpeed;
        }

        @Override
        @JavascriptInterface
        public String getCurrentTalkCount() {
            return StringHelper.newBuilderFrom("").append(currentTalkCount).toString();
        }

        @Override
        @JavascriptInterface
        public void setViewerError(String message, boolean exit) {
            // A null or empty message shows no toast; exit still applies.
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.show(false, message);
            }
            if (exit) {
                exitViewer();
            }
        }
    }

    @Override
    public View.OnTouchListener createTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch is consumed only when it closes the settings menu. Returning false
                // otherwise lets the page receive the touch.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isSettingMenuExposed()) {
                        setViewerMenuExposed2(false, true);
                        return true;
                    } else if (toast != null) {
                        toast.cancel();
                        toast = null;
                    }
                }
                return false;
            }
        };
    }
}
