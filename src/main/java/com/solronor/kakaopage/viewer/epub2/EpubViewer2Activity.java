/*
 * Runs an EPUB reader screen with two modes chosen by epubSettings.horizontalLayout: when it is
 * false, pages turn by tap, fling or volume key; when it is true, each spine is scrolled
 * vertically and can auto-scroll. Touches go through GestureListener, which calls previousPage,
 * nextPageOrEnd or moveForward. These ask webView.pager to move, and the move is reported back
 * through ReaderListener, which updates the seek bar and page text. The shared inputLocked flag is
 * set before every navigation or re-layout and cleared only in ReaderListener.onPageMoved, so
 * input is ignored while a page is changing. Per-spine page counts are cached under a key built
 * from the first chapter, orientation and settings, and saved to SharedPreferences in onPause and
 * reloaded in onCreate.
 */
package com.solronor.kakaopage.viewer.epub2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solronor.androidepubreader.epub.EpubSettings;
import com.solronor.androidepubreader.view.EpubView;
import com.solronor.androidepubreader.view.SlideEpubBackView;
import com.solronor.androidepubreader.view.SlideEpubWebView;
import com.solronor.common.util.SlideFlurryLog;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.page.model.LastReadPosition;
import com.solronor.kakaoslide.viewer.ViewerEndView;
import com.solronor.kakaoslide.viewer.page.activity.KSCommonViewerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AnalyticsTracker;
import unnamed.AppInfo;
import unnamed.ChapterIndexItem;
import unnamed.EpubCacheKeys;
import unnamed.EpubIndexFragment;
import unnamed.EpubLoadTask;
import unnamed.EpubLoader;
import unnamed.EpubBook;
import unnamed.EpubNavigator;
import unnamed.FontInfo;
import unnamed.IndexItem;
import unnamed.MenuClickListener;
import unnamed.PageCountTask;
import unnamed.ReaderPageListener;
import unnamed.RemoteContentSource;
import unnamed.ResourceReader;
import unnamed.SlideData;
import unnamed.SlideXmlParser;
import unnamed.StringHelper;
import unnamed.Toc;
import unnamed.ToastUtil;

public class EpubViewer2Activity extends KSCommonViewerActivity implements View.OnClickListener, EpubIndexFragment.Listener {
    /**
     * Parallel to FONT_FAMILY_NAMES: entry i is the file name and the matching entry is the family
     * name. onCreate registers each pair with both views, and the font buttons refer to entries 0,
     * 1 and 3 by index, so reordering either array changes which font each button picks.
     */
    public static final String[] FONT_FILE_NAMES = {
            "KoPubBatangLight",
            "KoPubGothicLight",
            "NanumBarunGothic",
            ""
    };

    /**
     * Family names matched by index to FONT_FILE_NAMES. Stored fontName values are compared
     * against these entries in updateFontSelection and changeFontFamily.
     */
    public static final String[] FONT_FAMILY_NAMES = {
            "KoPubBatangLight",
            "KoPubGothicLight",
            "NanumBarunGothic",
            ""
    };
    /**
     * Seek bar over all pages of the book. It stays disabled until
     * ReaderListener.onSelectionChanged has a total page count, and again after each seek until
     * the next onPageMoved.
     */
    public SeekBar pageSeekBar;
    public TextView pageText;
    public TextView rateText;
    public View bookmarkButton;
    public View scrollPagingToggle;
    public TextView scrollPagingToggleText;
    public SlideEpubWebView webView;
    public SlideEpubBackView backView;
    public View endLayout;
    /**
     * Receives page, scroll and load callbacks from webView.pager and EpubLoader. It is created in
     * onCreate and given to the loader in handleLoadResult.
     */
    public ReaderListener readerListener;
    /**
     * Runs auto-scroll by animating webView's scrollY. It is non-null only while an auto-scroll is
     * set up; isScrollAnimating reports whether it has started.
     */
    public ObjectAnimator scrollAnimator;
    public GestureDetector gestureDetector;
    public int orientation;
    public SlideData currentSlideData;
    public int screenWidth;
    public int screenHeight;
    /**
     * Spine to restore after loading, taken from the last read position or saved in onPause. A
     * value of -1 means there is no pending position, and onScrolled and handleMessage then skip
     * the restore.
     */
    public int pendingSpine = -1;
    /**
     * Fraction of the pending spine to scroll to. It is stored divided by 10000, so a saved value
     * of 2500 becomes 0.25.
     */
    public float pendingProgress = Float.MIN_VALUE;
    /**
     * Set before any page move or re-layout and cleared in ReaderListener.onPageMoved. While it is
     * true, taps, flings, volume keys, clicks and settings changes are ignored, so a second move
     * cannot start during a move.
     */
    public boolean inputLocked = false;
    /**
     * -1 before any count, 0 while counts are being computed, and the book's total page count once
     * known. hasTotalPages treats only values above 0 as known.
     */
    public int totalPageCount = -1;
    public View autoScrollLayout;
    public View viewerAutoScrollLayout;
    /**
     * Auto-scroll speed in milliseconds per density-independent pixel; -1 means off. previousSpeed
     * keeps the value replaced by the last setAutoScrollSpeed call, so moveForward can bring back
     * the speed that stopScrollAnimation cleared.
     */
    public long previousSpeed = -1L;
    public long autoScrollSpeed = -1L;
    /**
     * Set when an auto-scroll reaches the end of a spine. The webView touch listener clears it 200
     * ms after a finger lifts.
     */
    public boolean scrollJustEnded = false;
    /**
     * Lets the automatic-start event be logged only once. onCreate clears it when no start speed
     * was handed over.
     */
    public boolean autoScrollToastPending = true;

    /**
     * Turns raw touches on the web view, the end view and the activity into navigation.
     * wasAnimating records whether a press interrupted a running auto-scroll, so the tap that
     * follows can open the speed panel instead of the menu.
     */
    public class GestureListener implements GestureDetector.OnGestureListener {
        public boolean wasAnimating = false;

