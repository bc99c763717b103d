/*
 * Shows a downloaded comic episode either as a horizontal pager of single pages (view mode 0) or
 * as a vertically scrolling list (view mode 1), and switches between them on menu taps and
 * orientation changes. handleLoadResult builds the page list, both adapters and a per-page loaded
 * flag. It then draws each page from its local file or queues a download through ComicDownloader
 * and the DownloadManager registry; onItemRemoved later draws finished downloads. Positions are
 * kept as 1-based page numbers and converted to list indices or, for right-to-left reading, to
 * reversed pager indices.
 */
package com.solronor.kakaopage.viewer.comicviewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.ColorFilter;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.solronor.common.streaming.model.KSStreamingMetaData;
import com.solronor.kakaopage.viewer.ViewerAdPosition;
import com.solronor.kakaopage.viewer.comicviewer.view.ComicImageViewTouch;
import com.solronor.kakaopage.viewer.comicviewer.view.ComicLinearLayoutManager;
import com.solronor.kakaopage.viewer.comicviewer.view.ComicListView;
import com.solronor.kakaopage.viewer.comicviewer.view.ComicViewPager;
import com.solronor.kakaopage.viewer.comicviewer.view.ReversedSeekBar;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.viewer.ViewerEndView;
import com.solronor.kakaoslide.viewer.page.activity.KSCommonViewerActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import unnamed.AdManager;
import unnamed.AlertDialogBuilder;
import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.AutoScrollRunnable;
import unnamed.ColorFilterFactory;
import unnamed.ComicDownloader;
import unnamed.ComicPage;
import unnamed.ComicPageChangeListener;
import unnamed.ComicPagerAdapter;
import unnamed.ConfigHolder;
import unnamed.DownloadCallback;
import unnamed.DownloadItem;
import unnamed.DownloadManager;
import unnamed.ThreadedMessageQueue;
import unnamed.UrlDownloadTask;
import unnamed.FileDownloadTask;
import unnamed.ImageLoaderUtil;
import unnamed.IndexUtil;
import unnamed.LayoutRefreshRunnable;
import unnamed.ListEdgeListener;
import unnamed.ListScrollListener;
import unnamed.PageEdgeListener;
import unnamed.SlideData;
import unnamed.SlideXmlParser;
import unnamed.StringHelper;
import unnamed.TextureSizeHolder;
import unnamed.ToastUtil;
import unnamed.ViewItem;
import unnamed.ViewerImageAdapter;
import unnamed.ViewerSettings;

/**
 * Implements the touch, click, adapter host, pager and download listener interfaces itself, so
 * both adapters and ComicDownloader call back into this activity; the downloader holds it only
 * through a WeakReference.
 */
