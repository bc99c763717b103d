/*
 * Shows one slide content as a horizontal pager of page fragments, with a top menu (seek bar, page
 * label, share panel, chapter index), a bottom settings bar and an audio controller bar. Once the
 * inherited load step reports success through handleLoadResult, slideInfo drives
 * SlidePagerAdapter. The adapter's count is content positions 0..totalPage plus extraPageCount
 * trailing end pages. Pager, seek bar and label are kept in step: a page selection moves the seek
 * bar, a released seek bar scrolls the pager, and both feed updatePageIndicator. The morabogi mode
 * switches the static extraPageCount between 1 and 0 through updatePagerState, while
 * onWindowFocusChanged measures the container, stores a page scale in preferences and applies it
 * through applyFullscreenPagerLayout.
 */
package com.solronor.kakaoslide.viewer.page.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.talbelor.player.TalbelorMediaPlayer;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.GlobalApplication;
import com.solronor.kakaoslide.common.SlideViewPager;
import com.solronor.kakaoslide.page.model.KSlideChapter;
import com.solronor.kakaoslide.viewer.ViewerEndView;
import com.solronor.kakaoslide.viewer.media.SlideAudioControllBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.AudioPlaybackController;
import unnamed.DisplayUtil;
import unnamed.LoadingDialog;
import unnamed.PlayerListener;
import unnamed.PreferenceHelper;
import unnamed.SlideData;
import unnamed.SlideEdgeListener;
import unnamed.SlideIndexFragment;
import unnamed.SlidePage;
import unnamed.SlideXmlParser;
import unnamed.StringHelper;
import unnamed.ToastUtil;
import unnamed.UpdateNotifier;
import unnamed.ViewerEndFragment;
import unnamed.ViewerPageFragment;
import unnamed.ViewerPagingCallback;

/**
 * The activity is its own chapter-selection listener, click listener, end-page tap callback and
 * pager boundary callback, so all these paths work on the same fields below.
 */