        @Override
        public boolean onDown(MotionEvent e) {
            if (isScrollAnimating()) {
                wasAnimating = true;
                stopScrollAnimation();
            } else {
                wasAnimating = false;
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // In scroll mode any tap opens a panel: the speed panel if auto-scroll was just
            // interrupted, otherwise the top menu. Taps never turn pages in this mode.
            if (epubSettings.horizontalLayout) {
                if (wasAnimating) {
                    setAutoScrollPanelVisible(true);
                } else {
                    setTopMenuVisible(true);
                }
            } else {
                // In paging mode the screen is split into thirds by x position. On a 1080 px wide
                // screen, taps left of 270 go back, taps right of 810 go forward, and taps in
                // between open the menu.
                if (e.getX() < screenWidth * 0.25f) {
                    if (!inputLocked) previousPage();
                } else if (e.getX() > screenWidth * 0.75f) {
                    if (!inputLocked) nextPageOrEnd(false);
                } else {
                    setTopMenuVisible(true);
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            // In paging mode a fling turns the page only when it is mostly horizontal and both its
            // distance and its speed exceed 100. A rightward fling (diffX > 0) goes back.
            if (!epubSettings.horizontalLayout) {
                try {
                    float diffY = e2.getY() - e1.getY();
                    float diffX = e2.getX() - e1.getX();
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                            if (diffX > 0) {
                                if (!inputLocked) previousPage();
                            } else {
                                if (!inputLocked) nextPageOrEnd(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // In scroll mode a fling changes spine only at an edge: while the end view is
                // shown, within 10 px of the top, or within 10 px of the bottom. Elsewhere the web
                // view scrolls normally.
                boolean scrollToBottom = endLayout != null && endLayout.getVisibility() == View.VISIBLE;
                boolean scrollToTop = false;
                boolean scrollToEnd = false;
                if (!scrollToBottom) {
                    scrollToTop = webView.getScrollY() <= 10;
                    EpubNavigator pager = webView.pager;
                    // Uses the pager's totalPages as the content height when there is a pager.
                    // With totalPages 3000, density 2 and height 1920, the bottom threshold is
                    // 6000 - 1920 - 10 = 4070 px of scrollY.
                    float contentHeight = pager != null ? pager.totalPages : webView.getContentHeight();
                    scrollToEnd = webView.getScrollY() >= (contentHeight * epubSettings.pixelDensity - epubSettings.height - 10);
                }
                if (scrollToBottom || scrollToTop || scrollToEnd) {
                    try {
                        float diffY = e2.getY() - e1.getY();
                        float diffX = e2.getX() - e1.getX();
                        if (Math.abs(diffY) > Math.abs(diffX)) {
                            if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                                // A downward drag (diffY > 0) at the top or over the end view
                                // first hides the end view. Otherwise it loads the previous spine,
                                // but only if this is not the first spine.
                                if (diffY > 0) {
                                    if (!inputLocked) {
                                        if (scrollToTop || scrollToBottom) {
                                            if (isEndViewVisible()) {
                                                setEndViewVisible(false);
                                            } else if (webView.pager.pageIndex > 0) {
                                                inputLocked = true;
                                                webView.pager.goToPreviousPage();
                                            }
                                        }
                                    }
                                } else {
                                    // An upward drag at the bottom, or over the end view, moves
                                    // forward. moveForward itself shows the end view or a
                                    // last-page toast when there is nothing further.
                                    if (!inputLocked) {
                                        if (scrollToEnd || scrollToBottom) {
                                            moveForward(EpubViewer2Activity.this, false);
                                        }
                                    }
                                }
                            }
                        } else {
                            // A sideways fling on the first spine in scroll mode only shows the
                            // view-mode toast. It does not change pages.
                            if (webView.pager.pageIndex == 0 && Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                                showViewModeToast(1, false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return false;
        }
    }

    /**
     * Moves to the next spine, or shows the end view when the web view is at its last page. When
     * the flag is true (auto-scroll just finished), the speed that stopScrollAnimation cleared is
     * restored from previousSpeed. For example, speed 20 is stopped, which sets previousSpeed to
     * 20 and speed to -1; setAutoScrollSpeed(20) then sets the speed back to 20, so onPageMoved
     * restarts the animation in the next spine.
     */
    public static void moveForward(final EpubViewer2Activity epubViewer2Activity, boolean checkScroll_OR_useScrollRemainingTime) {
        if (epubViewer2Activity.isEndViewVisible()) {
            Toast.makeText(epubViewer2Activity, "마지막입니다.", Toast.LENGTH_SHORT).show();
            return;
        } else if (epubViewer2Activity.webView.isAtLastPage()) {
            epubViewer2Activity.showEndView(checkScroll_OR_useScrollRemainingTime);
            return;
        } else {
            // The lock is set only when a page move will follow. The two early returns leave input
            // unlocked because no onPageMoved callback is coming.
            epubViewer2Activity.inputLocked = true;
        }
        if (checkScroll_OR_useScrollRemainingTime) {
            epubViewer2Activity.setAutoScrollSpeed(epubViewer2Activity.previousSpeed);
        }
        epubViewer2Activity.webView.pager.goToNextPage();
    }

    public static boolean hasTotalPages(EpubViewer2Activity ctx) {
        return ctx.totalPageCount > 0;
    }

    /**
     * When the menu opens, the auto-scroll speed panel is hidden and the menu's speed buttons are
     * refreshed. In scroll mode the current page index is passed back through pager.onPageMoved
     * with true as the second argument, which ReaderListener.onPageMoved uses to avoid restarting
     * auto-scroll.
     */
    @Override
    public void setTopMenuVisible(boolean isVisible) {
        if (topMenuView == null) return;
        if (isVisible) {
            setAutoScrollPanelVisible(false);
            updateAutoScrollLayout();
            EpubNavigator pager = webView.pager;
            if (pager != null) {
                if (pager.epubView.settings.horizontalLayout) {
                    int idx = pager.getCurrentPageIndex();
                    pager.onPageMoved(idx, true);
                }
            }
            topMenuView.setVisibility(View.VISIBLE);
        } else {
            super.setTopMenuVisible(isVisible);
        }
    }

    /**
     * Applies new margins to both views through the same layout params object, so the view that
     * measures pages and the view that is shown keep the same text area. The position is saved
     * first. The view is hidden and input is locked until the re-laid-out page reports back
     * through onPageMoved.
     */
    public final void setWebViewMargins(int left, int top, int right, int bottom) {
        webView.savePosition();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        webView.setLayoutParams(layoutParams);
        backView.setLayoutParams(layoutParams);
        webView.setVisibility(View.INVISIBLE);
        inputLocked = true;
    }

    /**
     * Called when the morabogi mode changes. A true flag hides the end view. Only scroll mode
     * re-lays out, by saving and restoring the reading progress, and it is skipped if a move is
     * already in progress.
     */
    public void refreshAfterLayout(final boolean checkScroll_OR_useScrollRemainingTime) {
        boolean scrollMode;
        if (epubSettings.horizontalLayout) {
            if (inputLocked) return;
            scrollMode = true;
        } else {
            scrollMode = false;
        }
        if (checkScroll_OR_useScrollRemainingTime) {
            if (isEndViewVisible()) {
                setEndViewVisible(false);
            }
        }
        if (scrollMode) {
            inputLocked = true;
            webView.savePosition();
            webView.pager.restoreProgress();
        }
    }

    /**
     * Hides the table of contents layout and removes the fragment added in onClick. Any exception
     * from the lookup or transaction is ignored, so calling this without a fragment does nothing
     * more than clear the flag.
     */
    public final void hideIndex() {
        indexVisible = false;
        try {
            findViewById(R.id.epub_index_layout).setVisibility(View.GONE);
            FragmentManager support = this.getSupportFragmentManager();
            FragmentTransaction ft = support.beginTransaction();
            ft.remove(indexFragment);
            ft.commit();
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean isComicViewer() {
        return true;
    }

    /**
     * Gives the file name of the first page's EPUB entry. It is used both in the page-count cache
     * key and in the path of the load task. It returns null when slide data is missing or has no
     * pages, and that second case is also reported to AnalyticsTracker.
     */
    public String getFirstChapterId() {
        if (currentSlideData == null) {
            return null;
        }
        try {
            return currentSlideData.pages.get(0).epub.fileName;
        } catch (Exception e) {
            AnalyticsTracker.captureException("jean_pd160425_id181, " + contentId, e);
            return null;
        }
    }

    /**
     * Root for resolving book resources. The trailing slash lets relative paths be appended
     * directly.
     */
    public ResourceReader.RootPath createSourceConfig() {
        return new ResourceReader.RootPath(localPath + "/");
    }

    /**
     * Joins the font_dir_path intent extra with the given font name to build the font file path.
     */
    public String getFontPath(String fontName) {
        return StringHelper.concatThreeStrings(getIntent().getStringExtra("font_dir_path"), fontName, "");
    }

    public final boolean isScrollAnimating() {
        return scrollAnimator != null && scrollAnimator.isStarted();
    }

    public boolean isEndViewVisible() {
        return endLayout != null && endLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The load task opens the first chapter under localPath, so currentSlideData must already be
     * set; handleLoadResult sets it just before calling this.
     */
    public EpubLoadTask createLoadTask() {
        return new EpubLoadTask(localPath + "/" + getFirstChapterId(), localPath, contentId);
    }

    /**
     * In paging mode, stays inside the current spine while pages remain and loads the next spine
     * only from its last page. With pageCount 10, page 8 scrolls to 9, and page 9 calls
     * goToNextPage. When the whole book is fully at its last page, the end view is shown instead.
     */
    public final void nextPageOrEnd(boolean checkScroll_OR_useScrollRemainingTime) {
        if (isEndViewVisible()) {
            Toast.makeText(this, "마지막입니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (webView.isFullyAtLastPage()) {
            showEndView(checkScroll_OR_useScrollRemainingTime);
        } else {
            inputLocked = true;
            EpubNavigator pager = webView.pager;
            if (!pager.pageLoading) {
                // stay inside the current spine until its last page, then move on
                if (pager.getCurrentPageIndex() < pager.pageCount - 1) {
                    pager.scrollToPage(pager.getCurrentPageIndex() + 1);
                } else {
                    pager.goToNextPage();
                }
            }
        }
    }

    /**
     * Sets the speed before starting with no delay, because startScrollAnimation computes the
     * duration from autoScrollSpeed. The menu and the speed panel are closed so they do not cover
     * the text.
     */
    public final void startAutoScroll(long goScrollSpeed) {
        setAutoScrollSpeed(goScrollSpeed);
        startScrollAnimation(0L);
        setTopMenuVisible(false);
        setAutoScrollPanelVisible(false);
        logAutoScrollStart("뷰어자동스크롤속도버튼");
    }

    /**
     * Marks the content as read and shows the end view. The flag is not used here.
     */
    public void showEndView(boolean checkScroll_OR_useScrollRemainingTime) {
        completed = true;
        setEndViewVisible(true);
    }

    /**
     * Hides the end view first if it is showing, so "back" from the end returns to the last page.
     * At the first page of the first spine it returns without locking input.
     */
    public final void previousPage() {
        if (isEndViewVisible()) {
            setEndViewVisible(false);
            return;
        }
        EpubNavigator pager = webView.pager;
        if (pager.getCurrentPageIndex() <= 0 && pager.pageIndex <= 0) {
            return;
        }
        inputLocked = true;
        if (!pager.pageLoading) {
            // Moves back one page within the spine, or loads the previous spine when on its first
            // page. If the pager is still loading, nothing moves.
            if (pager.getCurrentPageIndex() > 0) {
                pager.scrollToPage(pager.getCurrentPageIndex() - 1);
            } else {
                pager.goToPreviousPage();
            }
        }
    }

    @Override
    public SlideXmlParser getSlideParser() {
        return new SlideXmlParser();
    }

    /**
     * Returns 1 for scroll mode and 0 for paging mode. These are the same codes passed to
     * showViewModeToast when the mode is toggled.
     */
    @Override
    public int getViewMode() {
        if (epubSettings.horizontalLayout) {
            return 1;
        }
        return 0;
    }

    /**
     * Fills the seek bar from cached per-spine page counts, or starts counting them again. A
     * cached value such as "12;30;8;" splits into 12, 30 and 8, totalling 50. If any part fails to
     * parse, the whole cache entry is ignored and the counts are recomputed.
     */
    public final void refreshPageProgress() {
        getApplicationContext();
        String cacheKey = EpubCacheKeys.buildCacheKey(getFirstChapterId(), orientation, epubSettings);
        String cached = EpubCacheKeys.cache.get(cacheKey);
        ArrayList<Integer> counts = null;
        if (cached != null) {
            ArrayList<Integer> parsed = new ArrayList<>();
            try {
                String[] parts = cached.split(";");
                for (int i = 0; i < parts.length; i++) {
                    parsed.add(i, Integer.parseInt(parts[i]));
                }
                counts = parsed;
            } catch (Exception ignore) {
            }
        }
        if (counts == null) {
            // A total of 0 tells hasTotalPages that the total is unknown, so progress text shows
            // "?" until counting ends.
            totalPageCount = 0;
            pageSeekBar.setEnabled(false);
            pageText.setText("?/?");
            rateText.setText("");
            EpubLoader loader = EpubLoader.getInstance();
            if (loader.backView != null && loader.manifest != null) {
                // Under the loader's lock, any earlier counting task is cancelled before a new one
                // starts. This way only one task measures pages on the back view at a time. The
                // task runs on the thread pool so it does not wait behind the serial AsyncTask
                // queue.
                synchronized (loader) {
                    AsyncTask task = loader.pageCountTask;
                    if (task != null) {
                        task.cancel(true);
                    }
                    (loader.pageCountTask = new PageCountTask(loader.backView, loader.manifest.pagePaths, loader))
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            }
        } else {
            int pageCount = 0;
            for (Integer c : counts) {
                pageCount += c;
            }
            EpubLoader loader = EpubLoader.getInstance();
            // On a cache hit the counts are given to the loader and sent through its page
            // listener. The listener re-stores the same value under the same key and enables the
            // seek bar.
            loader.pageCounts = counts;
            ReaderPageListener listener = loader.pageListener;
            if (listener != null) {
                listener.onSelectionChanged(counts, pageCount);
            }
        }
    }

    /**
     * Bridges pager and loader callbacks to the UI. currentPage holds the current spine index and
     * pageOffset the page within it, and updateProgressDisplay combines them into a whole-book
     * page number.
     */
    public class ReaderListener implements ReaderPageListener {
        public int currentPage;
        public int pageOffset;

        @Override
        public void onSelectionChanged(ArrayList<Integer> counts, int pageCount) {
            Context context = getApplicationContext();
            String key = getFirstChapterId();
            int o = orientation;
            EpubSettings s = epubSettings;
            if (context != null) {
                String cacheKey = EpubCacheKeys.buildCacheKey(key, o, s);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < counts.size(); i++) {
                    sb.append(counts.get(i));
                    sb.append(";");
                }
                String value = sb.toString();
                EpubCacheKeys.cache.put(cacheKey, value);
            }

            totalPageCount = pageCount;
            pageSeekBar.setMax(pageCount - 1);
            pageSeekBar.setEnabled(true);
            updateProgressDisplay();
            pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (isEndViewVisible()) {
                        setEndViewVisible(false);
                    }
                    inputLocked = true;
                    // The seek bar is 0-based and the page search is 1-based, so progress 40 means
                    // page 41.
                    int page = seekBar.getProgress() + 1;
                    EpubNavigator pager = webView.pager;
                    ArrayList<Integer> spineCounts = EpubLoader.getInstance().pageCounts;
                    if (spineCounts != null) {
                        // find the spine that holds the selected page
                        int passedPages = 0;
                        // Walks the cumulative counts. With counts 12, 30 and 8, page 41 is past
                        // spine 0 (12 pages), and 12 + 30 = 42 reaches it in spine 1, at offset 41
                        // - 12 - 1 = 28. A zero offset needs no pending page because the spine
                        // opens at its first page.
                        for (int spine = 0; spine < spineCounts.size(); spine++) {
                            if (spineCounts.get(spine) + passedPages >= page) {
                                int offset = page - passedPages - 1;
                                if (offset > 0) {
                                    pager.pendingNavigation = true;
                                    pager.pendingPageNumber = offset;
                                }
                                pager.loadChapter(spine);
                                break;
                            }
                            passedPages += spineCounts.get(spine);
                        }
                    }
                    pageSeekBar.setEnabled(false);
                }
            });
        }

        @Override
        public void onPageMoved(int page, final boolean checkScroll_OR_useScrollRemainingTime) {

            if (epubSettings.horizontalLayout) {
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        inputLocked = false;
                        webView.setVisibility(View.VISIBLE);
                        if (autoScrollSpeed != -1 && !checkScroll_OR_useScrollRemainingTime) {
                            startScrollAnimation(1500L);
                            if (autoScrollToastPending) {
                                logAutoScrollStart("자동스크롤자동시작");
                                autoScrollToastPending = false;
                            }
                        }
                    }
                }, 250);
            } else {
                inputLocked = false;
                webView.setVisibility(View.VISIBLE);
            }
            // The seek bar is usable only once the total is known. The reported page becomes the
            // offset inside the current spine for the progress display.
            pageSeekBar.setEnabled(totalPageCount > 0);
            pageOffset = page;
            if (hasTotalPages(EpubViewer2Activity.this)) {
                updateProgressDisplay();
            }

            // In paging mode, reaching the last page of the book marks the content as completed
            // even without opening the end view.
            if (!epubSettings.horizontalLayout && !completed) {
                EpubView view = webView;
                if (view != null && view.isFullyAtLastPage()) {
                    completed = true;
                }
            }
        }

        @Override
        public void onTitleChanged(int index, String title) {
            Message message = messageHandler.obtainMessage();
            message.what = 1;
            message.arg1 = index;
            message.obj = title;
            messageHandler.sendMessage(message);
        }

        @Override
        public void onItemLabelChanged(int index, String label) {
            Message message = messageHandler.obtainMessage();
            message.what = 3;
            message.arg1 = index;
            message.obj = label;
            messageHandler.sendMessage(message);
        }

        @Override
        public void onQueryChanged(String query) {
            if (!TextUtils.isEmpty(query)) {
                query = query.substring(0, Math.min(query.length(), 50));
            }
            onQueryHandled();
        }

        /**
         * Page number = pages of all spines before currentPage + pageOffset + 1. With counts 12,
         * 30 and 8, spine 1 and offset 28, that is 41, shown as "41/50" and "(82.0%)", and the
         * seek bar is set to 40.
         */
        public final void updateProgressDisplay() {
            int basePageCount = 0;
            ArrayList<Integer> counts = EpubLoader.getInstance().pageCounts;
            if (counts != null) {
                int count = counts.size();
                for (int i = 0; i < count; i++) {
                    if (currentPage == i) {
                        break;
                    } else {
                        basePageCount += counts.get(i);
                    }
                }
            }
            int p = basePageCount + pageOffset + 1;
            pageSeekBar.setProgress(p - 1);
            // The denominator comes from the seek bar's maximum + 1, so it matches the total given
            // to onSelectionChanged.
            pageText.setText(p + "/" + (hasTotalPages(EpubViewer2Activity.this) ? (Object) (pageSeekBar.getMax() + 1) : "?"));
            float rate = p * 100f / (pageSeekBar.getMax() + 1);
            rateText.setText("(" + String.format("%.1f", rate) + "%)");
        }

        @Override
        public void onScrolled(int position, int offset) {
            currentPage = position;
            pageOffset = 0;
            EpubNavigator pager = webView.pager;
            boolean pendingNavigation = false;
            // Any navigation still queued in the pager (a progress value, a page number, a
            // fragment anchor or the pending flag) takes priority, so the saved reading position
            // is not applied on top of it.
            if (pager.pendingProgress > 0.0 || pager.pendingPageNumber > 0) {
                pendingNavigation = true;
            } else {
                String pendingFragment = pager.pendingFragment;
                if (pendingFragment != null && pendingFragment.length() > 0 || pager.pendingNavigation) {
                    pendingNavigation = true;
                }
            }
            if (!pendingNavigation) {
                // When the pending spine is reached, the saved fraction is applied 300 ms later
                // and the pending spine is then cleared to -1, so it is used only once.
                if (position == pendingSpine && pendingProgress >= 0) {
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) return;
                            webView.pager.scrollToProgress(pendingProgress, true);
                            pendingSpine = -1;
                            pendingProgress = Float.MIN_VALUE;
                        }
                    }, 300L);
                } else {
                    if (hasTotalPages(EpubViewer2Activity.this)) {
                        updateProgressDisplay();
                    }
                }
            }
        }

        @Override
        public void onFinished() {
            showUnavailableFunctionToast();
            AnalyticsTracker.logEvent(getApplicationContext(), "뷰어몰아보기>Next");
        }

        @Override
        public boolean isScrollable() {
            if (webView.isAtLastPage()
                    && GlobalApplication.getInstance(getApplicationContext()).backgroundMode) {
                if (viewerSession.nextPageLoadStatus != ViewerEndView.LOAD_STATUS.LOAD_STATUS_LOAD_COMPLETE) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void setZoom(float v) {
            SlideFlurryLog.DebugType debugType = SlideFlurryLog.DebugType.EpubError;
            if (epubSettings.pixelDensity == 0) {
                getApplicationContext();
                AnalyticsTracker.logDebugEvent(debugType, 19050902, null);
            } else {
                if (v > 0) {
                    epubSettings.scaleFactor = v * epubSettings.pixelDensity;
                } else {
                    HashMap<String, Object> eventParams = new HashMap<>();
                    eventParams.put("viewportWidth", 0.0F);
                    eventParams.put("pageWidth", v);
                    eventParams.put("width", epubSettings.width);
                    getApplicationContext();
                    AnalyticsTracker.logDebugEvent(debugType, 19050901, eventParams);
                }
            }
        }

        @Override
        public void onPageSelected(int pageNo) {
            inputLocked = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * The end view is inflated from its stub the first time it is shown, so hiding before that
     * does nothing. Its touches go to the same gesture detector, so the same flings leave it.
     * Returning false lets the touch event continue to be handled.
     */
    public void setEndViewVisible(boolean visible) {
        if (endLayout == null) {
            if (!visible) return;
            ViewStub stub = (ViewStub) findViewById(R.id.viewstub_endjjok_layout);
            if (stub != null) {
                endLayout = stub.inflate();
                if (endLayout == null) return;
                endLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (gestureDetector != null) {
                            gestureDetector.onTouchEvent(event);
                        }
                        return false;
                    }
                });
            }
        }
        if (visible) {
            // Deselects the bookmark button while the end view is up. The background is set only
            // when the view changes from hidden to visible.
            bookmarkButton.setSelected(false);
            if (endLayout.getVisibility() != View.VISIBLE) {
                endLayout.setVisibility(View.VISIBLE);
                endLayout.setBackgroundColor(Color.parseColor("black"));
            }
        } else {
            endLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before super.onCreate and setContentView, or the
        // window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epub_viewer2_activity);

        topMenuView = findViewById(R.id.epub_viewer_menu_layout);
        pageSeekBar = (SeekBar) topMenuView.findViewById(R.id.viewer_menu_seekbar);
        pageText = (TextView) topMenuView.findViewById(R.id.epub_seekbar_page);
        rateText = (TextView) topMenuView.findViewById(R.id.epub_seekbar_rate);
        pageSeekBar.setEnabled(false);
        pageText.setText("?/?");
        rateText.setText("");
        bookmarkButton = topMenuView.findViewById(R.id.viewer_menu_top_bookmark);
        bottomMenuView = topMenuView.findViewById(R.id.epub_setting_bar);
        scrollPagingToggle = topMenuView.findViewById(R.id.viewer_menu_scroll_paging_toggle);
        scrollPagingToggleText = (TextView) topMenuView.findViewById(R.id.viewer_menu_scroll_paging_toggle_text);

        setupVolumeKeySwitch(bottomMenuView);
        setupHideCommentsSwitch(bottomMenuView);
        setupAutoScrollSwitch(bottomMenuView);
        setupNightShiftSwitch(bottomMenuView, true);
        setupBrightnessControl(bottomMenuView);
        topMenuView.setVisibility(View.GONE);

        webView = (SlideEpubWebView) findViewById(R.id.slide_epub_webview);
        backView = (SlideEpubBackView) findViewById(R.id.slide_epub_backview);

        // Restores the pager's spine, page in spine and page count saved by onSaveInstanceState,
        // so a recreated activity reopens at the same place.
        if (savedInstanceState != null) {
            EpubNavigator pager = webView.pager;
            if (pager != null) {
                pager.pageIndex = savedInstanceState.getInt("KEY_EPUBVIEWER2_NAVIGATOR_CURRENT_SPINE_INDEX");
                pager.scrollPage = savedInstanceState.getInt("KEY_EPUBVIEWER2_NAVIGATOR_CURRENT_PAGE_INDEX");
                pager.pageCount = savedInstanceState.getInt("KEY_EPUBVIEWER2_NAVIGATOR_TOTAL_PAGE_IN_SPINE");
            }
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Builds the settings only when the superclass has not supplied them. The stored values
        // are applied only if the user had customized them; pageNumberVisible serves as that
        // "customized" flag and matches what onPause writes. Otherwise the defaults 5, 3 and 2
        // apply.
        if (epubSettings == null) {
            epubSettings = new EpubSettings();
            Context context = getApplicationContext();
            epubSettings.pageNumberVisible = context.getSharedPreferences("epub_pref", Context.MODE_PRIVATE).getBoolean("Epub2UserCustomizedSetting", false);
            if (epubSettings.pageNumberVisible) {
                epubSettings.fontSizeIndex = context.getSharedPreferences("epub_pref", Context.MODE_PRIVATE).getInt("epub2_font_size", 5);
                epubSettings.lineSpacingIndex = context.getSharedPreferences("epub_pref", Context.MODE_PRIVATE).getInt("epub2_line_height", 3);
                epubSettings.paddingIndex = context.getSharedPreferences("epub_pref", Context.MODE_PRIVATE).getInt("epub2_horizontal_margin", 2);
                epubSettings.theme = EpubSettings.EpubTheme.valueOf(context.getSharedPreferences("epub_pref", Context.MODE_PRIVATE).getString("epub2_theme", EpubSettings.defaultTheme.name()));
                epubSettings.pageNumberVisible = true;

                String fontName = context.getSharedPreferences("epub_pref", Context.MODE_PRIVATE).getString("epub2_font_family", "KoPubBatangLight");
                // Only the names checked here are kept; any other stored name falls back to
                // KoPubBatangLight.
                boolean knownFont = "KoPubGothicLight".equals(fontName) || "KoPubBatangLight".equals(fontName)
                        || "".equals(fontName);
                epubSettings.fontName = knownFont ? fontName : "KoPubBatangLight";
                epubSettings.pageNumberVisible = true;
            }
            // Every new settings object starts in paging mode, whatever mode was used before.
            epubSettings.horizontalLayout = false;
        }

        fontIncreaseButton = findViewById(R.id.epub_font_increase);
        fontDecreaseButton = findViewById(R.id.epub_font_decrease);
        fontLevelText = (TextView) findViewById(R.id.epub_font_cur_level);
        lineHeightIncreaseButton = findViewById(R.id.epub_lineheight_increase);
        lineHeightDecreaseButton = findViewById(R.id.epub_lineheight_decrease);
        lineHeightLevelText = (TextView) findViewById(R.id.epub_lineheight_cur_level);
        paddingIncreaseButton = findViewById(R.id.epub_padding_increase);
        paddingDecreaseButton = findViewById(R.id.epub_padding_decrease);
        paddingLevelText = (TextView) findViewById(R.id.epub_padding_cur_level);
        gothicButton = findViewById(R.id.epub_font_to_gothic);
        batangButton = findViewById(R.id.epub_font_to_batang);
        myeongjoButton = findViewById(R.id.epub_font_to_myeongjo);
        whiteButton = findViewById(R.id.epub_theme_bg_white);
        sepiaButton = findViewById(R.id.epub_theme_bg_sephia);
        grayButton = findViewById(R.id.epub_theme_bg_gray);
        blackButton = findViewById(R.id.epub_theme_bg_black);
        resetButton = findViewById(R.id.epub_setting_reset);
        progressLayer = findViewById(R.id.progress_layer);
        backLayer = findViewById(R.id.epub_back_view);

        updateFontSizeButtons();
        updateLineHeightButtons();
        updatePaddingButtons();
        updateScrollPagingToggle();
        updateResetButton();
        updateThemeSelection(epubSettings.theme);
        updateBackground(epubSettings.theme);
        updateFontSelection(epubSettings.fontName);

        // Orientation is part of the page-count cache key, because rotating changes how many pages
        // each spine has.
        orientation = getResources().getConfiguration().orientation;

        // Both views are given the same settings object, so every later settings change applies to
        // the visible view and to the back view that counts pages.
        webView.settings = epubSettings;
        if (epubSettings != null)
            webView.setBackgroundColor(epubSettings.theme.backgroundColorValue);
        backView.settings = epubSettings;
        if (epubSettings != null)
            backView.setBackgroundColor(epubSettings.theme.backgroundColorValue);
        epubSettings.pixelDensity = getResources().getDisplayMetrics().density;
        epubSettings.baseScale = getResources().getDisplayMetrics().scaledDensity;
        // Screen size is given as the base for padding, and updateMargins then lays out both views
        // from it.
        webView.settings.baseHorizontalPadding = screenWidth;
        webView.settings.baseVerticalPadding = screenHeight;
        backView.settings.baseHorizontalPadding = screenWidth;
        backView.settings.baseVerticalPadding = screenHeight;
        webView.updateMargins();
        backView.updateMargins();

        Context context = getApplicationContext();
        // Reloads the page-count cache that onPause saved as a JSON object of key to count string.
        // Unreadable JSON or a non-string entry is skipped, so counts for those keys are simply
        // computed again.
        String stored = context.getSharedPreferences("epub_pref", Context.MODE_PRIVATE).getString("Epub2PageCountCache", null);
        if (stored != null) {
            JSONObject json = null;
            try {
                json = new JSONObject(stored);
            } catch (JSONException ignore) {
            }
            if (json != null) {
                // The in-memory cache is trimmed with -1 before the stored entries are put back.
                EpubCacheKeys.cache.trimToSize(-1);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    try {
                        String key = keys.next();
                        String value = (String) json.get(key);
                        EpubCacheKeys.cache.put(key, value);
                    } catch (JSONException ignore) {
                    }
                }
            }
        }

        // The loader counts pages on the back view, so the back view must be set on the loader
        // before refreshPageProgress starts a counting task.
        EpubLoader.getInstance().backView = backView;
        readerListener = new ReaderListener();
        webView.pageListener = readerListener;
        // Kept hidden until the first onPageMoved, so a half-laid-out page is never shown.
        webView.setVisibility(View.INVISIBLE);
        gestureDetector = new GestureDetector(this, new GestureListener());
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(event);
                }
                // In scroll mode the touch is passed on so the web view scrolls natively. In
                // paging mode it is consumed, so only the gesture detector turns pages.
                if (epubSettings.horizontalLayout) {
                    if (event.getAction() == MotionEvent.ACTION_UP && scrollJustEnded) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollJustEnded = false;
                            }
                        }, 200L);

                    }
                    return false;
                } else {
                    return true;
                }
            }
        });
        // A speed code handed over through the application object: 1, 2 and 3 map to 50, 20 and 10
        // ms per dp. It is reset to 0 so it applies only to this opening. Any other code leaves
        // auto-scroll off and suppresses the automatic-start log.
        int animationSpeed = GlobalApplication.getInstance(this).retryCount;
        GlobalApplication.getInstance(this).retryCount = 0;
        switch (animationSpeed) {
            case 1:
                autoScrollSpeed = 50;
                break;
            case 2:
                autoScrollSpeed = 20;
                break;
            case 3:
                autoScrollSpeed = 10;
                break;
            default:
                autoScrollToastPending = false;
                break;
        }