public class ComicViewerActivity extends KSCommonViewerActivity implements View.OnTouchListener, View.OnClickListener,
        ViewerImageAdapter.ViewerHost, ComicPagerAdapter.PagerListener, ComicDownloader.DownloadListener {

    /**
     * Only one of viewPager and listView is visible at a time; setViewMode flips their visibility
     * and attaches the matching adapter.
     */
    public ComicViewPager viewPager;
    public ComicListView listView;
    public ViewerImageAdapter listAdapter;
    public ComicPagerAdapter pagerAdapter;

    /**
     * Stays -1 until setViewMode first runs; 0 selects the pager and 1 the scrolling list, and
     * getCurrentPage treats every value other than 0 as list mode.
     */
    public int viewMode = -1;
    public View loadingView;
    /**
     * Cleared inside the runnable posted by the first scrollToPage, so the visible-range end ad
     * check runs after the first list scroll only.
     */
    public boolean needsScrollInit = true;
    public ReversedSeekBar pageSeekBar;
    public TextView pageIndicator;
    public TextView totalPageIndicator;
    public GestureDetector gestureDetector;

    public SlideData viewerData;

    /**
     * Pages in reading order; the index in this list is the 0-based page number used by
     * loadPageImage and pageLoadedFlags.
     */
    public ArrayList<ComicPage> pages;

    /**
     * Parallel to pages: entry i turns TRUE once loadPageImage has been asked to draw page i, and
     * handleLoadResult then skips the file check for that page.
     */
    public ArrayList<Boolean> pageLoadedFlags;

    public RelativeLayout rootLayout;

    public AlertDialogBuilder errorDialog;

    /**
     * Created once in handleLoadResult; its queue key and failed-task list are used by onDestroy
     * and by the retry dialog in onItemAdded.
     */
    public ComicDownloader imageLoader;

    /**
     * Remote download base chosen in handleLoadResult. It hides the parent class's baseUrl, which
     * holds the local folder and is reached through ComicViewerActivity.super.baseUrl.
     */
    public String baseUrl = "";

    public ViewerSettings viewerSettings;

    /**
     * Cached GL maximum texture size in pixels; 0 until getPageSize first resolves it.
     */
    public int maxTextureSize;

    /**
     * Set at the end of every handleLoadResult call, so the page lists and adapters are filled
     * only on the first initial load.
     */
    public boolean initialized = false;

    // auto scroll
    public static boolean scrollModeBlocked;
    /**
     * These auto-scroll views are looked up only when the settings bar contains an auto-scroll
     * layout; otherwise they stay null and setAutoScrollMenuVisible returns without doing
     * anything.
     */
    public View autoScrollSpeedLayout;
    public View autoScrollMenuLayout;
    public int autoScrollSpeedType = 1;    // 1, 2, 3, 4 so on
    /**
     * Saved speed type where 1 means auto-scroll off. A different value after loading starts
     * AutoScrollRunnable, and resetScrollState puts it back to 1.
     */
    public int autoScrollSpeed = 1;
    /**
     * Only the value 2 counts as night mode when color filters are created.
     */
    public int nightModeType = 0;
    public boolean reachedEnd = false;
    /**
     * Taken when the activity object is constructed and handed to the download session as its
     * request timestamp in handleLoadResult.
     */
    public long loadTimestamp = System.currentTimeMillis();

    public boolean isNightMode() {
        return nightModeType == 2;
    }

    @Override
    public void setNightFilterVisible(boolean visible) {
        // Each adapter gets the new filter and is set again on its view so every visible page is
        // rebound with it. The position is read first and restored afterwards because re-setting
        // an adapter can move the view away from the page being read.
        ColorFilter newColorFilter = ColorFilterFactory.create(visible, isNightMode());
        if (pagerAdapter != null) {
            int currentPagerPosition = viewPager.getCurrentItem();
            pagerAdapter.colorFilter = newColorFilter;
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentPagerPosition);
        }
        if (listAdapter != null) {
            int currentListPosition = listView.computeSnapPosition();
            listAdapter.colorFilter = newColorFilter;
            listView.setAdapter(listAdapter);
            scrollToPage(currentListPosition);
        }
    }

    /**
     * Handles confirmed single taps. In list mode a tap opens a menu and stops auto-scroll; in
     * pager mode the outer quarters of the screen turn pages and the middle half opens the top
     * menu.
     */
    public class GestureTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event is required for the detector to keep tracking the
            // gesture and later report a confirmed single tap.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (rootLayout != null) {
                if (viewMode == 1) {
                    // A tap with speed 1 and no running auto-scroll shows the top menu; any other
                    // state shows the auto-scroll buttons, and in both cases auto-scroll is then
                    // stopped.
                    if (autoScrollSpeed == 1 && !listView.isAutoScrollRunning()) {
                        // 터치했을 때 speed=1, 자동스크롤 중이 아닐때만 메뉴 표시
                        setTopMenuVisible(true);
                    } else {
                        // speed = 1 아닌데 탭했으면 메뉴 표시
                        setAutoScrollMenuVisible(true);
                    }
                    // 터치하면 일단 리셋
                    resetScrollState(0);
                } else {
                    final float x = e.getX();
                    // Example on a 1080 px wide root: x below 270 pages left, x above 810 pages
                    // right, and anything in between shows the menu. These are screen sides, not
                    // page order.
                    if (x < rootLayout.getWidth() * 0.25f) {
                        viewPager.pageLeft(true);
                    } else if (x > rootLayout.getWidth() * 0.75f) {
                        viewPager.pageRight(true);
                    } else {
                        setTopMenuVisible(true);
                    }
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    @SuppressLint("NewApi")
    public static int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public int screenWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comic_viewer_activity);
        getWindow().setBackgroundDrawable(null);
        // Low-memory devices decode pages as RGB_565, two bytes per pixel instead of four for
        // ARGB_8888, which halves bitmap memory for large comic pages.
        boolean useRgb565 = GlobalApplication.getInstance(this).lowMemoryDevice;
        RequestOptions baseOptions = new RequestOptions()
                .format(useRgb565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        RequestOptions options = baseOptions.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Failures while setting Glide defaults are only reported, so the viewer still opens and
        // Glide keeps its own defaults.
        try {
            Glide.with(this).applyDefaultRequestOptions(options);
        } catch (IllegalArgumentException e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_06_21", e);
        } catch (IllegalStateException e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_06_11", e);
        } catch (Exception e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_06_01", e);
        }
        screenWidth = getScreenWidth(this);
        rootLayout = (RelativeLayout) findViewById(R.id.comic_root);
        loadingView = findViewById(R.id.webviewLoading);
        viewerSettings = new ViewerSettings();
        listView = (ComicListView) findViewById(R.id.listView);
        listView.edgeListener = new ListEdgeListener(this);
        listView.addOnScrollListener(new ListScrollListener(this));
        viewPager = (ComicViewPager) findViewById(R.id.viewPager);
        // page margin of 16px between pages
        int oldPageMargin = viewPager.getPageMargin();
        // The pager keeps 16 px between pages and builds two pages on each side of the current
        // one, so neighbors are ready before a swipe.
        viewPager.setPageMargin(16);
        int pagerWidth = viewPager.getWidth();
        viewPager.requestLayout();
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ComicPageChangeListener(this));
        viewPager.edgeListener = new PageEdgeListener(this);
        // Both scroll views use this activity as touch listener; onTouch feeds the gesture
        // detector and still lets the views scroll.
        gestureDetector = new GestureDetector(this, new GestureTapListener());
        viewPager.setOnTouchListener(this);
        listView.setOnTouchListener(this);
        topMenuView = findViewById(R.id.comic_viewer_menu_layout);
        topMenuView.setOnClickListener(this);
        findViewById(R.id.viewer_menu_top_back).setOnClickListener(this);
        findViewById(R.id.viewer_menu_top_share).setOnClickListener(this);
        findViewById(R.id.viewer_menu_top_morabogi).setOnClickListener(this);
        findViewById(R.id.viewer_menu_top_morabogi).setSelected(GlobalApplication.getInstance(this).backgroundMode);
        findViewById(R.id.viewer_menu_top_config).setOnClickListener(this);
        findViewById(R.id.viewer_menu_scroll_paging_toggle).setOnClickListener(this);
        findViewById(R.id.viewer_menu_comment).setOnClickListener(this);
        findViewById(R.id.viewer_menu_prev_page).setOnClickListener(this);
        findViewById(R.id.viewer_menu_next_page).setOnClickListener(this);
        bottomMenuView = findViewById(R.id.setting_bar);
        // Inverse mode is hidden in this viewer right after the night-shift switch has been set
        // up.
        View inverseModeLayout = bottomMenuView.findViewById(R.id.layout_inverse_mode);
        setupNightShiftSwitch(bottomMenuView, true);
        inverseModeLayout.setVisibility(View.GONE);
        setupBrightnessControl(bottomMenuView);
        setupVolumeKeySwitch(bottomMenuView);
        // The auto-scroll controls are wired only when the layout provides them, which leaves
        // autoScrollSpeedLayout and autoScrollMenuLayout null otherwise.
        if (bottomMenuView.findViewById(R.id.viewer_setting_auto_scroll_layout) != null) {
            setupAutoScrollSwitch(bottomMenuView);
            autoScrollSpeedLayout = findViewById(R.id.auto_scroll_speed_btns_layout);
            autoScrollMenuLayout = findViewById(R.id.comic_viewer_menu_layout_for_auto_scroll_btns);
            findViewById(R.id.btn_auto_scroll_slow).setOnClickListener(this);
            findViewById(R.id.btn_auto_scroll_normal).setOnClickListener(this);
            findViewById(R.id.btn_auto_scroll_fast).setOnClickListener(this);
        }
        pageSeekBar = (ReversedSeekBar) findViewById(R.id.viewer_menu_seekbar);
        pageIndicator = (TextView) findViewById(R.id.viewer_menu_seekbar_indicator);
        totalPageIndicator = (TextView) findViewById(R.id.viewer_menu_seekbar_total_page_indicator);
        pageSeekBar.setVisibility(View.INVISIBLE);
        pageSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());
        TextView titleView = (TextView) findViewById(R.id.viewer_menu_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        // 6 dp converted to pixels; used as the list's bottom spacing when the content enables
        // margins.
        pageMarginPx = (int) (getResources().getDisplayMetrics().density * 6.0f);
        GlobalApplication application = GlobalApplication.getInstance(this);
        if (application != null) {
            // Restores the saved auto-scroll speed by finding the first of the first four speed
            // types whose speed code matches the stored code; with no match the speed stays 1,
            // meaning auto-scroll off.
            int savedSpeedCode = application.autoScrollSpeedCode;
            int speedType = 1;
            int[] speedTypes = IndexUtil.speedTypeValues();
            for (int i = 0; i < 4; i++) {
                int candidate = speedTypes[i];
                if (IndexUtil.getSpeedCode(candidate) == savedSpeedCode) {
                    speedType = candidate;
                    break;
                }
            }
            autoScrollSpeed = speedType;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Every rotation stops auto-scroll. Landscape always forces list mode; portrait returns to
        // the pager unless the content allows only scrolling. orientationChanged=true makes
        // setViewMode rebuild even when the mode is unchanged.
        super.onConfigurationChanged(newConfig);
        setAutoScrollMenuVisible(false);
        resetScrollState(0);
        screenWidth = getScreenWidth(this);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setViewMode(1, true);
            updateScrollToggle(1);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            int requestedViewMode = (scrollModeBlocked) ? 1 : 0;
            if (requestedViewMode == 1) {
                setViewMode(1, true);
                updateScrollToggle(1);
            } else {
                setViewMode(requestedViewMode, true);
                updateScrollToggle(requestedViewMode);
            }
        }
        showViewModeToast(viewMode, viewerSettings.reversed);

    }

    @Override
    public void setLoadingVisible(boolean loading) {
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTopMenuVisible(boolean visible) {
        // Showing the menu first refreshes the seek bar and page labels, and is skipped entirely
        // until pages exist. The page is capped at the total, so 12 of 10 would display as 10.
        if (visible) {
            if (pages == null) {
                return;
            }
            final int totalPages = pages.size();
            final int currentPage = Math.min(getCurrentPage(), totalPages);
            updatePageIndicator(currentPage, totalPages);
        }
        // The speed buttons follow the top menu's visibility, while the separate auto-scroll menu
        // is always closed here.
        setAutoScrollButtonsVisibility(autoScrollSpeedLayout, (visible) ? View.VISIBLE : View.GONE);
        setAutoScrollMenuVisible(false);
        super.setTopMenuVisible(visible);
    }

    /**
     * Returns the decode size for a page: its own width and height, halved together until neither
     * exceeds the device's maximum texture size. Example with a 2048 limit: 3000 x 9000 becomes
     * 1500 x 4500, then 750 x 2250, then 375 x 1125. Integer division can lose a pixel at each
     * step.
     */
    public final Pair<Integer, Integer> getPageSize(final ComicPage item) {
        int maxSize = 2048;    // OpenGL ES spec only requires 2048
        // A cached value of exactly 2048 is handled like no value, so the shared holder and GL
        // query below are consulted again.
        if (maxTextureSize > 0 && maxTextureSize != maxSize) {
            maxSize = maxTextureSize;
        } else {
            // The process-wide holder is created once with double-checked locking, so every viewer
            // instance shares one queried size.
            if (TextureSizeHolder.instance == null) {
                synchronized (TextureSizeHolder.class) {
                    if (TextureSizeHolder.instance == null) {
                        TextureSizeHolder.instance = new TextureSizeHolder();
                    }
                }
            }

            if (TextureSizeHolder.instance.maxTextureSize > 0) {
                maxSize = TextureSizeHolder.instance.maxTextureSize;
            } else {
                // Reads GL_MAX_TEXTURE_SIZE from the EGL context current on this thread; a
                // non-positive answer keeps the 2048 default and is not stored in the shared
                // holder.
                EGL10 egl = (EGL10) EGLContext.getEGL();
                EGLContext eglContext = egl.eglGetCurrentContext();
                GL10 gl10 = (GL10) eglContext.getGL();
                IntBuffer maxTextureSizeArray = IntBuffer.allocate(1);
                gl10.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, maxTextureSizeArray);
                int queriedSize = maxTextureSizeArray.get();
                if (queriedSize > 0) {
                    maxSize = queriedSize;
                    TextureSizeHolder.instance.maxTextureSize = maxSize;
                }
            }
            // The resolved limit is cached here because the halving loop below compares against
            // this field, not the local.
            maxTextureSize = maxSize;
        }
        int width = item.width;
        int height = item.height;
        if (width > maxTextureSize || height > maxTextureSize) {
            while (true) {
                width = width / 2;
                height = height / 2;
                if (width > maxTextureSize || height > maxTextureSize) {
                    continue;
                } else {
                    break;
                }
            }
        }
        return new Pair<>(width, height);
    }


    /**
     * 1-based page to open at; set from saved state, intent state and onPause, and read by
     * setViewMode when a view gets its first adapter.
     */
    public int startPage2 = 1;

    @Override
    public void restoreCompletedState(Bundle savedInstanceState) {
        super.restoreCompletedState(savedInstanceState);
        // A missing "start" key defaults to page 1. onSaveInstanceState writes this key and
        // readIntentExtras also reads it.
        startPage2 = savedInstanceState.getInt("start", 1);
    }

    /**
     * Adds a type 3 item to both adapters: the list gets it through setExtraItems, and the pager
     * gets one ViewItem without a page. In reversed order the pager item goes to index 0, which is
     * the end of the episode in right-to-left reading; otherwise it is appended. useLoadedConfig
     * only decides whether getViewerSession is called first.
     */
    public void updateViewerImageList(boolean useLoadedConfig) {
        if (listAdapter != null && pagerAdapter != null) {
            if (useLoadedConfig) {
                getViewerSession();
            }
            int[] adPositions = {3};
            listAdapter.setExtraItems(adPositions);
            if (viewerSettings.reversed) {
                pagerAdapter.removeExtraItems();
                for (int type : adPositions) {
                    pagerAdapter.items.add(0, new ViewItem(type, null));
                }
                pagerAdapter.notifyDataSetChanged();
            } else {
                pagerAdapter.removeExtraItems();
                for (int type : adPositions) {
                    pagerAdapter.items.add(new ViewItem(type, null));
                }
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void scrollToPage(int page) {
        // Moves the list to a 0-based index clamped to the last item: with 12 items, 20 goes to
        // 11. A negative index or an empty adapter does nothing.
        if (listAdapter != null && listView != null) {
            final int count = listAdapter.getItemCount();
            if (count > 0 && page >= 0) {
                if (page >= count - 1) {
                    listView.moveToPage(count - 1);
                } else {
                    listView.moveToPage(page);
                }
                if (needsScrollInit) {
                    // Posted so the visible positions are read after the list has laid out at its
                    // new place.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            needsScrollInit = false;
                            int firstItem = listView.getFirstVisiblePosition();
                            int lastItem = listView.getLastVisiblePosition();
                            showAdIfNeeded(ComicViewerActivity.this, listAdapter.getSubList(firstItem, lastItem));
                        }
                    });
                }
            }
        }
    }

    /**
     * Stops at the first type 4 item in the given range, records the end position as shown in the
     * session's map and refreshes the session; nulls and other types are skipped.
     */
    public static void showAdIfNeeded(ComicViewerActivity activity, List<ViewItem> items) {
        for (ViewItem item : items) {
            if (item != null && item.type == 4) {
                AdManager adManager = activity.getViewerSession();
                adManager.shownAdPositions.put(ViewerAdPosition.VIEWER_END_TYPE_A, Boolean.TRUE);
                activity.getViewerSession().refresh();
                break;
            }
        }
    }

    /**
     * 1-based current page of whichever view is active, or -1 before data is loaded.
     */
    public final int getCurrentPage() {
        if (viewMode == 0) {
            return getPagerPosition();
        } else {
            return getListPosition();
        }
    }

    public final int getListPosition() {
        if (viewerData != null && listView != null) {
            // The snap position is 0-based, so the first list item is page 1.
            return listView.computeSnapPosition() + 1;
        }
        return -1;
    }

    public final int getPagerPosition() {
        if (viewerData != null && viewPager != null) {
            if (viewerSettings.reversed) {
                // The reversed pager holds pages last to first: with a count of 10, item 9 is page
                // 1 and item 0 is page 10. The count includes any extra pager items.
                return pagerAdapter.getCount() - viewPager.getCurrentItem();
            } else {
                return viewPager.getCurrentItem() + 1;
            }
        }
        return -1;
    }

    public final void updateScrollToggle(int mode) {
        // A selected toggle means list mode, and onClick relies on this to pick the mode a tap
        // switches to; the label names the mode the toggle would switch to.
        findViewById(R.id.viewer_menu_scroll_paging_toggle).setSelected(mode == 1);
        ((TextView) findViewById(R.id.viewer_menu_scroll_paging_toggle_text))
                .setText(mode == 1 ? "넘김" : "스크롤");
        // Speed buttons are shown only while the settings bar is hidden.
        setAutoScrollButtonsVisibility(autoScrollSpeedLayout, (bottomMenuView.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
    }

    /**
     * Converts a 1-based page number to a pager index. Not reversed: page 1 maps to index 0.
     * Reversed: page p maps to pagerAdapter.getCount() - p, matching the reversed order built in
     * handleLoadResult. getPagerPosition applies the inverse mapping.
     */
    public final int toPagerIndex(int listPage) {
        if (viewerSettings.reversed) {
            return pagerAdapter.getCount() - listPage;
        } else {
            return listPage - 1;
        }
    }

    public final void scrollToCurrentPage() {
        // The page number is read before updateViewerImageList, because inserting the reversed
        // pager's extra item at index 0 shifts every pager index; setCurrentItem then maps the
        // same page to its new index.
        final int currentPage = getCurrentPage();
        updateViewerImageList(true);
        if (viewMode == 0) {
            viewPager.setCurrentItem(toPagerIndex(currentPage), false);
        }
    }

    public final void updatePageIndicator(int current, int total) {
        // Seek bar progress is 0-based while the labels are 1-based: page 5 of 20 gives progress 4
        // and the labels 5 and / 20.
        pageSeekBar.setProgress(current - 1);
        pageIndicator.setText(Integer.toString(current));
        totalPageIndicator.setText(new StringBuilder().append(" / ").append(total).toString());
    }

    @Override
    public void onNextPageLoadStatusChanged(final ViewerEndView.LOAD_STATUS newStatus) {
        // In background mode a completed next-page load re-runs scrollToCurrentPage so the extra
        // items are rebuilt while keeping the page.
        if (newStatus == ViewerEndView.LOAD_STATUS.LOAD_STATUS_LOAD_COMPLETE) {
            if (GlobalApplication.getInstance(this).backgroundMode) {
                scrollToCurrentPage();
            }
        }
        // In list mode, when the last item is on screen, a layout refresh is posted to the main
        // thread so it runs after the current callback returns.
        if (viewMode == 1) {
            if (listAdapter != null && listAdapter.getItemCount() > 0) {
                final int lastIndex = listAdapter.getItemCount() - 1;
                if (lastIndex >= listView.getFirstVisiblePosition() && lastIndex <= listView.getLastVisiblePosition()) {
                    new Handler().post(new LayoutRefreshRunnable(this));
                }
            }
        }
    }

    @Override
    public SlideXmlParser getSlideParser() {
        return new SlideXmlParser();
    }

    public String imageBaseUrl;

    /**
     * The URL prefix is built once and cached, so later changes to the content path do not affect it.
     */
    public String buildImageUrl(ComicPage item) {
        // The prefix is the content provider base followed by the parent's local baseUrl and a
        // slash; each URL then appends the page's file name.
        StringBuilder sb = new StringBuilder();
        if (imageBaseUrl == null) {
            imageBaseUrl = StringHelper.appendTwoStrings(
                    StringHelper.newBuilderFrom("content://com.solronor.kakaopage.viewer.onef.partner/dummy"), ComicViewerActivity.super.baseUrl, "/");
        }
        sb.append(imageBaseUrl).append(item.fileName);
        return sb.toString();
    }

    /**
     * Draws one page if a view for it exists. Pager mode finds the page view by its reversal-aware
     * index; list mode draws into a visible item, preloads a page just outside the visible range,
     * or asks the adapter to rebind a position it has bound before.
     */
    public final void loadPageImage(final ComicPage page, final int viewMode) {
        if (page == null) {
            return;
        }
        final int pageIndex = pages.indexOf(page);
        // The flag is set before any drawing, so handleLoadResult treats the page as ready even
        // when no view exists for it yet.
        pageLoadedFlags.set(pageIndex, Boolean.TRUE);
        if (viewMode == 0) {
            // pageIndex is 0-based while toPagerIndex expects a 1-based page number, hence the +1.
            View pageView = viewPager.getPageViewAt(toPagerIndex(pageIndex + 1));
            if (pageView != null) {
                loadImageIntoView(buildImageUrl(page), (ComicImageViewTouch) pageView.findViewById(R.id.image_view), (ProgressBar) pageView.findViewById(R.id.progress_view), page);
            }
        } else if (viewMode == 1) {
            int lastVisibleItemPosition = listView.getLastVisiblePosition();
            int firstVisibleItemPosition = listView.getFirstVisiblePosition();
            if (pageIndex < 0) {
                return;
            }
            boolean inRange = pageIndex <= lastVisibleItemPosition && pageIndex >= firstVisibleItemPosition;
            // A last position of -1 with the first position equal to this page is also accepted as
            // visible.
            if ((lastVisibleItemPosition == -1 && firstVisibleItemPosition == pageIndex) || inRange) {
                // Child views are counted from the first visible item: with items 4 to 7 on
                // screen, page index 6 is child 2.
                final View listViewItem = listView.getChildAt(pageIndex - firstVisibleItemPosition);
                if (listViewItem != null) {
                    if (listViewItem.getTag() instanceof ViewerImageAdapter.ImageViewHolder) {
                        ViewerImageAdapter.ImageViewHolder holder = (ViewerImageAdapter.ImageViewHolder) listViewItem.getTag();
                        loadImageWithPlaceholder(buildImageUrl(page), holder.image, holder.progressBar, page);
                    }
                }
            } else {
                // Only the items directly before or after the visible range are preloaded, for
                // example 3 or 8 when 4 to 7 are visible.
                if (pageIndex == lastVisibleItemPosition + 1 || pageIndex == firstVisibleItemPosition - 1) {
                    preloadImage(buildImageUrl(page), page);
                }
                try {
                    ViewerImageAdapter adapter = listAdapter;
                    if (adapter != null) {
                        boolean bound;
                        // A failing lookup counts as not bound and is reported instead of aborting
                        // the load.
                        try {
                            bound = adapter.loadedPositions.contains(pageIndex);
                        } catch (Exception e) {
                            AnalyticsTracker.captureException("image_viewer_scroll_210210_02", e);
                            bound = false;
                        }
                        if (bound) {
                            listAdapter.notifyItemRangeChanged(pageIndex, 1);
                        }
                    }
                } catch (Exception e) {
                    AnalyticsTracker.captureException("image_viewer_scroll_210210_01", e);
                }
            }
        }
    }


    public final void loadImageIntoView(final String url, final ImageView image, final ProgressBar progress, final ComicPage page) {
        // Loads a pager page at the size from getPageSize so the bitmap fits in one GL texture.
        Pair<Integer, Integer> pageSize = getPageSize(page);
        ImageLoaderUtil.loadImageResized(
                this,
                url,
                0,
                image,
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // When the root cause is a missing file, the page is queued for download
                        // and the spinner shown; returning true stops Glide from applying its own
                        // failure handling, and onItemRemoved draws the page later.
                        if (page != null && e.getRootCauses() != null && e.getRootCauses().size() > 0 &&
                                e.getRootCauses().get(0).toString().contains("FileNotFoundException")) {
                            imageLoader.enqueueComic(page);
                            image.setVisibility(View.INVISIBLE);
                            progress.setVisibility(View.VISIBLE);
                            return true;
                        }
                        image.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        image.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        if (image instanceof ComicImageViewTouch) {
                            ((ComicImageViewTouch) image).setImageDrawable(resource, null, 1.0f, 3.0f);
                            return true;
                        }
                        return false; // render imageView normally
                    }
                },
                0,
                pageSize.first,
                pageSize.second
        );
    }

    public final void preloadPageAt(final int index) {
        // Indices outside pages and null entries are ignored.
        if (pages != null && index < pages.size() && index >= 0) {
            final ComicPage item = pages.get(index);
            if (item == null) {
                return;
            }
            preloadImage(buildImageUrl(item), item);
        }
    }

    public final void preloadImage(final String url, final ComicPage page) {
        // Decodes the page into Glide's caches without a view, using the same URL and size as the
        // later on-screen load.
        Pair<Integer, Integer> pageSize = getPageSize(page);
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target1, boolean b) {
                // A missing local file queues the page for download, the same as a failed
                // on-screen load.
                if (page != null && e.getRootCauses() != null && e.getRootCauses().size() > 0 &&
                        e.getRootCauses().get(0).toString().contains("FileNotFoundException")) {
                    imageLoader.enqueueComic(page);
                    return true;
                }
                return false;
            }
        };
        int width = pageSize.first;
        int height = pageSize.second;
        try {
            RequestBuilder<Drawable> imageRequest = Glide.with(this).asDrawable();
            imageRequest = imageRequest.load(url);
            imageRequest = imageRequest.listener(listener);
            // Integer.MIN_VALUE is Glide's original-size value, used when getPageSize gives no
            // positive size.
            if (width > 0 && height > 0) {
                imageRequest.preload(width, height);
            } else {
                imageRequest.preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
            }
        } catch (IllegalArgumentException e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_06_28", e);
        } catch (IllegalStateException e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_06_18", e);
        } catch (Exception e) {
            AnalyticsTracker.captureException("imageLoaderUtil_19_08_06_08", e);
        }
    }

    public int pageMarginPx = 0;

    public final void setViewMode(final int newMode, boolean orientationChanged) {
        // Switches between pager (0) and list (1) while keeping the reader on the same page;
        // requesting the current mode rebuilds only when orientationChanged is true.
        final boolean modeNotChanged = viewMode == newMode;
        if (modeNotChanged && !orientationChanged) {
            return;
        }

        // The mode is stored before the empty-data checks, so a mode chosen before loading is used
        // once pages exist.
        viewMode = newMode;
        if (pages == null) {
            return;
        }
        if (pages.size() == 0) {
            return;
        }

        setLoadingVisible(true);
        if (newMode == 1) {
            int targetPosition;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            final boolean pagerAdapterUnset = viewPager.getAdapter() == null;
            // Target list index: the current snap position when rebuilding, startPage2 - 1 on
            // first display, otherwise the pager page minus 1. Example: pager on page 7 gives list
            // index 6.
            if (modeNotChanged) {
                targetPosition = listView.computeSnapPosition();
            } else if (pagerAdapterUnset) {
                targetPosition = startPage2 - 1;
                onScrollStart();
            } else {
                targetPosition = getPagerPosition() - 1;
            }
            // The list adapter may not exist yet when list mode is chosen early, so one is created
            // with the current night filter.
            if (listAdapter == null) {
                ColorFilter sourceColorFilter = ColorFilterFactory.create(nightModeEnabled, isNightMode());
                listAdapter = new ViewerImageAdapter(this, 0, new ArrayList<ViewItem>(), this, sourceColorFilter);
            }
            if (viewerSettings.marginEnabled) {
                listView.bottomSpacing = pageMarginPx;
            }
            listView.setAdapter(listAdapter);
            listView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            scrollToPage(targetPosition);
            setLoadingVisible(false);
        } else {
            int targetPosition;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            final boolean listAdapterUnset = listView.getAdapter() == null;
            // Target pager index: unchanged when rebuilding, otherwise startPage2 or the current
            // list page mapped through toPagerIndex. Example: reversed with a count of 10, list
            // page 3 gives index 7.
            if (modeNotChanged) {
                targetPosition = viewPager.getCurrentItem();
            } else if (listAdapterUnset) {
                targetPosition = toPagerIndex(startPage2);
                onScrollStop();
            } else {
                targetPosition = toPagerIndex(getListPosition());
            }

            // The pager is told the reading direction before its adapter is set, so it lays out
            // pages in the matching order.
            viewPager.reverseDirection = viewerSettings.reversed;
            viewPager.setAdapter(pagerAdapter);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(targetPosition, false);
            listView.setVisibility(View.GONE);
            viewPager.requestLayout();
            setLoadingVisible(false);
        }
    }

    @Override
    public int getViewMode() {
        return viewMode;
    }

    public void setAutoScrollMenuVisible(boolean showAutoScrollMenu) {
        if (autoScrollMenuLayout == null) {
            return;
        }
        if (showAutoScrollMenu) {
            autoScrollMenuLayout.setVisibility(View.VISIBLE);
        } else {
            autoScrollMenuLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // toastEnabled gates onBackPressed and the first view-mode toast; it is true from here
        // until onPause clears it.
        toastEnabled = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        // Remembers the current page in startPage2, or 1 when no valid page is known, so a later
        // setViewMode can return to it.
        if (viewerData != null) {
            if (viewPager != null && listView != null) {
                final int startPage = getCurrentPage();
                if (sessionId > 0) {
                    if (startPage > 0) {
                        onAutoScrollPause();
                    }
                }
                startPage2 = startPage > 0 ? startPage : 1;
            }
        }
        super.onPause();
        if (toast != null) {
            toast.cancel();
        }
        toastEnabled = false;
        // The list's scroll state is reset unless it is 1.
        if (listView.scrollState != 1) {
            resetScrollState(0);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The page stored under start comes from whichever view is active.
        if (viewPager != null && listView != null) {
            final int startPage = getCurrentPage();
            outState.putInt("start", startPage);
        }
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (listView != null) {
            listView.removeAllViewsInLayout();
            listView.setAdapter(null);
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
        }
        if (imageLoader != null) {
            // stop pending download messages
            ThreadedMessageQueue pendingQueue = DownloadManager.getInstance().getQueue(imageLoader.getQueueKey());
            if (pendingQueue != null) {
                // Locks the queue object, the same lock handleLoadResult holds while enqueuing, so
                // the handler is not swapped while its messages are removed.
                synchronized (pendingQueue) {
                    if (pendingQueue.handler != null) {
                        synchronized (pendingQueue) {
                            Handler handler = pendingQueue.handler;
                            if (handler != null) {
                                handler.removeMessages(1);
                            }
                        }
                    }
                }
            }
            // shut down the download thread and unregister the queue
            DownloadManager registry = DownloadManager.getInstance();
            String queueKey = imageLoader.getQueueKey();
            ThreadedMessageQueue queue = registry.getQueue(queueKey);
            if (queue != null) {
                synchronized (queue) {
                    if (queue.thread != null) {
                        synchronized (queue) {
                            HandlerThread workerThread = queue.thread;
                            if (workerThread != null) {
                                workerThread.quit();
                                queue.thread = null;
                                queue.handler = null;
                            }
                        }
                    }
                    // Removing the registry entries means a later viewer with the same queue key
                    // starts with a fresh queue and request map.
                    registry.queues.remove(queueKey);
                    registry.requestMaps.remove(queueKey);
                }
            }
        }
        toast = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the top menu. Volume keys are consumed on the way down in pager
        // mode with volume paging on, so the system volume does not change; the page turn happens
        // in onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            setTopMenuVisible(topMenuView.getVisibility() != View.VISIBLE);
        }
        if (volumeKeyPaging && viewMode == 0 &&
                viewPager != null && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (volumeKeyPaging && viewMode == 0 && viewPager != null) {
            // Volume down moves forward: to the right normally and to the left when reading right
            // to left; volume up does the opposite.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (viewerSettings.reversed) {
                    viewPager.pageLeft(false);
                } else {
                    viewPager.pageRight(false);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (viewerSettings.reversed) {
                    viewPager.pageRight(false);
                } else {
                    viewPager.pageLeft(false);
                }
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while toastEnabled is false, from onPause until the next onResume. An
        // open auto-scroll menu is closed first without leaving the viewer.
        if (!toastEnabled) {
            return;
        }
        // 추가로 뒤가면서 내용 리셋해야함
        resetScrollState(0);
        if (autoScrollMenuLayout != null && autoScrollMenuLayout.getVisibility() == View.VISIBLE) {
            // 자동스크롤 상태 화면일 때 일단 화면만 없애기
            setAutoScrollMenuVisible(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void readIntentExtras(Bundle extras, Bundle state) {
        // Intent extras are handled by the parent; only the saved start page is read here,
        // defaulting to 1.
        super.readIntentExtras(extras, state);
        if (state != null) {
            startPage2 = state.getInt("start", 1);
        }
    }

    @Override
    public void handleLoadResult(boolean isInitialLoad, boolean isDetachedLoad) {
        super.handleLoadResult(isInitialLoad, isDetachedLoad);
        // Builds everything only for the first initial load; later calls reach only the parent and
        // the final initialized assignment.
        if (isInitialLoad && !initialized) {
            viewerData = slideData;
            final String url = viewerData.slideId;
            // viewType 2 allows list mode only; the flag is static, so it holds for every instance
            // of this activity until the next load sets it.
            scrollModeBlocked = viewerData.viewType == 2;
            // direction 1 means right-to-left reading, which reverses pager order and volume key
            // direction.
            viewerSettings.reversed = viewerData.direction == 1;
            viewerSettings.marginEnabled = viewerData.margin == 1;
            final int size = viewerData.pages.size();
            if (pages == null) {
                pages = new ArrayList<>();
            }
            if (listAdapter == null) {
                listAdapter = new ViewerImageAdapter(this, 0, new ArrayList<ViewItem>(), this, null);
            }
            if (pagerAdapter == null) {
                pagerAdapter = new ComicPagerAdapter(this, this, null);
            }
            ColorFilter sourceColorFilter = ColorFilterFactory.create(nightModeEnabled, isNightMode());
            pagerAdapter.colorFilter = sourceColorFilter;
            listAdapter.colorFilter = sourceColorFilter;
            pageLoadedFlags = new ArrayList<>();
            // The first file's metadata decides the remote base URL: the configured resource URL
            // when it has no target, otherwise prefix + target + path prefix + download/resource.
            // Without metadata the viewer shows an error toast and finishes.
            List<KSStreamingMetaData> firstFileMetaDataList = downloadSession.getFirstFileMetaDataList(contentId);
            if (firstFileMetaDataList != null && firstFileMetaDataList.size() >= 1) {
                if (firstFileMetaDataList.get(0).getTarget() == null) {
                    baseUrl = ConfigHolder.config.resourceDownloadUrl;
                } else {
                    // baseURL 구해오기
                    baseUrl = StringHelper.appendTwoStrings(new StringBuilder().append(ConfigHolder.config.targetUrlPrefix)
                                    .append(firstFileMetaDataList.get(0).getTarget()), ConfigHolder.config.targetPathPrefix,
                            "download/resource");
                }
                // Page j takes its id and size from session item j + 1, using the first metadata
                // entry of type 1; pages without such an item keep their parsed values.
                List<DownloadItem> sessionItemList = downloadSession.getItems(contentId);
                int sessionItemListSize = sessionItemList.size();
                for (int j = 0; j < size; j += 1) {
                    // Only the first image of each parsed page is shown.
                    final ComicPage item = viewerData.pages.get(j).images.get(0);
                    KSStreamingMetaData downloadInfo = null;
                    int index = j + 1;
                    if (index < sessionItemListSize) {
                        List<KSStreamingMetaData> list = sessionItemList.get(index).metaDataList;
                        for (KSStreamingMetaData data : list) {
                            if (data.getType() == 1) {
                                downloadInfo = data;
                                break;
                            }
                        }
                    }
                    if (downloadInfo != null) {
                        item.comicId = downloadInfo.getId();
                        item.fileSize = downloadInfo.getSize().longValue();
                    }
                    pages.add(item);
                    listAdapter.items.add(new ViewItem(1, item));
                    // Reversed order inserts each page at index 0, so with 3 pages the pager ends
                    // up holding 3, 2, 1.
                    if (viewerSettings.reversed) {
                        pagerAdapter.items.add(0, new ViewItem(1, item));
                        pagerAdapter.notifyDataSetChanged();
                    } else {
                        pagerAdapter.items.add(new ViewItem(1, item));
                        pagerAdapter.notifyDataSetChanged();
                    }
                    pageLoadedFlags.add(Boolean.FALSE);
                }
                listAdapter.notifyDataSetChanged();
                updateViewerImageList(GlobalApplication.getInstance(this).backgroundMode);
            } else {
                ToastUtil.show(false, R.string.notReadyResourceData);
                finish();
            }
            if (imageLoader == null) {
                imageLoader = new ComicDownloader(baseUrl, ComicViewerActivity.super.baseUrl.replaceAll("file://", "") + "/");
                imageLoader.listener = new WeakReference<>(this);
            }

            pageSeekBar.setVisibility(View.VISIBLE);
            // Seek bar progress runs from 0 to page count - 1.
            pageSeekBar.setMax(pages.size() - 1);
            final int requestedViewMode = (scrollModeBlocked) ? 1 : 0;
            // Landscape always opens in list mode; portrait opens in the pager unless the content
            // allows only scrolling.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setViewMode(1, false);
                updateScrollToggle(1);
            } else {
                setViewMode(requestedViewMode, false);
                updateScrollToggle(requestedViewMode);
            }
            Toast pageToast = createViewModeToast(getLayoutInflater(), true, viewMode, viewerSettings.reversed);
            if (pageToast != null && toastEnabled) {
                pageToast.show();
            }
            this.downloadSession.requestTimestamp = this.loadTimestamp;
            // For each page: draw it now when it is already flagged or its local file exists with
            // exactly the expected size; otherwise queue a download when id, file name and size
            // are all known.
            for (ComicPage item : pages) {
                final int finalMode = viewMode;
                if (item != null) {
                    boolean readyToRead = false;
                    int i = pages.indexOf(item);
                    if (pageLoadedFlags.get(i)) {
                        readyToRead = true;
                    } else {
                        final String fileName = item.fileName;
                        final String savePath = (fileName == null) ? null : ComicViewerActivity.super.baseUrl.replaceAll("file://", "") + "/" + fileName;
                        File file = (savePath == null) ? null : new File(savePath);
                        if (item.fileSize != null && file != null && file.exists() && file.length() == item.fileSize.longValue()) {
                            readyToRead = true;
                        }
                    }
                    if (readyToRead) {
                        loadPageImage(item, finalMode);
                    } else {
                        ComicDownloader loader = this.imageLoader;
                        if (item.comicId != null && item.fileName != null && item.fileSize != null) {
                            // Requests are keyed comic_ plus the page id, so the same page is
                            // tracked once in this queue's request map.
                            final String requestKey = "comic_" + item.comicId;
                            final UrlDownloadTask request = loader.createRequest(item);
                            DownloadManager registry = DownloadManager.getInstance();
                            String queueKey = loader.getQueueKey();
                            DownloadCallback callback = loader.callback;
                            ThreadedMessageQueue queue = registry.getQueue(queueKey);
                            // With no registered queue for the key, the page is not queued here.
                            if (queue != null) {
                                synchronized (queue) {
                                    // attach to a running download of the same page instead of queueing it again
                                    WeakReference<UrlDownloadTask> reference =
                                            (WeakReference) registry.getRequestMap(queueKey).get(requestKey);
                                    if (reference != null) {
                                        UrlDownloadTask task = reference.get();
                                        if (task != null) {
                                            task.addCallback(callback);
                                        }
                                        continue;
                                    }
                                    queue.enqueue(request);
                                    registry.getRequestMap(queueKey).put(requestKey, new WeakReference<>(request));
                                }
                            }
                        }
                    }
                }
            }
            // A saved speed other than 1 restarts auto-scroll 1.5 seconds after loading.
            if (autoScrollSpeed != 1) {
                new Handler().postDelayed(new AutoScrollRunnable(this), 1500L);
            }
        }
        initialized = true;
    }

    public final void loadImageWithPlaceholder(final String url, final ImageView image, ProgressBar progressBar, final ComicPage page) {
        // List counterpart of loadImageIntoView: it passes 300 instead of 0 to loadImageResized
        // and returns false on success so Glide sets the drawable on the ImageView itself.
        Pair<Integer, Integer> pageSize = getPageSize(page);
        ImageLoaderUtil.loadImageResized(
                this,
                url,
                0,
                image,
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (page != null && e.getRootCauses() != null && e.getRootCauses().size() > 0 &&
                                e.getRootCauses().get(0).toString().contains("FileNotFoundException")) {
                            // A missing file triggers a download and keeps the spinner visible
                            // until the page is drawn again.
                            imageLoader.enqueueComic(page);
                            image.setVisibility(View.INVISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            return true;
                        }
                        image.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        image.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        return false; // render imageView normally
                    }
                },
                300,
                pageSize.first,
                pageSize.second);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.comic_viewer_menu_layout) {
            setTopMenuVisible(false);
        } else if (v.getId() == R.id.viewer_menu_top_share) {
            AnalyticsTracker.logEvent(this, "뷰어>공유");
            if (this.canShare()) {
                AdManager adManager = getViewerSession();
                if (adManager != null) {
                    adManager.share();
                }
            }
        } else if (v.getId() == R.id.viewer_menu_scroll_paging_toggle && v.isSelected()) {
            // A selected toggle means list mode, so this tap asks for the pager; landscape and
            // scroll-only content refuse it with a toast.
            AnalyticsTracker.logEvent(this, "뷰어모드_넘김");
            // 스크롤 모드중
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ToastUtil.show(false, R.string.only_scrollmode_permit_for_landscape);
            } else if (scrollModeBlocked) {
                ToastUtil.show(false, R.string.only_scrollmode_permit_for_this_contents);
            } else {
                setViewMode(0, false);
                onLayoutRefresh();
                updateScrollToggle(0);
                showViewModeToast(viewMode, viewerSettings.reversed);
            }
        } else if (v.getId() == R.id.viewer_menu_scroll_paging_toggle && !v.isSelected()) {
            // An unselected toggle means pager mode; switching to the list is always allowed.
            AnalyticsTracker.logEvent(this, "뷰어모드_스크롤");
            // 넘김 모드 중
            setViewMode(1, false);
            onLayoutRefresh();
            updateScrollToggle(1);
            showViewModeToast(viewMode, viewerSettings.reversed);
        } else if (v.getId() == R.id.viewer_menu_comment) {
            AnalyticsTracker.logEvent(this, "뷰어>댓글");
            getViewerSession().showComments();
        } else if (v.getId() == R.id.viewer_menu_prev_page) {
            AnalyticsTracker.logEvent(this, "뷰어>Prev");
            moveToPrevious();
        } else if (v.getId() == R.id.viewer_menu_next_page) {
            AnalyticsTracker.logEvent(this, "뷰어>Next");
            moveToNext();
        } else if (v.getId() == R.id.viewer_menu_top_morabogi) {
            toggleMorabogiMode(v);
        } else if (v.getId() == R.id.viewer_menu_top_config) {
            AnalyticsTracker.logEvent(this, "뷰어>설정");
            if (bottomMenuView.getVisibility() == View.VISIBLE) {
                animateBottomMenu(false);
            } else {
                animateBottomMenu(true);
            }
        } else if (v.getId() == R.id.btn_auto_scroll_slow) {
            // The speed buttons set types 2 to 4 and start scrolling; type 1 is kept for
            // auto-scroll off.
            autoScrollSpeedType = 2;
            startAutoScroll("뷰어자동스크롤속도버튼");
        } else if (v.getId() == R.id.btn_auto_scroll_normal) {
            autoScrollSpeedType = 3;
            startAutoScroll("뷰어자동스크롤속도버튼");
        } else if (v.getId() == R.id.btn_auto_scroll_fast) {
            autoScrollSpeedType = 4;
            startAutoScroll("뷰어자동스크롤속도버튼");
        } else {
            super.onClick(v);
        }
    }

    public final void startAutoScroll(String eventName) {
        // Scrolls the list smoothly toward its end at the speed for autoScrollSpeedType, given as
        // milliseconds per inch to the custom layout manager, so a larger value scrolls slower.
        // Returns without scrolling outside list mode, when auto-scroll is off, for a negative
        // speed, or while already auto-scrolling.
        if (viewMode != 1 || !autoScrollEnabled) {
            return;
        }
        setAutoScrollMenuVisible(false);
        setTopMenuVisible(false);
        // Keeps the screen on until resetScrollState turns it off again.
        setScreenAlwaysOn(true);
        float speed = IndexUtil.getScrollSpeed(autoScrollSpeedType);
        logLabelValueEvent(eventName, "천천히", speed + "ms/inch");
        ComicListView comicListView = listView;
        if (!(speed < 0.0f)) {
            LinearLayoutManager manager = comicListView.layoutManager;
            if (manager instanceof ComicLinearLayoutManager && !comicListView.autoScrolling) {
                RecyclerView.Adapter adapter = comicListView.getAdapter();
                if (adapter != null) {
                    comicListView.autoScrolling = true;
                    // scrollState 5 is what resetScrollState later shifts into dragState.
                    comicListView.scrollState = 5;
                    ((ComicLinearLayoutManager) manager).millisPerInch = speed;
                    // The item count is one past the last index, so the scroll continues to the
                    // very end of the list.
                    int targetPosition = adapter.getItemCount();
                    // smooth scroll towards the end of the list
                    if (!comicListView.isLayoutSuppressed()) {
                        RecyclerView.LayoutManager layout = comicListView.getLayoutManager();
                        if (layout == null) {
                            Log.e("RecyclerView",
                                    "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                        } else {
                            comicListView.smoothScrollToPosition(targetPosition);
                        }
                    }
                }
            }
        }
    }

    /**
     * Jumps only when the thumb is released; progress changes while dragging are ignored.
     */
    public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Ignore
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress is a 0-based page: the pager maps progress + 1 through toPagerIndex, while
            // scrollToPage takes it directly as a list index.
            final int currentPage = seekBar.getProgress();
            if (viewMode == 0) {
                viewPager.setCurrentItem(toPagerIndex(currentPage + 1), true);
            } else {
                scrollToPage(currentPage);
                onScrollStart();
            }
            pageIndicator.setText(Integer.toString(currentPage + 1));
            totalPageIndicator.setText(" / " + pages.size());
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Ignored
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        return false;
    }

    @Override
    public void onViewerStateChanged() {
        super.onViewerStateChanged();
        boolean hasExtraItem = false;
        for (ViewItem item : listAdapter.items) {
            int type = item.type;
            if (type == 3 || type == 4 || type == 5) {
                hasExtraItem = true;
                break;
            }
        }
        if (!hasExtraItem) {
            final int currentPage = getCurrentPage();
            updateViewerImageList(false);
            if (viewMode == 0) {
                viewPager.setCurrentItem(toPagerIndex(currentPage), false);
            }
        }
    }

    @Override
    public void onContentChanged() {
        // Rebuilds the extra items through scrollToCurrentPage while keeping the reader on the
        // current page.
        super.onContentChanged();
        scrollToCurrentPage();
    }

    /**
     * Empty hook called by setViewMode and the seek bar when list scrolling starts.
     */
    public void onScrollStart() {
        // pass
    }

    public void onScrollStop() {
        // pass
    }

    public void onAutoScrollPause() {
        // pass
    }

    @Override
    public void onDataChanged() {
        // A page download progressed; the page is drawn once onItemRemoved reports its file.
    }

    @Override
    public void onItemRemoved(ComicPage item) {
        loadPageImage(item, viewMode);
        for (final Boolean isLoaded : pageLoadedFlags) {
            if (!isLoaded) {
                return;
            }
        }
    }

    @Override
    public void onItemAdded(ComicPage failedItem) {
        if (errorDialog == null || !errorDialog.isShowing()) {
            if (errorDialog == null) {
                final AlertDialogBuilder.Builder builder = AppUtils.createAlertDialogBuilder(this);
                AlertDialogBuilder.Params params = builder.params;
                params.mTitle = "네트워크 오류";
                params.mMessage = "이미지 다운로드에 실패하였습니다. \n재시도 하시겠습니까?";
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        ComicDownloader downloader = imageLoader;
                        // Retry moves every failed task back onto the download queue under the
                        // list's lock, then empties the list so each task is queued once per tap.
                        ArrayList<FileDownloadTask> failedRequests = downloader.items;
                        if (failedRequests != null) {
                            synchronized (failedRequests) {
                                for (FileDownloadTask request : downloader.items) {
                                    DownloadManager.getInstance().getQueue(downloader.getQueueKey()).enqueue(request);
                                }
                                downloader.items.clear();
                            }
                        }
                        dialog.dismiss();
                    }
                };
                params.mPositiveButtonText = "재시도";
                params.mPositiveButtonListener = listener;
                params.mNegativeButtonText = "나가기";
                params.mNegativeButtonListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        finish();
                    }
                };
                errorDialog = builder.create();
            }
            // The dialog is not shown on a finishing activity; showing it also stops auto-scroll.
            if (!isFinishing()) {
                errorDialog.show();
                resetScrollState(0);
            }
        }
    }

    /**
     * Stops auto-scroll and resets its speed to type 1. The list's state history shifts by one:
     * settleState takes the old dragState, dragState the old scrollState, and scrollState becomes
     * nextState.
     */
    public void resetScrollState(int nextState) {
        // 모든 상태 초기화, hide 등의 루틴 수행
        autoScrollSpeed = 1;
        setScreenAlwaysOn(false);
        autoScrollSpeedType = 1;
        // 정지
        ComicListView comicListView = listView;
        comicListView.settleState = comicListView.dragState;
        comicListView.dragState = comicListView.scrollState;
        comicListView.scrollState = nextState;
        if (comicListView.isAutoScrollRunning()) {
            // When auto-scroll was running, its stop time is recorded in lastPageChangeTime.
            comicListView.lastPageChangeTime = System.currentTimeMillis();

        }
        // Only an auto-scroll started by startAutoScroll is halted here, by clearing the flag and
        // stopping the list's scroll.
        if (comicListView.autoScrolling) {
            comicListView.autoScrolling = false;
            comicListView.stopScroll();
        }
    }
}