public class SlideViewerActivity extends KSCommonViewerActivity implements
SlideIndexFragment.OnChapterSelectedListener, View.OnClickListener, ViewerEndView.TapCallback, TalbelorMediaPlayer.TalbelorMediaPlayerActivityRequestCodeGetter, ViewerPagingCallback {

    public SlidePagerAdapter pagerAdapter;

    /**
     * Number of end pages after the last content page: 1 normally, 0 while backgroundMode is on.
     * Being static, one value is shared by every instance of this activity, and the adapter count,
     * page label and last-page checks all read it.
     */
    public static int extraPageCount = 1;

    public SlideViewPager viewPager;

    /**
     * Assigned from the parent's slideData only when loading succeeds; until then the adapter
     * reports zero pages and updatePagerState returns at once.
     */
    public SlideData slideInfo;

    public View loadingView;

    public SeekBar seekBar;

    public TextView seekIndicator;

    public TextView totalPageIndicator;

    public SlideAudioControllBar audioControllerBar;

    // Clickable View
    public ImageButton shareKakaotalkButton;

    public ImageButton shareFacebookButton;

    public ImageButton shareClipboardButton;

    public ImageButton shareMoreButton;

    public View cancelShareAreaView;

    /**
     * 1-based page used to start and restore the pager, so the pager position is currentPage - 1;
     * kept apart from curPageIndex, the 0-based position of the last selected page.
     */
    public int currentPage = 1;

    /**
     * One-shot flag: when set from an intent, onResume opens the top menu once and clears it.
     */
    public boolean audioBarVisible = false;

    public View fragmentContainer;

    /**
     * While true, onBackPressed closes the chapter index instead of leaving the activity.
     */
    public boolean indexShown = false;

    public View shareRootLayout;

    /**
     * Labels from string arrays loaded in onCreate: prePageNames for position 0 and postPageNames
     * for the end pages, as chosen in updatePageIndicator.
     */
    public String [] prePageNames = null;
    public String [] postPageNames = null;

    public SlideIndexFragment indexFragment;

    /**
     * Assigned only in onPageSelected; isLastPage, getAdjustedPageIndex and updatePagerState read
     * it.
     */
    public int curPageIndex = 0;

    public AudioPlaybackController audioController = null;

    /**
     * Created lazily on the first page selection, then told the adjusted index of every selected
     * page.
     */
    public UpdateNotifier pageTracker = null;

    /**
     * Row id of the content in the local library, where the page read last is saved. A preview
     * has no row, so it stays 0.
     */
    public long _id = 0;

    /**
     * Latches the pager edge flags: true marks the first edge, false the last. Nothing in this
     * class sets either flag back to false, and isBoundaryHit reads them with the same boolean
     * mapping.
     */
    @Override
    public void setBoundaryHit(boolean hitVal) {
        if (hitVal) {
            firstBoundaryHit = true;
        } else {
            lastBoundaryHit = true;
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every call closes the share panel and shows the audio bar only when the controller holds a
     * pendingUri. When showing, the seek bar is first moved to the pager's current item so it
     * never opens on an old position.
     */
    @Override
    public void setTopMenuVisible(boolean visible) {
        if (visible)
            seekBar.setProgress(viewPager.getCurrentItem());
        audioControllerBar.setVisibility(
                getAudioController().pendingUri != null ? View.VISIBLE : View.GONE);
        shareRootLayout.setVisibility(View.GONE);
        super.setTopMenuVisible(visible);
    }

    /**
     * Maps pager positions to slides: 0..totalPage are content slots and anything past totalPage
     * is an end page. Example: totalPage 10 with extraPageCount 1 gives 12 positions, 0..10
     * content and 11 the end page.
     */
    public class SlidePagerAdapter extends FragmentPagerAdapter {

        public SlidePagerAdapter(FragmentManager fm) {

            super(fm);

        }

        /**
         * POSITION_NONE tells the pager that no slot keeps its place, so every
         * notifyDataSetChanged makes it lay out all slots again, which a changed count needs.
         */
        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;

        }

        @Override
        public int getCount() {

            // No pages are offered when the display cannot use the pager layout or before a
            // successful load, so the pager stays empty in those states.
            if (!DisplayUtil.supportsPagerLayout(SlideViewerActivity.this)) return 0;
            if (slideInfo == null) return 0;

            return slideInfo.totalPage + 1 + extraPageCount;

        }

        /**
         * Positions past the content pages hold the end page. Every other position shows the page
         * of slide.xml with that number, so the leading position 0 shows page 0 when there is one.
         */
        @Override
        public Fragment getItem(int position) {

            if (position > slideInfo.totalPage)
                return createEndFragment();

            SlidePage page = null;

            // Linear search by page number; if several pages share a number, the last one wins
            // because the loop does not stop early.
            for (SlidePage p : slideInfo.pages)
                if (p.number == position)
                    page = p;

            // A position without a matching page still gets a page fragment, but with null page,
            // sub-page and audio URLs.
            if (page == null)
                return newPageFragment(position, sessionId, contentId, seriesId, title, baseUrl, null, null,
                        slideInfo.totalPage, null, false, null, title);

            // File names are joined to baseUrl with a slash. Sub-page and audio URLs stay null
            // when the page has no such file, and newPageFragment then leaves those arguments out.
            return newPageFragment(position, sessionId, contentId, seriesId, title, baseUrl,
                    baseUrl + "/" + page.fileName,
                    page.subFileName == null ? null : baseUrl + "/" + page.subFileName,
                    slideInfo.totalPage,
                    page.audioFileName == null ? null : baseUrl + "/" + page.audioFileName,
                    page.autoPlay, null, title);

        }

        @Override
        public float getPageWidth(int position) {

            return 1f;

        }

    }

    /**
     * Pauses audio only when the controller is both active and loading; used before opening the
     * index or the share panel.
     */
    public void stopPlayerIfActive() {

        if (getAudioController().isActive() && getAudioController().isLoading())
            getAudioController().requestPause();

    }

    public class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override

        public void onPageSelected(int position) {

            // Keeps the seek bar in step with swipes and taps; the check skips the call when the
            // bar is already there, as after onStopTrackingTouch started this scroll.
            if (seekBar.getProgress() != position)
                seekBar.setProgress(position);

            int count = pagerAdapter.getCount();

            // Set once the last content position or any later one is selected, and not cleared
            // here. Example: count 12 with one end page sets it at positions 10 and 11.
            if (position >= count - extraPageCount - 1) {

                completed = true;

            }

            getAudioController().lastEventTime = 0L;

            curPageIndex = position;

            // getAdjustedPageIndex reports the first end position (count - extraPageCount) as 0
            // and passes every other position unchanged, e.g. with count 12 index 11 reports 0 and
            // index 5 reports 5.
            if (pageTracker == null)
                pageTracker = new UpdateNotifier();

            pageTracker.notifyIndexChanged(
                    getAdjustedPageIndex());

            // isLastPage is true only at or after count - extraPageCount, which with count 12 and
            // one end page is position 11.
            if( isLastPage() )
                getViewerSession().onLastPageReached();

        }

        @Override

        public void onPageScrolled(int position, float positionOffset,

                                   int positionOffsetPixels) {

        }

        @Override

        public void onPageScrollStateChanged(int state) {

        }

    }

    public class SeekBarChangeListener implements
            SeekBar.OnSeekBarChangeListener {

        @Override

        public void onProgressChanged(SeekBar seekBar, int progress,

                                      boolean fromUser) {

            // Runs for user drags and for setProgress calls alike. getMax() + 1 is the pager
            // count, the same max that updatePagerState and handleLoadResult pass.
            updatePageIndicator(
                    progress, seekBar.getMax() + 1);

        }

        @Override

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override

        public void onStopTrackingTouch(SeekBar seekBar) {

            // The pager moves only when the thumb is released, so a drag across many positions
            // changes only the label and scrolls once.
            int progress = seekBar.getProgress();

            if (viewPager.getCurrentItem() != progress)
                scrollToPage(progress);

        }
    }

    public boolean firstBoundaryHit = false, lastBoundaryHit = false;

    /**
     * Rebuilds the pager after the end page is switched on or off. currentPage is taken from
     * curPageIndex + 1 and clamped into 1..pageCount, but the pager is moved only when moveNext is
     * asked or the old page no longer exists. Example: totalPage 10, sitting on the end page
     * (index 11), turning it off gives pageCount 11; currentPage 12 is clamped to 11 and the pager
     * jumps to position 10 without animation.
     */
    public void updatePagerState(boolean showExtraPage, boolean moveNext) {

        if (slideInfo == null || viewPager == null)
            return;

        extraPageCount = showExtraPage ? 1 : 0;

        currentPage = curPageIndex + 1;

        int pageCount = slideInfo.totalPage + 1 + extraPageCount;

        // Seek bar values equal pager positions, so its max is the last position.
        seekBar.setMax(pageCount - 1);

        // The adapter learns the new count before setCurrentItem below, so the pager is not moved
        // to a position it does not know yet.
        pagerAdapter.notifyDataSetChanged();

        if (moveNext || currentPage > pageCount) {

            if (moveNext)
                currentPage++;

            if (currentPage > pageCount)
                currentPage = pageCount;

            if (currentPage < 1)
                currentPage = 1;

            viewPager.setCurrentItem(currentPage - 1, false);

            updatePageIndicator(currentPage - 1, pageCount);

        }

    }

    /**
     * cur is a 0-based position and max the total number of positions; negative cur is ignored.
     * Example with max 12 and one end page: cur 0 shows prePageNames[0], cur 5 shows "5" and " /
     * 10", cur 11 shows postPageNames[0].
     */
    public void updatePageIndicator(int cur, int max) {

        if (cur < 0)
            return;

        // Because negatives returned above, only cur 0 reaches this branch, so only
        // prePageNames[0] is ever used.
        if( cur < 1 ) {

            seekIndicator.setText(prePageNames[cur]);
            totalPageIndicator.setText("");

        } else if( cur + 1 > max - extraPageCount ) {

            // cur - max + extraPageCount turns the first end position into index 0: with max 12
            // and one end page, cur 11 gives 11 - 12 + 1 = 0.
            seekIndicator.setText(postPageNames[cur - max + extraPageCount]);
            totalPageIndicator.setText("");

        } else {

            // Content page n sits at position n, so the position itself is the shown number.
            seekIndicator.setText(StringHelper.newBuilderFrom("").append(
                    cur - 1 + 1).toString());

            // max - 1 - extraPageCount is the last content page number, e.g. 12 - 1 - 1 = 10.
            totalPageIndicator.setText(StringHelper.newBuilderFrom(" / ").append(
                    max - 1 - extraPageCount).toString());

        }

    }

    /**
     * indexShown is cleared first, so the flag is off even if the transaction throws. The cached
     * indexFragment is preferred, with whatever fragment the index container holds as fallback;
     * the field itself is not cleared. Any exception silently skips the remaining steps.
     */
    public final void hideIndexList() {

        indexShown = false;

        try {

            FragmentManager fm = getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fm.beginTransaction();

            Fragment shownIndex = indexFragment != null ? indexFragment : fm.findFragmentById(R.id.slideindexlayout);

            if (shownIndex != null)
                fragmentTransaction.remove(shownIndex);

            fragmentTransaction.commit();

            findViewById(R.id.slideindexlayout).setVisibility(View.GONE);

        } catch (Exception e) {

            e.getMessage();

        }

    }

    /**
     * Packs one page's settings into the arguments of a new ViewerPageFragment under short keys.
     * Page, sub-page and audio URLs are passed whole; sub_slide_url and audio_url are put only
     * when non-empty, while the auto-play flag is always put. skdl comes from the loaded
     * slideData's version and is null before a load.
     */
    public Fragment newPageFragment(int pageNum, int lcsa, String pcsa, String scsa, String title, String mpodo, String mine, String subSlideUrl, int totalPageNum, String audioUrl, boolean autoPlay, String binImageUrl, String jjokTitle) {

        int pageLayoutId = R.layout.slide_viewer_page_with_bottom_menu_fragment;

        final String skdl = this.slideData == null ? null : this.slideData.version;
        ViewerPageFragment pageFragment = new ViewerPageFragment();
        Bundle data = new Bundle();
        data.putInt("lcsa", lcsa);
        data.putString("pcsa", pcsa);
        data.putString("scsa", scsa);
        data.putString("mpodo", mpodo);
        data.putString("mine", mine);
        if (pageLayoutId > 0) data.putInt("lid", pageLayoutId);
        data.putBoolean("scal", true);
        data.putBoolean("bscro", false);
        data.putString("skdl", skdl);
        data.putString("una", binImageUrl);
        data.putString("jjok_title", jjokTitle);

        data.putString("title", title);
        data.putInt("cur_page_num", pageNum);
        data.putInt("total_page_num", totalPageNum);

        if (subSlideUrl != null && subSlideUrl.length() > 0) {
            data.putString("sub_slide_url", subSlideUrl);
        }

        if (pageLayoutId > 0) {
            data.putInt("lid", pageLayoutId);
        }

        if (audioUrl != null && audioUrl.length() > 0) {

            data.putString("audio_url", audioUrl);

        }

        data.putBoolean("audio_auto_play", autoPlay);

        pageFragment.setArguments(data);

        return pageFragment;

    }

    public int getAdjustedPageIndex() {

        return curPageIndex == pagerAdapter.getCount() - extraPageCount ? 0 : curPageIndex;

    }

    public Fragment createEndFragment() {

        return new ViewerEndFragment();

    }

    /**
     * Copies the chapters into an ArrayList because putParcelableArrayList takes only that type. A
     * null chapter list, or an exception while reading it such as a null slideInfo, gives an empty
     * index rather than a failure.
     */
    public SlideIndexFragment createIndexFragment() {

        ArrayList<KSlideChapter> list = new ArrayList<>();

        List<KSlideChapter> chapters = null;

        try {
            chapters = this.slideInfo.chapters;
        } catch (Exception e) { }

        if (chapters != null)
            for(KSlideChapter chapter : chapters)
            list.add(chapter);

        SlideIndexFragment frag = new SlideIndexFragment();

        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList("indexList", list);

        frag.setArguments(bundle);

        return frag;

    }

    public boolean isLastPage() {

        return curPageIndex >= pagerAdapter.getCount() - extraPageCount;

    }

    /**
     * Both page-turn methods delegate to SlideViewPager and return whatever it reports.
     */
    public boolean goToNextPage(boolean slide) {

        return viewPager.pageRight(slide);

    }

    public boolean goToPreviousPage(boolean slide) {

        return viewPager.pageLeft(slide);

    }

    public void saveCurrentStateToDb(int curPageNum) {

        String tag = "saveCurStateToLocalDB : ";

        tag = this + tag + "_id=" + _id + ", page=" + curPageNum;

    }

    @Override
    public String getParentDirectory(String path) {

        return super.getParentDirectory(path);

    }

    /**
     * Smooth scroll that is skipped when the pager is already there or the activity is finishing;
     * an IllegalStateException from the pager is dropped instead of propagated.
     */
    public void scrollToPage(int index) {

        try {

            if (viewPager.getCurrentItem() != index && !isFinishing()) {

                viewPager.setCurrentItem(index, true);

            }

        } catch (IllegalStateException ie) {
        }

    }

    @Override
    public SlideXmlParser getSlideParser() {

        return new SlideXmlParser();

    }

    /**
     * The start page is 1-based and defaults to 1. Zero, negative values and a missing bundle also
     * give 1, and handleLoadResult later caps it at the page count.
     */
    @Override
    public void readIntentExtras(Bundle args, Bundle savedInstanceState) {

        super.readIntentExtras(args, savedInstanceState);

        currentPage = 1;

        if (args != null) {

            currentPage = args.getInt("start", 1);

            if (currentPage < 1)
                currentPage = 1;

        }

        audioBarVisible = args != null && args.getBoolean("AudioControllerBarVisible", false);

    }

    /**
     * Splits the tapped view into quarters: the left quarter pages back, the right quarter
     * forward, and the middle opens the top menu. Example: width 1000 pages back below 250 and
     * forward above 750. A null view is ignored.
     */
    @Override
    public void onTap(View view, MotionEvent e) {

        float x = e.getX();

        String msg = "OnEndJjokSingleTabConfirmed anchorView : " + view
                + " xPos : " + x;

        if (view == null)
            return;

        if (x < view.getWidth() * 0.25f) {

            goToPreviousPage(true);

        } else if (x > view.getWidth() * 0.75f) {

            goToNextPage(true);

        } else {

            setTopMenuVisible(true);

        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Closes the menu first, then finishes the viewer session's context only when that context is
     * an Activity.
     */
    @Override
    public void finishHostActivity() {
        setTopMenuVisible(false);

        Context context = getViewerSession().context;

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StringBuilder sb = StringHelper.newBuilderFrom("SlideViewerActivity.onActivityResult. + ");
        sb.append("requestCode:").append(requestCode);
        sb.append(", resultCode:").append(resultCode);
        sb.append(", data:").append(data);
        sb.toString();
    }

    /**
     * Back closes an open index first; only a later press reaches the parent.
     */
    @Override
    public void onBackPressed() {

        if (indexShown == true) {

            hideIndexList();

            return;

        }

        super.onBackPressed();

    }

    /**
     * Single dispatcher for the views registered in onCreate; ids not matched here go to the
     * parent's onClick.
     */
    @SuppressLint("WrongViewCast")
	@Override
    public void onClick(View v) {

        int vId = v.getId();

        if (vId == R.id.slide_viewer_menu_layout) {

            setTopMenuVisible(false);

        } else if (vId == R.id.viewer_menu_toc) {

            AnalyticsTracker.logEvent(this,
                    "\uBDF0\uC5B4>\uBAA9\uB85D");

            stopPlayerIfActive();

            indexShown = true;

            // An index fragment is created and added only when the container holds none, and
            // commitAllowingStateLoss lets this run even after state was saved. The new fragment
            // is cached and told to report chapter picks here. Exceptions are swallowed after
            // indexShown was already set.
            try {

                FragmentManager fm = getSupportFragmentManager();

                Fragment indexFragment = fm.findFragmentById(R.id.slideindexlayout);

                View indexLayout = findViewById(R.id.slideindexlayout);

                if (indexFragment == null) {

                    indexFragment = this.createIndexFragment();

                    FragmentManager fmi = getSupportFragmentManager();

                    FragmentTransaction fragmentTransactioni = fmi.beginTransaction();

                    fragmentTransactioni.add(R.id.slideindexlayout, indexFragment);

                    fragmentTransactioni.commitAllowingStateLoss();

                    this.indexFragment = (SlideIndexFragment) indexFragment;

                    this.indexFragment.listener = this;

                }

                indexLayout.setVisibility(View.VISIBLE);

            } catch (Exception e) {

            }

        } else if (vId == R.id.guide_popup) {

            // With serviceEnabled off, onCreate no longer inflates and shows this popup.
            GlobalApplication app = GlobalApplication.getInstance(this);

            if (app != null) {

                app.serviceEnabled = false;

            }

            v.setVisibility(View.GONE);

        } else if (vId == R.id.viewer_menu_top_share) {

            AnalyticsTracker.logEvent(this,
                    "\uBDF0\uC5B4>\uACF5\uC720");

            // The share event is logged before canShare is checked, so a refused share is still
            // counted.
            if (!canShare())
                return;

            stopPlayerIfActive();

            // Toggles the share panel. Opening it hides the audio bar, and cancel_share_area_view
            // brings the bar back.
            if (shareRootLayout.getVisibility() == View.VISIBLE) {

                shareRootLayout.setVisibility(View.GONE);

            } else {

                shareRootLayout.setVisibility(View.VISIBLE);
                audioControllerBar
                        .setVisibility(View.GONE);

            }

        } else if (vId == R.id.viewer_menu_comment) {

            AnalyticsTracker.logEvent(this,
                    "\uBDF0\uC5B4>\uB313\uAE00");

            refreshViewerSession();

        } else if (vId == R.id.viewer_menu_prev_page) {

            AnalyticsTracker.logEvent(this,
                    "\uBDF0\uC5B4>Prev");

            showUnavailableFunctionNotice();

        } else if (vId == R.id.viewer_menu_next_page) {

            AnalyticsTracker.logEvent(this,
                    "\uBDF0\uC5B4>Next");

            showUnavailableFunctionToast();

        } else if (v.getId() == R.id.viewer_menu_top_morabogi) {

            toggleMorabogiMode(v);

        } else if (v.getId() == R.id.viewer_menu_top_config) {

            AnalyticsTracker.logEvent(this,
                    "\uBDF0\uC5B4>\uC124\uC815");

            // Toggles the bottom settings bar by its current visibility.
            if (bottomMenuView.getVisibility() == View.VISIBLE)

                animateBottomMenu(false);

            else

                animateBottomMenu(true);

        } else if (vId == R.id.img_btn_share_to_kakaotalk) {

            // showShareUnavailable shows a toast only when no contentId is set; otherwise these
            // taps do nothing.
            showShareUnavailable();

        } else if (vId == R.id.img_btn_share_to_facebook) {

            showShareUnavailable();

        } else if (vId == R.id.img_btn_share_to_clipboard) {

            showShareUnavailable();

        } else if (vId == R.id.img_btn_share_to_more) {

            showShareUnavailable();

        } else if (vId == R.id.cancel_share_area_view) {

            // Closing the share panel restores the audio bar with the same pendingUri rule as
            // setTopMenuVisible.
            if (shareRootLayout.getVisibility() == View.VISIBLE) {
                shareRootLayout.setVisibility(View.GONE);
                audioControllerBar
                        .setVisibility(
                                getAudioController().pendingUri != null ? View.VISIBLE
                                        : View.GONE);
            }

        } else if (vId == R.id.audio_state_area) {

            // Jumps to the pager position the audio controller recorded as startPosition.
            scrollToPage(getAudioController().startPosition);

        } else {

            super.onClick(v);

        }

    }

    public void showShareUnavailable() {

        if (contentId == null)
            ToastUtil.show(false, R.string.can_not_run_this_function);

    }

    /**
     * extraPageCount is derived before any adapter count is asked for, and the layout is set
     * before every findViewById below.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extraPageCount = GlobalApplication.getInstance(this).backgroundMode ? 0 : 1;

        String model = Build.MODEL;

        prePageNames = getResources().getStringArray(R.array.pre_extra_pages_names);
        postPageNames = getResources().getStringArray(R.array.post_extra_pages_names);

        setContentView(R.layout.slide_viewer_activity);

        TextView tv = (TextView) findViewById(R.id.viewer_menu_title);
        tv.setText(title);

        findViewById(R.id.slide_viewer_menu_layout).setOnClickListener(this);
        findViewById(R.id.viewer_menu_top_back).setOnClickListener(this);
        findViewById(R.id.viewer_menu_top_share).setOnClickListener(this);
        findViewById(R.id.viewer_menu_prev_page).setOnClickListener(this);
        findViewById(R.id.viewer_menu_next_page).setOnClickListener(this);
        findViewById(R.id.viewer_menu_top_morabogi).setOnClickListener(this);
        // The morabogi button's selected state mirrors backgroundMode, the same setting that chose
        // extraPageCount.
        findViewById(R.id.viewer_menu_top_morabogi).setSelected(GlobalApplication.getInstance(this).backgroundMode);
        findViewById(R.id.viewer_menu_top_config).setOnClickListener(this);

        bottomMenuView = findViewById(R.id.setting_bar);

        setupNightShiftSwitch(bottomMenuView, true);
        setupBrightnessControl(bottomMenuView);
        setupVolumeKeySwitch(bottomMenuView);
        setupHideCommentsSwitch(bottomMenuView);

        pagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());

        viewPager = (SlideViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // The pager stays hidden, with the loading view shown, until handleLoadResult succeeds.
        viewPager.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new PagerPageChangeListener());

        viewPager.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);

        viewPager.edgeListener = new SlideEdgeListener(this);

        loadingView = findViewById(R.id.loading_progressBar);
        loadingView.setVisibility(View.VISIBLE);
        topMenuView = findViewById(R.id.slide_viewer_menu_layout);

        seekBar = (SeekBar) findViewById(R.id.viewer_menu_seekbar);
        seekIndicator = (TextView) findViewById(R.id.viewer_menu_seekbar_indicator);
        totalPageIndicator = (TextView) findViewById(R.id.viewer_menu_seekbar_total_page_indicator);

        shareKakaotalkButton = (ImageButton) findViewById(R.id.img_btn_share_to_kakaotalk);
        shareFacebookButton = (ImageButton) findViewById(R.id.img_btn_share_to_facebook);
        shareClipboardButton = (ImageButton) findViewById(R.id.img_btn_share_to_clipboard);
        shareMoreButton = (ImageButton) findViewById(R.id.img_btn_share_to_more);
        cancelShareAreaView = findViewById(R.id.cancel_share_area_view);
        shareRootLayout = (LinearLayout) findViewById(R.id.share_root_layout);

        audioControllerBar = (SlideAudioControllBar) findViewById(R.id.slide_main_audio_controller_bar);
        audioControllerBar.bindViews();

        shareKakaotalkButton.setOnClickListener(this);
        shareFacebookButton.setOnClickListener(this);
        shareClipboardButton.setOnClickListener(this);
        shareMoreButton.setOnClickListener(this);
        cancelShareAreaView.setOnClickListener(this);

        findViewById(R.id.viewer_menu_comment).setOnClickListener(this);
        findViewById(R.id.viewer_menu_toc).setOnClickListener(this);

        shareRootLayout.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener());

        fragmentContainer = findViewById(R.id.slide_viewer_fragment);

        // When the display cannot use the pager layout, the container stays invisible until
        // onWindowFocusChanged shows it. Otherwise the fullscreen layout stored earlier is applied
        // at once.
        if (!DisplayUtil.supportsPagerLayout(this))
            fragmentContainer.setVisibility(View.INVISIBLE);
        else
            applyFullscreenPagerLayout();

        GlobalApplication app = GlobalApplication.getInstance(this);

        if (app != null) {

            if (app.serviceEnabled) {

                View profileViewStub = null;
                // The first time, the popup exists only as a ViewStub and is inflated. Inflation
                // replaces the stub in the hierarchy, so later lookups find guide_popup directly.
                ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_guide_popup);

                if (viewStub != null) {

                    profileViewStub = viewStub.inflate();

                } else {

                    profileViewStub = findViewById(R.id.guide_popup);

                }

                if (profileViewStub != null) {

                    profileViewStub.setOnClickListener(this);
                    profileViewStub.setVisibility(View.VISIBLE);

                }

            } else {

                View profileViewStub = findViewById(R.id.guide_popup);

                if (profileViewStub != null) {

                    profileViewStub.setVisibility(View.GONE);

                }

            }
        }

        // The controller is started before setup binds it to the bar; the bar begins invisible and
        // its state area is routed to onClick.
        getAudioController().start(getApplicationContext());

        if (audioControllerBar != null) {

            audioControllerBar
                    .setVisibility(View.INVISIBLE);

            if (audioControllerBar.stateArea != null) {

                audioControllerBar.stateArea.setOnClickListener(this);

            }
            getAudioController().setup(audioControllerBar);
        }
    }

    /**
     * Lazy creation lets any method use the controller, including ones that run before onCreate
     * reaches it.
     */
    public AudioPlaybackController getAudioController() {

        if (audioController == null)
            audioController = new AudioPlaybackController(this);

        return audioController;

    }

    /**
     * Dialog id 0 is a non-cancelable loading dialog on a translucent theme; other ids go to the
     * parent.
     */
    @Override
    public Dialog onCreateDialog(int id) {

        if (id == 0) {

            Dialog dialog = new LoadingDialog(this, android.R.style.Theme_Translucent);

            dialog.setCancelable(false);

            return dialog;

        }

        return super.onCreateDialog(id);
    }

    /**
     * Playback is stopped and reset only when active, but the receiver is always unregistered and
     * the stop always notified, all before super.
     */
    @Override
    public void onDestroy() {

        if (getAudioController().isActive()) {
            getAudioController().stop();
            getAudioController().reset();
        }

        getAudioController().unregisterReceiver();

        getAudioController().notifyStopped();

        super.onDestroy();

    }

    /**
     * Menu toggles the top menu. With volume-key paging on and audio not loading, volume presses
     * are consumed here so the volume does not change, and the page turn happens in onKeyUp.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_MENU:

                setTopMenuVisible(topMenuView.getVisibility() != View.VISIBLE);
                break;

        }

        if (volumeKeyPaging && viewPager != null && !getAudioController().isLoading()) {

            switch (keyCode) {

                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    return true;

            }

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Volume down pages forward and volume up pages back, without animation. onKeyDown checks
        // the same conditions, so a key is handled on both edges or on neither.
        if (volumeKeyPaging && viewPager != null && !getAudioController().isLoading()) {

            switch (keyCode) {

                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    goToNextPage(false);
                    return true;

                case KeyEvent.KEYCODE_VOLUME_UP:
                    goToPreviousPage(false);
                    return true;

                default:
                    break;

            }

        }

        return super.onKeyUp(keyCode, event);

    }

    @Override
    public void onNewIntent(Intent intent) {

        // super replaces contentId with the new intent's, so the shown content's id is kept first.
        String shownContentId = this.contentId;

        super.onNewIntent(intent);

        // The audio controller restarts only when the new intent's pcsa differs, ignoring case,
        // from the content shown before; a null pcsa never restarts it.
        String contentId = this.getIntent().getExtras().getString("pcsa");

        if (contentId != null && !contentId.equalsIgnoreCase(shownContentId)) {

            getAudioController().start(getApplicationContext());

        }

        // Every new intent asks onResume to open the top menu once.
        audioBarVisible = true;

    }

    /**
     * Remembers the 1-based page so a later restart begins there; the local save runs only for
     * content with a library row (_id > 0).
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onPause() {
        super.onPause();

        if (slideInfo != null && viewPager != null) {

            int page = viewPager.getCurrentItem() + 1;

            if (_id > 0)
                saveCurrentStateToDb(page);

            currentPage = page;

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (audioBarVisible) {

            audioBarVisible = false;

            setTopMenuVisible(true);

        }

        // A new PlayerListener replaces the previous one on every resume.
        playerListener = new PlayerListener();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Saves the 1-based page under "start", or -1 before a successful load.
        // restoreCompletedState ignores values not above 0, so -1 keeps the current page.
        if (initialized && viewPager != null)
            outState.putInt("start", slideInfo != null ? viewPager
                    .getCurrentItem() + 1 : -1);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {

        super.onStop();

    }

    /**
     * Each time the window gains focus, a 294 x 448 dp page box is fitted into the container. The
     * scale and sizes are stored in preferences, then the pager layout is applied again and the
     * container is shown.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && fragmentContainer != null) {
            int width = fragmentContainer.getWidth();
            int height = fragmentContainer.getHeight();

            final int optimalWidth = 294;
            final int optimalHeight = 448;

            Resources res = getResources();

            DisplayMetrics metrics = res.getDisplayMetrics();

            int displayHeight = metrics.heightPixels;

            Rect rectgle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
            int statusBarHeight = rectgle.top;
            window.findViewById(Window.ID_ANDROID_CONTENT).getTop();

            // The container height is capped by the display height minus the status bar offset,
            // taken from the visible frame's top.
            height = Math.min(height, displayHeight - statusBarHeight);

            float ssize;
            boolean fitWidth;

            float r = width / (float) height;

            // A container wider than 294:448 is limited by its height, any other by its width.
            // Example: 1080 x 1848 px at density 3 gives r ≈ 0.584, below ≈ 0.656, so ssize = 1080
            // / 3 / 294 ≈ 1.224 and fitWidth is true.
            if (r > optimalWidth / (float) optimalHeight) {
                ssize = height / metrics.density / optimalHeight;
                fitWidth = false;
            } else {
                ssize = width / metrics.density / optimalWidth;
                fitWidth = true;
            }

            // The scale is floored to two decimals: 1.224 becomes 1.22, giving 358 x 546 dp and a
            // width of 1076 px at density 3.
            ssize = (float) (Math.floor(ssize * 100) / 100.0);

            int ssWidth = (int) (optimalWidth * ssize);
            int ssHeight = (int) (optimalHeight * ssize);

            int ssWidthPx = (int) (optimalWidth * ssize * metrics.density);

            int ssHeightPx;

            // Only at density exactly 1.5 is the pixel height rounded up. Elsewhere it is
            // truncated: 448 * 1.22 * 3 = 1639.68 gives 1639.
            if (metrics.density == 1.5)
                ssHeightPx = (int) Math.ceil(optimalHeight * ssize * metrics.density);

            else
                ssHeightPx = (int) (optimalHeight * ssize * metrics.density);

            // The page margin is 15 dp in pixels, 45 at density 3.
            int ssMargin = (int) (15 * res.getDisplayMetrics().density);

            final SharedPreferences prefs =
                    PreferenceHelper.getPreferences(this);

            SharedPreferences.Editor e = prefs.edit();

            e.putInt("viewer_fullscreen_webview_width_px", ssWidthPx);
            e.putInt("viewer_fullscreen_webview_height_px", ssHeightPx);

            e.putInt("viewer_fullscreen_webview_width_dp", ssWidth);
            e.putInt("viewer_fullscreen_webview_height_dp", ssHeight);

            e.putInt("viewer_fullscreen_pager_margin_px", ssMargin);

            e.putBoolean("viewer_fullscreen_pager_is_fit_width", fitWidth);

            e.putFloat("viewer_fullscreen_pager_ratio", ssize);

            e.putInt("viewer_page_layout_version", 3);

            // commit writes synchronously, so applyFullscreenPagerLayout below already reads the
            // new values.
            e.commit();

            applyFullscreenPagerLayout();

            // Refreshing the adapter makes the pager lay out its slots again after the new layout
            // was applied.
            pagerAdapter.notifyDataSetChanged();

            fragmentContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads the stored fit-width flag and margin; before onWindowFocusChanged has stored them, the
     * defaults false and 0 apply. Only in fit-width mode is the pager widened to the screen width
     * and the container painted black, while the margin is set in both modes.
     */
    public void applyFullscreenPagerLayout() {

        if( viewPager == null)
            return;

        boolean fitWidth = PreferenceHelper.getPreferences(this).
                getBoolean("viewer_fullscreen_pager_is_fit_width", false);

        int displayWidth = DisplayUtil.getScreenWidth(this);

        if (fitWidth) {

            ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
            lp.width = displayWidth;

            viewPager.requestLayout();

            fragmentContainer.setBackgroundColor(Color.BLACK);

        }

        viewPager.setPageMargin(
                PreferenceHelper.getPreferences(this).
                        getInt("viewer_fullscreen_pager_margin_px", 0));
    }

    /**
     * On success the loaded slideData becomes slideInfo, and the seek bar and adapter take the new
     * count. currentPage is clamped into 1..pageCount before the pager jumps there without
     * animation and is shown. Example: start 50 with totalPage 10 and one end page gives pageCount
     * 12, opening on position 11, the end page. A failed load leaves the pager hidden.
     */
    @Override
    public void handleLoadResult(boolean succ, boolean local) {

        super.handleLoadResult(succ, local);

        if (succ) {

            AppUtils.handleDrmStatus(2, this, null);
            slideInfo = slideData;

            int pageCount = slideInfo.totalPage + 1 + extraPageCount;

            seekBar.setMax(pageCount - 1);

            String skdl = slideInfo.version;

            pagerAdapter.notifyDataSetChanged();

            if (currentPage > pageCount)
                currentPage = pageCount;

            // 최소 값은 1
            if (currentPage < 1)
                currentPage = 1;

            viewPager.setCurrentItem(currentPage - 1, false);

            updatePageIndicator(currentPage - 1, pageCount);

            viewPager.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Turning morabogi off brings the end page back without moving forward, so the pager moves
     * only if the current page no longer exists.
     */
    @Override
    public void setMorabogiOff() {

        super.setMorabogiOff();

        updatePagerState(true, false);

    }

    @Override
    public boolean isBoundaryHit(boolean preState) {

        return preState ? firstBoundaryHit : lastBoundaryHit;

    }

    @Override
    public void setMorabogiOn() {

        super.setMorabogiOn();

        // Turning morabogi on removes the end page; a reader sitting on it is clamped back to the
        // last content page by updatePagerState.
        updatePagerState(false, false);

    }

    /**
     * Only a positive saved start replaces currentPage; the -1 written before a load, or a missing
     * key, keeps the current value.
     */
    @Override
    public void restoreCompletedState(Bundle saveInstanceState) {
        super.restoreCompletedState(saveInstanceState);
        int val = saveInstanceState.getInt("start", -1);
        if(val > 0){
            currentPage = val;
        }
    }

    /**
     * The audio bar follows the menus only when the controller holds a non-empty pendingUri;
     * TextUtils.isEmpty treats null as empty.
     */
    @Override
    public void setMenuViewsVisibility(int visibility) {

        super.setMenuViewsVisibility(visibility);

        if(audioControllerBar != null) {
            audioControllerBar.setVisibility(
                    !TextUtils.isEmpty(getAudioController().pendingUri) && visibility == View.VISIBLE
                            ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void updateViewerMenu() {
    }

    @Override
    public boolean isComicViewer() {

        return true;

    }

    @Override
    public int getTalbelorMediaPlayerActivityRequestCode() {

        return 17;

    }

}