        // Long presses are consumed and long-click is turned off, so holding a finger does not
        // start text selection or a context menu on the book.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.setLongClickable(false);

        if (topMenuView != null) {
            // Every menu, speed and settings button goes to this activity's onClick, which ignores
            // all of them while inputLocked is set.
            topMenuView.setOnClickListener(new MenuClickListener(this));
            topMenuView.findViewById(R.id.viewer_menu_top_back).setOnClickListener(this);
            topMenuView.findViewById(R.id.viewer_menu_top_config).setOnClickListener(this);
            topMenuView.findViewById(R.id.viewer_menu_top_bookmark).setOnClickListener(this);
            topMenuView.findViewById(R.id.viewer_menu_scroll_paging_toggle).setOnClickListener(this);
            topMenuView.findViewById(R.id.viewer_menu_toc).setOnClickListener(this);
            topMenuView.findViewById(R.id.viewer_menu_comment).setOnClickListener(this);
            topMenuView.findViewById(R.id.viewer_menu_next_page).setOnClickListener(this);
            topMenuView.findViewById(R.id.viewer_menu_prev_page).setOnClickListener(this);
            findViewById(R.id.viewer_menu_top_morabogi).setOnClickListener(this);
            findViewById(R.id.viewer_menu_top_morabogi).setSelected(GlobalApplication.getInstance(this).backgroundMode);
            // Two sets of speed buttons share the same ids: one in the top menu (autoScrollLayout)
            // and one floating panel (viewerAutoScrollLayout). Both lead to the same onClick
            // branches.
            autoScrollLayout = findViewById(R.id.auto_scroll_speed_btns_layout);
            if (autoScrollLayout != null) {
                autoScrollLayout.findViewById(R.id.btn_auto_scroll_slow).setOnClickListener(this);
                autoScrollLayout.findViewById(R.id.btn_auto_scroll_normal).setOnClickListener(this);
                autoScrollLayout.findViewById(R.id.btn_auto_scroll_fast).setOnClickListener(this);
            }
            viewerAutoScrollLayout = findViewById(R.id.epub_viewer_auto_scroll_speed_btns_layout);
            if (viewerAutoScrollLayout != null) {
                viewerAutoScrollLayout.findViewById(R.id.btn_auto_scroll_slow).setOnClickListener(this);
                viewerAutoScrollLayout.findViewById(R.id.btn_auto_scroll_normal).setOnClickListener(this);
                viewerAutoScrollLayout.findViewById(R.id.btn_auto_scroll_fast).setOnClickListener(this);
            }
            fontIncreaseButton.setOnClickListener(this);
            fontDecreaseButton.setOnClickListener(this);
            lineHeightIncreaseButton.setOnClickListener(this);
            lineHeightDecreaseButton.setOnClickListener(this);
            paddingIncreaseButton.setOnClickListener(this);
            paddingDecreaseButton.setOnClickListener(this);
            resetButton.setOnClickListener(this);
            whiteButton.setOnClickListener(this);
            sepiaButton.setOnClickListener(this);
            blackButton.setOnClickListener(this);
            grayButton.setOnClickListener(this);
            gothicButton.setOnClickListener(this);
            batangButton.setOnClickListener(this);
            myeongjoButton.setOnClickListener(this);
        }

        // Registers each font with both views, so pages are measured in the same font as they are
        // shown. Each view gets its own FontInfo instance.
        for (int i = 0; i < FONT_FILE_NAMES.length; i++) {
            EpubView frontView = webView;
            FontInfo frontFont = new FontInfo(FONT_FAMILY_NAMES[i], getFontPath(FONT_FILE_NAMES[i]));
            if (frontView.pageItems == null) {
                frontView.pageItems = new ArrayList<>();
            }
            frontView.pageItems.add(frontFont);
            EpubView measureView = backView;
            FontInfo measureFont = new FontInfo(FONT_FAMILY_NAMES[i], getFontPath(FONT_FILE_NAMES[i]));
            if (measureView.pageItems == null) {
                measureView.pageItems = new ArrayList<>();
            }
            measureView.pageItems.add(measureFont);
        }

        // Scroll mode uses a hardware layer. The mode toggle switches it back to a software layer
        // for paging.
        if (epubSettings.horizontalLayout) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the activity is destroyed without finishing, as on recreation, the counting task is
        // cancelled here. When it finishes, finish() cancels it.
        if (!isFinishing()) {
            AsyncTask task = EpubLoader.getInstance().pageCountTask;
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key toggles the top menu.
            boolean show = (topMenuView.getVisibility() != View.VISIBLE);
            setTopMenuVisible(show);
            return true;
        }
        // With volume paging on in paging mode, the press is consumed so the system volume does
        // not change. The page turns in onKeyUp.
        if (volumeKeyPaging && !epubSettings.horizontalLayout && KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            return true;
        }
        if (volumeKeyPaging && !epubSettings.horizontalLayout && KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Turning the page on release gives one page per press, even while the key is held down.
        if (volumeKeyPaging && !epubSettings.horizontalLayout && KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            if (!inputLocked) nextPageOrEnd(false);
            return true;
        } else if (volumeKeyPaging && !epubSettings.horizontalLayout && KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            if (!inputLocked) previousPage();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void readIntentExtras(Bundle savedInstanceState, Bundle extras) {
        super.readIntentExtras(savedInstanceState, extras);
        LastReadPosition position = lastReadPosition;
        if (position != null) {
            this.pendingSpine = position.scrollOffset == null ? 0 : position.scrollOffset;
            this.pendingProgress = (lastReadPosition.lineIndex != null ? lastReadPosition.lineIndex : 0) / 10000.0f;
            lastReadPosition.chapterIndex = null;
        }
    }

    // the progress is passed scaled by 10000
    public void setPendingPosition(int pendingSpine, int pendingProgress) {
        this.pendingSpine = pendingSpine;
        // For example, 2500 becomes 0.25.
        this.pendingProgress = pendingProgress / 10000.0f;
    }

    @Override
    public void onPause() {
        Context context = getApplicationContext();
        // Saves the whole page-count cache as one JSON string, which onCreate reads back.
        String json = new JSONObject(EpubCacheKeys.cache.snapshot()).toString();
        SharedPreferences.Editor editor = context.getSharedPreferences("epub_pref", Context.MODE_PRIVATE).edit();
        editor.putString("Epub2PageCountCache", json);
        editor.commit();

        // The customized flag is always written. The individual settings are written only when the
        // user changed them, so a reset leaves the old values stored but unused.
        boolean userCustomized = epubSettings.pageNumberVisible;
        SharedPreferences.Editor customizedEditor = getSharedPreferences("epub_pref", Context.MODE_PRIVATE).edit();
        customizedEditor.putBoolean("Epub2UserCustomizedSetting", userCustomized);
        customizedEditor.commit();
        if (epubSettings.pageNumberVisible) {
            int fontSize = epubSettings.fontSizeIndex;
            SharedPreferences.Editor fontSizeEditor = getSharedPreferences("epub_pref", Context.MODE_PRIVATE).edit();
            fontSizeEditor.putInt("epub2_font_size", fontSize);
            fontSizeEditor.commit();
            int lineHeight = epubSettings.lineSpacingIndex;
            SharedPreferences.Editor lineHeightEditor = getSharedPreferences("epub_pref", Context.MODE_PRIVATE).edit();
            lineHeightEditor.putInt("epub2_line_height", lineHeight);
            lineHeightEditor.commit();
            int margin = epubSettings.paddingIndex;
            SharedPreferences.Editor marginEditor = getSharedPreferences("epub_pref", Context.MODE_PRIVATE).edit();
            marginEditor.putInt("epub2_horizontal_margin", margin);
            marginEditor.commit();
            EpubSettings.EpubTheme theme = epubSettings.theme;
            SharedPreferences.Editor themeEditor = getSharedPreferences("epub_pref", Context.MODE_PRIVATE).edit();
            themeEditor.putString("epub2_theme", theme.name());
            themeEditor.commit();
            String fontName = epubSettings.fontName;
            SharedPreferences.Editor fontEditor = getSharedPreferences("epub_pref", Context.MODE_PRIVATE).edit();
            fontEditor.putString("epub2_font_family", fontName);
            fontEditor.commit();
        }

        // Saves the current spine and progress (times 10000) as the pending position, so a resume
        // or a later load returns to the same place.
        setPendingPosition(webView.pager.pageIndex, (int) (webView.computeProgress(true) * 10000.0f));
        super.onPause();
        if (toast != null) {
            toast.cancel();
        }
        // Clearing the static flag makes onBackPressed ignore back presses until onResume sets it
        // again. Auto-scroll is stopped so it does not run in the background.
        KSCommonViewerActivity.toastEnabled = false;
        if (isScrollAnimating()) {
            stopScrollAnimation();
        }
    }

    @Override
    public void onResume() {
        KSCommonViewerActivity.toastEnabled = true;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the spine, the page in the spine and the spine's page count under the keys
        // onCreate reads back.
        EpubNavigator pager = webView.pager;
        if (pager != null && outState != null) {
            outState.putInt("KEY_EPUBVIEWER2_NAVIGATOR_CURRENT_SPINE_INDEX", pager.pageIndex);
            outState.putInt("KEY_EPUBVIEWER2_NAVIGATOR_CURRENT_PAGE_INDEX", pager.getCurrentPageIndex());
            outState.putInt("KEY_EPUBVIEWER2_NAVIGATOR_TOTAL_PAGE_IN_SPINE", pager.pageCount);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After rotation the page layout changes. The position is saved as a pending restore and
        // page counts are looked up again for the new orientation key. Any auto-scroll is stopped
        // because its target no longer matches.
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        setPendingPosition(webView.pager.pageIndex, (int) (webView.computeProgress(false) * 10000.0f));
        refreshPageProgress();
        if (isScrollAnimating()) {
            stopScrollAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != gestureDetector) gestureDetector.onTouchEvent(event);
        if (null != toast) {
            toast.cancel();
            toast = null;
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Animates scrollY linearly from the current position to the bottom of the spine. The target
     * is content height × density − view height. The duration is the distance in dp ×
     * autoScrollSpeed: from 1000 to 5000 px at density 2 and speed 20, that is 2000 dp × 20 =
     * 40000 ms.
     */
    public final void startScrollAnimation(long startDelay) {
        if (webView == null) return;
        try {
            // Only one animation runs at a time; a restart replaces the old one.
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
                scrollAnimator = null;
            }
            int currentAbsoluteY = webView.getScrollY();
            float totalPages;
            if (webView.pager != null) {
                totalPages = webView.pager.totalPages;
            } else {
                totalPages = webView.getContentHeight();
            }
            // If the view is already past the target, the duration is negative. setDuration
            // rejects that with an exception, which the catch below reports.
            final int intTargetY = (int) (totalPages * epubSettings.pixelDensity - epubSettings.height);
            long duration = (int) ((intTargetY - currentAbsoluteY) / epubSettings.pixelDensity) * autoScrollSpeed;
            scrollAnimator = ObjectAnimator.ofInt(webView, "scrollY", currentAbsoluteY, intTargetY);
            scrollAnimator.setInterpolator(new LinearInterpolator());
            scrollAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cancelling also calls onAnimationEnd, so the position check makes sure only
                    // a run that actually reached the bottom moves on to the next spine.
                    if (!EpubViewer2Activity.this.isFinishing()
                            && webView.getScrollY() >= intTargetY) {
                        stopScrollAnimation();
                        scrollJustEnded = true;
                        moveForward(EpubViewer2Activity.this, true);
                    }
                }
            });
            if (startDelay >= 0) {
                scrollAnimator.setStartDelay(startDelay);
            }
            scrollAnimator.setDuration(duration).start();
            // Keeps the screen awake while auto-scrolling. stopScrollAnimation turns this off
            // again.
            setScreenAlwaysOn(true);

            scrollJustEnded = false;
        } catch (Exception e) {
            getApplicationContext();
            AnalyticsTracker.captureException("epub_20200316_01", e);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancels the background page count so it does not keep measuring after the reader closes.
        AsyncTask task = EpubLoader.getInstance().pageCountTask;
        if (task != null) {
            task.cancel(true);
        }
        toast = null;
    }

    /**
     * Cancels the animation, lets the screen sleep and sets the speed to -1. setAutoScrollSpeed
     * keeps the old speed in previousSpeed, which moveForward uses to continue after a spine ends.
     */
    public final void stopScrollAnimation() {
        try {
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
                scrollAnimator = null;
            }
            setScreenAlwaysOn(false);
            System.currentTimeMillis();
            setAutoScrollSpeed(-1L);
        } catch (Exception e) {
            getApplicationContext();
            AnalyticsTracker.captureException("epub_20200428_01", e);
        }
    }

    public final void updateFontSelection(String fontName) {
        // Each button is matched to a fixed index of FONT_FAMILY_NAMES: gothic to 1, batang to 0,
        // myeongjo to 3. This is the same mapping the click handlers use.
        gothicButton.setSelected(FONT_FAMILY_NAMES[1].equals(fontName));
        batangButton.setSelected(FONT_FAMILY_NAMES[0].equals(fontName));
        myeongjoButton.setSelected(FONT_FAMILY_NAMES[3].equals(fontName));
    }

    public final void updateFontSizeButtons() {
        // Level buttons are enabled only inside the bounds of EpubSettings.fontSizes, and the
        // level label is 1-based, so index 5 shows "6".
        fontIncreaseButton.setEnabled(epubSettings.fontSizeIndex < EpubSettings.fontSizes.length - 1);
        fontDecreaseButton.setEnabled(epubSettings.fontSizeIndex > 0);
        fontLevelText.setText(String.valueOf(epubSettings.fontSizeIndex + 1));
    }

    public final void updateLineHeightButtons() {
        // Same bounds rule for line spacing, against EpubSettings.lineSpacings.
        lineHeightIncreaseButton.setEnabled(epubSettings.lineSpacingIndex < EpubSettings.lineSpacings.length - 1);
        lineHeightDecreaseButton.setEnabled(epubSettings.lineSpacingIndex > 0);
        lineHeightLevelText.setText(String.valueOf(epubSettings.lineSpacingIndex + 1));
    }

    public final void updatePaddingButtons() {
        // Same bounds rule for padding, against EpubSettings.paddingScales.
        paddingIncreaseButton.setEnabled(epubSettings.paddingIndex < EpubSettings.paddingScales.length - 1);
        paddingDecreaseButton.setEnabled(epubSettings.paddingIndex > 0);
        paddingLevelText.setText(String.valueOf(epubSettings.paddingIndex + 1));
    }

    /**
     * Ignored while a move is in progress. The position is saved before the theme changes, and
     * restoreProgress re-lays out at that position. The change marks the settings as customized,
     * and input stays locked until onPageMoved.
     */
    public final void changeTheme(EpubSettings.EpubTheme theme) {
        if (inputLocked) return;
        webView.savePosition();
        updateThemeSelection(theme);
        updateBackground(theme);
        epubSettings.theme = theme;
        epubSettings.pageNumberVisible = true;
        updateResetButton();
        inputLocked = true;
        webView.pager.restoreProgress();
    }

    public final void updateResetButton() {
        EpubSettings settings = epubSettings;
        // Matches the values the reset branch of onClick applies. The reset button is enabled only
        // when some setting differs from them.
        boolean isDefault = settings.fontSizeIndex == 5
                && settings.lineSpacingIndex == 3
                && settings.paddingIndex == 2
                && settings.theme == EpubSettings.defaultTheme
                && "KoPubBatangLight".equals(settings.fontName);
        resetButton.setEnabled(!isDefault);
    }

    public final void changeFontFamily(String fontName) {
        if (inputLocked) return;
        // Choosing the current font does nothing, which avoids a needless re-layout and lock.
        if (fontName.equals(epubSettings.fontName)) {
            return;
        } else {
            webView.savePosition();
        }
        updateFontSelection(fontName);
        epubSettings.fontName = fontName;
        epubSettings.pageNumberVisible = true;
        updateResetButton();
        inputLocked = true;
        webView.pager.restoreProgress();
    }

    public final void setAutoScrollPanelVisible(boolean visible) {
        if (viewerAutoScrollLayout != null)
            viewerAutoScrollLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Speed buttons in the menu appear only in scroll mode and when auto-scroll is enabled in the
     * shared viewer settings.
     */
    public final void updateAutoScrollLayout() {
        if (autoScrollLayout != null) {
            if(epubSettings.horizontalLayout && autoScrollEnabled) {
                autoScrollLayout.setVisibility(View.VISIBLE);
            } else {
                autoScrollLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only 50, 20 and 10 ms per dp are accepted; any other value, such as -1, turns auto-scroll
     * off. The replaced value is always kept in previousSpeed.
     */
    public final void setAutoScrollSpeed(long speed) {
        previousSpeed = autoScrollSpeed;
        if (speed == 50) {
            autoScrollSpeed = 50;
        } else if (speed == 20) {
            autoScrollSpeed = 20;
        } else if (speed == 10) {
            autoScrollSpeed = 10;
        } else {
            autoScrollSpeed = -1;
        }
    }

    /**
     * Logs the start of auto-scroll with the speed as the label, but only for the three accepted
     * speeds.
     */
    public final void logAutoScrollStart(String category) {
        String label = autoScrollSpeed + "";
        String prefix = null;
        if(autoScrollSpeed == 50) {
            prefix = "";
        } else if(autoScrollSpeed == 20) {
            prefix = "";
        } else if(autoScrollSpeed == 10) {
            prefix = "";
        }
        if(prefix != null) {
            logLabelValueEvent(category, prefix, label);
        }
    }

    /**
     * Colors the progress and back layers with the theme so no other color shows while the web
     * view is hidden.
     */
    public final void updateBackground(EpubSettings.EpubTheme theme) {
        progressLayer.setBackgroundColor(theme.backgroundColorValue);
        backLayer.setBackgroundColor(theme.backgroundColorValue);
    }

    public final void updateThemeSelection(EpubSettings.EpubTheme theme) {
        whiteButton.setSelected(theme == EpubSettings.EpubTheme.WHITE);
        sepiaButton.setSelected(theme == EpubSettings.EpubTheme.ORANGE);
        grayButton.setSelected(theme == EpubSettings.EpubTheme.GRAY);
        blackButton.setSelected(theme == EpubSettings.EpubTheme.BLACK);
    }

    /**
     * The toggle's selected state mirrors horizontalLayout. onClick reads it to decide which mode
     * to switch to.
     */
    public final void updateScrollPagingToggle() {
        if (scrollPagingToggle != null) {
            scrollPagingToggle.setSelected(epubSettings.horizontalLayout);
        }
        if(scrollPagingToggleText != null) {
            scrollPagingToggleText.setText(epubSettings.horizontalLayout ? R.string.epub_viewer_mode_paging : R.string.epub_viewer_mode_scroll);
        }
    }

    @Override
    public void setMorabogiOff() {
        // Leaving morabogi mode re-lays out scroll mode without touching the end view.
        super.setMorabogiOff();
        refreshAfterLayout(false);
    }

    @Override
    public void setMorabogiOn() {
        // Entering morabogi mode also hides the end view before the re-layout.
        super.setMorabogiOn();
        refreshAfterLayout(true);
    }

    @Override
    public void onIndexItemSelected(String href, String anchor) {
        EpubBook manifest = EpubLoader.getInstance().manifest;
        int spineIndex;
        if (manifest != null) {
            spineIndex = manifest.pageNames.indexOf(href);
        } else {
            spineIndex = -1;
        }
        if (spineIndex >= 0) {
            hideIndex();
            if (isEndViewVisible()) {
                setEndViewVisible(false);
            }
            pendingSpine = -1;
            pendingProgress = Float.MIN_VALUE;
            webView.setVisibility(View.INVISIBLE);
            EpubView view = webView;
            // The chapter is loaded only after the book has finished loading. Before that, the
            // view stays hidden.
            if (EpubLoader.getInstance().loaded) {
                view.contentVisible = false;
                EpubNavigator pager = view.pager;
                pager.pendingFragment = anchor;
                pager.pendingNavigation = anchor != null && anchor.length() > 0;
                pager.loadChapter(spineIndex);
            }
        } else {
            ToastUtil.show(false, R.string.epub_invalid_file);
        }
    }

    @Override
    public List<IndexItem> getIndexItems() {
        EpubBook manifest = EpubLoader.getInstance().manifest;
        ArrayList<IndexItem> list = null;
        if (manifest == null) {
            return null;
        }
        Toc toc = EpubLoader.getInstance().manifest.toc;
        if (toc != null) {
            List<AppInfo> chapters = toc.navPoints;
            list = new ArrayList<>();
            for (AppInfo chapter : chapters) {
                if (chapter.getPackageName() != null && !TextUtils.isEmpty(chapter.getPackageName().trim())) {
                    list.add(new ChapterIndexItem(chapter));
                }
            }
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        if (indexVisible) {
            hideIndex();
            return;
        }
        if(!KSCommonViewerActivity.toastEnabled) return;
        if(viewerAutoScrollLayout != null && viewerAutoScrollLayout.getVisibility() == View.VISIBLE) {
            setAutoScrollPanelVisible(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setLoadingVisible(boolean loading) {
    }

    public void onQueryHandled() {
    }

    @Override
    public void handleLoadResult(boolean success, boolean fromContinuousLoad) {
        super.handleLoadResult(success, fromContinuousLoad);
        if (success) {
            currentSlideData = slideData;

            ((TextView) topMenuView.findViewById(R.id.viewer_menu_title)).setText(title);

            if (lastMessage != 3 && !isFinishing()) {
                try {
                    EpubLoadTask epubTask = createLoadTask();
                    EpubLoader.getInstance().contentSource = new RemoteContentSource();
                    EpubLoader.getInstance().manifest = new EpubBook();
                    EpubLoader loader = EpubLoader.getInstance();
                    ResourceReader.RootPath config = createSourceConfig();
                    ReaderListener listener = readerListener;
                    loader.sourceConfig = config;
                    loader.pageListener = listener;
                    epubTask.loader = loader;
                    epubTask.execute();
                } catch (IOException | XmlPullParserException e) {
                    readerListener.onItemLabelChanged(3, getString(R.string.epub_invalid_file));
                }
            }
        }
    }

    /**
     * The what of the last message handled; handleLoadResult uses it to avoid starting the book
     * load again.
     */
    public int lastMessage = -1;

    /**
     * Runs on the thread that created the activity, so loader callbacks sent through it update
     * views on the UI thread.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 3:
                    // Index 3 marks a failed load. The label is shown as the error when it is
                    // non-empty, a generic resource message is shown otherwise, and the reader
                    // closes.
                    if (message.arg1 == 3) {
                        AnalyticsTracker.captureMessage("jean_pd160317_1, " + seriesId + ", " + contentId, "CaughtException : [epub] TODO_CHECK");
                        if (message.obj instanceof String && !TextUtils.isEmpty((String) message.obj)) {
                            ToastUtil.show(false, (String) message.obj);
                        } else {
                            ToastUtil.show(false, R.string.notReadyResourceData);
                        }
                        finish();
                    } else {
                        // Otherwise the book opens at the pending spine, or at spine 0 when there
                        // is none, and page counting starts. onScrolled later applies the pending
                        // fraction.
                        if (pendingSpine >= 0 && pendingProgress >= 0) {
                            webView.moveToPage(pendingSpine);
                        } else {
                            webView.moveToPage(0);
                        }

                        refreshPageProgress();
                    }
            }
            lastMessage = message.what;
        }
    };

    @Override
    public void onClick(View view) {
        if (view == null) return;
        if (inputLocked) return;
        int id = view.getId();
        if (id == R.id.viewer_menu_toc) {
            // Each opening adds a new EpubIndexFragment into the index layout; hideIndex removes
            // it. The settings bar is closed so it does not cover the contents.
            int indexLayoutId = R.id.epub_index_layout;
            View layout = findViewById(indexLayoutId);
            Bundle args = new Bundle();
            args.putString("title", title);
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(this.getClassLoader(), EpubIndexFragment.class.getName());
            fragment.setArguments(args);
            FragmentManager support = this.getSupportFragmentManager();
            FragmentTransaction ft = support.beginTransaction();
            ft.add(indexLayoutId, fragment);
            ft.commit();
            layout.setVisibility(View.VISIBLE);
            indexFragment = fragment;
            indexVisible = true;
            if (bottomMenuView != null && bottomMenuView.getVisibility() == View.VISIBLE) {
                animateBottomMenu(false);
            }
        } else if (id == R.id.viewer_menu_comment) {
            AnalyticsTracker.logEvent(this, "");
            refreshViewerSession();
        } else if (id == R.id.viewer_menu_prev_page) {
            AnalyticsTracker.logEvent(this, "");
            showUnavailableFunctionNotice();
        } else if (id == R.id.viewer_menu_next_page) {
            AnalyticsTracker.logEvent(this, "");
            showUnavailableFunctionToast();
        } else if (id == R.id.viewer_menu_top_morabogi) {
            toggleMorabogiMode(view);
        } else if (id == R.id.viewer_menu_top_config) {
            AnalyticsTracker.logEvent(this, "");
            if(bottomMenuView.getVisibility() == View.VISIBLE) {
                animateBottomMenu(false);
            } else {
                animateBottomMenu(true);
            }
        } else if (id == R.id.viewer_menu_scroll_paging_toggle) {
            // The toggle's selected state equals the current horizontalLayout, so this flips the
            // mode. The position is saved first, margins and layer type are updated, and the page
            // is refreshed through onLayoutRefresh.
            boolean toScroll = !view.isSelected();
            if (!inputLocked) {
                AnalyticsTracker.logEvent(this, toScroll ? "뷰어모드_스크롤" : "뷰어모드_넘김");
                webView.savePosition();
                epubSettings.horizontalLayout = toScroll;
                inputLocked = true;
                if (toScroll) {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                webView.updateMargins();
                backView.updateMargins();
                updateScrollPagingToggle();
                updateAutoScrollLayout();
                if (toScroll) {
                    showViewModeToast(1, false);
                    onLayoutRefresh();
                } else {
                    showViewModeToast(0, false);
                    onLayoutRefresh();
                }
            }
            // Page counts depend on the mode, so they are looked up again under the new settings
            // key.
            refreshPageProgress();
        } else if (id == R.id.btn_auto_scroll_slow) {
            startAutoScroll(50L);
        } else if (id == R.id.btn_auto_scroll_normal) {
            startAutoScroll(20L);
        } else if (id == R.id.btn_auto_scroll_fast) {
            startAutoScroll(10L);
        } else if (id == R.id.epub_font_increase) {
            if(!inputLocked) {
                boolean fontSizeChanged = false;
                int originIndex = epubSettings.fontSizeIndex;
                // The index only moves inside the table bounds. A re-layout, with lock and saved
                // position, starts only if the value actually changed, so pressing at a limit just
                // refreshes the buttons.
                if (epubSettings.fontSizeIndex < EpubSettings.fontSizes.length - 1) {
                    ++epubSettings.fontSizeIndex;
                    epubSettings.pageNumberVisible = true;
                }
                if (originIndex < epubSettings.fontSizeIndex) {
                    fontSizeChanged = true;
                }
                if (fontSizeChanged) {
                    inputLocked = true;
                    webView.savePosition();
                    webView.pager.restoreProgress();
                }
            }
            updateFontSizeButtons();
            updateResetButton();
            refreshPageProgress();
        } else if (id == R.id.epub_font_decrease) {
            if(!inputLocked) {
                boolean fontSizeChanged = false;
                int originIndex = epubSettings.fontSizeIndex;
                // Same rule as the increase branch, for the lower bound of 0.
                if (epubSettings.fontSizeIndex > 0) {
                    --epubSettings.fontSizeIndex;
                    epubSettings.pageNumberVisible = true;
                }
                if (originIndex > epubSettings.fontSizeIndex) {
                    fontSizeChanged = true;
                }
                if (fontSizeChanged) {
                    inputLocked = true;
                    webView.savePosition();
                    webView.pager.restoreProgress();
                }
            }
            updateFontSizeButtons();
            updateResetButton();
            refreshPageProgress();
        } else if (id == R.id.epub_lineheight_increase) {
            if(!inputLocked) {
                boolean lineSpacingChanged = false;
                int originIndex = epubSettings.lineSpacingIndex;
                // Same change-only re-layout rule for line spacing.
                if (epubSettings.lineSpacingIndex < EpubSettings.lineSpacings.length - 1) {
                    ++epubSettings.lineSpacingIndex;
                    epubSettings.pageNumberVisible = true;
                }
                if (originIndex < epubSettings.lineSpacingIndex) {
                    lineSpacingChanged = true;
                }
                if (lineSpacingChanged) {
                    inputLocked = true;
                    webView.savePosition();
                    webView.pager.restoreProgress();
                }
            }
            updateLineHeightButtons();
            updateResetButton();
            refreshPageProgress();
        } else if (id == R.id.epub_lineheight_decrease) {
            if(!inputLocked) {
                boolean lineSpacingChanged = false;
                int originIndex = epubSettings.lineSpacingIndex;
                // Same rule for lowering line spacing, stopping at 0.
                if (epubSettings.lineSpacingIndex > 0) {
                    --epubSettings.lineSpacingIndex;
                    epubSettings.pageNumberVisible = true;
                }
                if (originIndex > epubSettings.lineSpacingIndex) {
                    lineSpacingChanged = true;
                }
                if (lineSpacingChanged) {
                    inputLocked = true;
                    webView.savePosition();
                    webView.pager.restoreProgress();
                }
            }
            updateLineHeightButtons();
            updateResetButton();
            refreshPageProgress();
        } else if (id == R.id.epub_padding_increase) {
            if(!inputLocked) {
                boolean paddingChanged = false;
                int originIndex = epubSettings.paddingIndex;
                // A padding change resizes both views through setWebViewMargins. Scroll mode uses
                // horizontal margins only; paging mode also uses vertical margins.
                if (epubSettings.paddingIndex < EpubSettings.paddingScales.length - 1) {
                    ++epubSettings.paddingIndex;
                    epubSettings.pageNumberVisible = true;
                }
                if (originIndex < epubSettings.paddingIndex) {
                    paddingChanged = true;
                }
                if (paddingChanged) {
                    if (epubSettings.horizontalLayout) {
                        setWebViewMargins(epubSettings.getHorizontalPadding(), 0, epubSettings.getHorizontalPadding(), 0);
                    } else {
                        setWebViewMargins(epubSettings.getHorizontalPadding(), epubSettings.getVerticalPadding(), epubSettings.getHorizontalPadding(), epubSettings.getVerticalPadding());
                    }
                }
            }
            updatePaddingButtons();
            updateResetButton();
            refreshPageProgress();
        } else if (id == R.id.epub_padding_decrease) {
            if(!inputLocked) {
                boolean paddingChanged = false;
                int originIndex = epubSettings.paddingIndex;
                // Same margin update when the padding level goes down.
                if (epubSettings.paddingIndex > 0) {
                    --epubSettings.paddingIndex;
                    epubSettings.pageNumberVisible = true;
                }
                if (originIndex > epubSettings.paddingIndex) {
                    paddingChanged = true;
                }
                if (paddingChanged) {
                    if (epubSettings.horizontalLayout) {
                        setWebViewMargins(epubSettings.getHorizontalPadding(), 0, epubSettings.getHorizontalPadding(), 0);
                    } else {
                        setWebViewMargins(epubSettings.getHorizontalPadding(), epubSettings.getVerticalPadding(), epubSettings.getHorizontalPadding(), epubSettings.getVerticalPadding());
                    }
                }
            }
            updatePaddingButtons();
            updateResetButton();
            refreshPageProgress();
        } else if (id == R.id.epub_theme_bg_white) {
            changeTheme(EpubSettings.EpubTheme.WHITE);
        } else if (id == R.id.epub_theme_bg_sephia) {
            changeTheme(EpubSettings.EpubTheme.ORANGE);
        } else if (id == R.id.epub_theme_bg_black) {
            changeTheme(EpubSettings.EpubTheme.BLACK);
        } else if (id == R.id.epub_theme_bg_gray) {
            changeTheme(EpubSettings.EpubTheme.GRAY);
        } else if (id == R.id.epub_font_to_gothic) {
            // Gothic maps to index 1. Counts are looked up again because a new font changes page
            // breaks.
            changeFontFamily(FONT_FAMILY_NAMES[1]);
            refreshPageProgress();
        } else if (id == R.id.epub_font_to_batang) {
            changeFontFamily(FONT_FAMILY_NAMES[0]);
            refreshPageProgress();
        } else if (id == R.id.epub_font_to_myeongjo) {
            changeFontFamily(FONT_FAMILY_NAMES[3]);
            refreshPageProgress();
        } else if (id == R.id.epub_setting_reset) {
            if(!inputLocked) {
                // Resets to the defaults and clears the customized flag, so onPause stops saving
                // these values. If padding changed, updateMargins re-lays out the view; if it was
                // already the default, margins stay the same, so restoreProgress is called to
                // re-lay out in the new font and size.
                boolean paddingWasDefault = epubSettings.paddingIndex == 2;
                webView.savePosition();
                epubSettings.fontSizeIndex = 5;
                epubSettings.lineSpacingIndex = 3;
                epubSettings.paddingIndex = 2;
                epubSettings.theme = EpubSettings.defaultTheme;
                epubSettings.fontName = "KoPubBatangLight";
                epubSettings.pageNumberVisible = false;
                updateFontSizeButtons();
                updateLineHeightButtons();
                updatePaddingButtons();
                updateResetButton();
                if (!paddingWasDefault) {
                    webView.updateMargins();
                    backView.updateMargins();
                }
                updateThemeSelection(epubSettings.theme);
                updateBackground(epubSettings.theme);
                updateFontSelection(epubSettings.fontName);
                webView.setVisibility(View.INVISIBLE);
                if (paddingWasDefault) webView.pager.restoreProgress();
            }
            refreshPageProgress();
        } else if (id == R.id.viewer_menu_top_bookmark) {
            ToastUtil.show(false, R.string.can_not_run_this_function);
        } else {
            super.onClick(view);
        }
    }

    /**
     * The single settings object shared with webView and backView. Edits here change how both
     * views lay out and measure pages.
     */
    public EpubSettings epubSettings;
    public View fontIncreaseButton;
    public View fontDecreaseButton;
    public TextView fontLevelText;
    public View lineHeightIncreaseButton;
    public View lineHeightDecreaseButton;
    public TextView lineHeightLevelText;
    public View paddingIncreaseButton;
    public View paddingDecreaseButton;
    public TextView paddingLevelText;
    public View gothicButton;
    public View batangButton;
    public View myeongjoButton;
    public View whiteButton;
    public View sepiaButton;
    public View grayButton;
    public View blackButton;
    public View resetButton;
    public View progressLayer;
    public View backLayer;

    /**
     * True while the table of contents fragment is shown. onBackPressed closes it first.
     */
    public boolean indexVisible = false;
    public Fragment indexFragment = null;
}
