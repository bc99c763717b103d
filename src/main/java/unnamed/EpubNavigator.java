/*
 * Tracks chapter and page position for an EpubView and drives navigation inside it. loadChapter
 * reads a chapter through the shared EpubLoader and shows it as HTML. The page script then reports
 * page counts through responsePageCounting, which sets pageCount and totalPages and runs any
 * pending navigation. pageLoading guards against overlapping moves: it is set when a load or
 * scroll starts and cleared in onPageScrolled or when counts arrive.
 */
package unnamed;

import android.util.Log;

import com.solronor.androidepubreader.view.EpubView;

import java.io.IOException;

public class EpubNavigator implements EpubScriptListener {
    public EpubView epubView;
    public int pageIndex = 0;
    public int scrollPage = 0;
    public int pageCount = 0;
    public int totalPages = 0;
    public boolean pendingNavigation = false;
    public boolean pageLoading = false;
    public int pendingPageNumber = 0;
    public String pendingFragment = "";
    public double pendingProgress = 0;
    public int scrollHeight = 0;

    public EpubNavigator(EpubView epubView) {
        this.epubView = epubView;
    }

    /**
     * In horizontal layout the page comes from view height and vertical scroll offset, rounded and
     * capped at the last page; for example, height 800 and scrollY 1900 give round(2.375) = 2. It
     * stays 0 while height or pageCount is zero. In the other layout it returns the recorded
     * scrollPage.
     */
    public int getCurrentPageIndex() {
        int currentPageIndex = 0;
        if (epubView.settings.horizontalLayout) {
            final int width = epubView.getHeight();
            if (width > 0 && pageCount > 0) {
                int pageIdx = Math.round((float)(epubView.getScrollY()) / width);
                currentPageIndex = Math.min(pageIdx, pageCount - 1);
            }
        } else {
            currentPageIndex = scrollPage;
        }
        return currentPageIndex;
    }

    /**
     * Returns true only when chapter text was read, and only then moves pageIndex, loads the built
     * HTML with the chapter's base URL and fires onPageSelected. An out-of-range page or missing
     * manifest leaves chapter null. A read error is logged and yields false with pageIndex
     * unchanged.
     */
    public boolean loadChapter(int page) {
        String data = null;
        EpubBook bookModel = EpubLoader.getInstance().manifest;
        ResourceLocation.Path chapter = null;
        if (bookModel != null && bookModel.pagePaths != null && page > -1 && page < bookModel.pagePaths.size()) {
            chapter = bookModel.pagePaths.get(page);
        }

        try {
            data = EpubLoader.getInstance().contentSource.read(chapter);
        } catch (IOException e) {
            Log.e("", "EpubNavigator ex", e);
            e.printStackTrace();
        }
        if (data != null) {
            pageIndex = page;
            epubView.loadDataWithBaseURL(chapter.getBaseUrl(), AppUtils.buildEpubHtml(data, epubView.pageItems, epubView.settings, epubView.pageListener != null && epubView.pageListener.isScrollable()), "text/html", "UTF-8", null);

            ReaderPageListener pageListener = epubView.pageListener;
            if (pageListener != null) {
                pageListener.onPageSelected(page);
            }
            return true;
        }
        return false;
    }

    public void scrollToPage(final int page) {
        // Clamps to the last page; while pageCount is still 0, p is -1 and nothing scrolls.
        final int p = Math.min(page, pageCount - 1);
        if (p >=0) {
            pageLoading = true;
            if (epubView.settings.horizontalLayout) {
                int scrollHeight = (int)Math.floor(totalPages * epubView.settings.pixelDensity);
                int scrollY = 0;
                if (p == 0) {
                    scrollY = 0;
                } else if (p == pageCount - 1) {
                    // The last page is aligned to the content bottom; for example, totalPages 600
                    // at density 2.0 gives 1200, and with view height 800 and offset 20 the result
                    // is 380.
                    scrollY = scrollHeight - epubView.getHeight() - (int)epubView.settings.getSpacingOffset(10);
                } else {
                    scrollY = epubView.getHeight() * p;
                }
                final int posY = scrollY;
                epubView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        epubView.scrollTo(0, posY);
                        onPageScrolled(p);
                    }
                }, 100);
            } else {
                float scaleFactor = epubView.settings.scaleFactor;
                // The negated test also catches NaN. A non-positive scale falls back to the width
                // setting; for example, page 3 at 720 scrolls to x = 2160.
                if (!(scaleFactor > 0)) {
                    scaleFactor = epubView.settings.width;
                }
                int scrollX = (int)(p * scaleFactor);
                epubView.scrollTo(scrollX, 0);
                onPageScrolled(p);
            }
        }
    }

    public void scrollToProgress(double progress, boolean alreadyAdjusted) {
        // Progress 1 always maps to the last page. Otherwise an adjusted value is rounded and a
        // raw one truncated; for example, 10 pages at 0.46 give 5 versus 4.
        if (progress == 1) {
            scrollToPage(pageCount - 1);
        } else {
            int page = 0;
            if (alreadyAdjusted) {
                page = (int)Math.round(pageCount * progress);
            } else {
                page = (int)(pageCount * progress);
            }
            scrollToPage(page);
        }
    }

    public void goToNextPage() {
        if (pageIndex + 1 > -1 && pageIndex + 1 < epubView.getItemCount() && !pageLoading) {
            pageLoading = true;
            epubView.moveToPage(++pageIndex);
            // Progress 0 makes responsePageCounting land on the new chapter's first page once its
            // count arrives; goToPreviousPage uses 1 to land on the last page.
            pendingNavigation = true;
            pendingProgress = 0;
        }
    }

    public final void onPageScrolled(int page) {
        if (!epubView.settings.horizontalLayout) {
            scrollPage = page;
        }
        pageLoading = false;
        String str = String.format("javascript:window.podo_kyle.onPageMoved(%d, false);", page);
        epubView.loadUrl(str);
    }

    public void goToPreviousPage() {
        if (pageIndex - 1 > -1 && pageIndex - 1 < epubView.getItemCount() && !pageLoading) {
            pageLoading = true;
            epubView.moveToPage(--pageIndex);
            pendingNavigation = true;
            pendingProgress = 1;
        }
    }

    public void restoreProgress() {
        if (EpubLoader.getInstance().manifest != null && !pageLoading) {
            pendingNavigation = true;
            pendingProgress = (double) scrollHeight / pageCount;
            epubView.scrollTo(0, 0);

            pageLoading = true;
            // Clears the guard again if the chapter failed to load, or all later navigation would
            // stay blocked.
            if (!loadChapter(pageIndex)) {
                pageLoading = false;
            }

        }
    }


    public void setScrollPosition(int scrollPosition) {
        if (!epubView.settings.horizontalLayout) {
            scrollPage = scrollPosition;
        }
    }

    /* ------------------ EpubScriptListener ------------------ */
    @Override
    public void onPageMoved(int page, boolean backPressed) {
        if (!epubView.settings.horizontalLayout) {
            scrollPage = page;
        }
        epubView.contentVisible = true;
        epubView.invalidate();

        if (epubView.pageListener != null) {
            epubView.pageListener.onPageMoved(page, backPressed);
        }
    }


    @Override
    public void responseSearchResult(String keyword) {

    }

    @Override
    public void responsePageCounting(String fragment, int maxPageCount, int currentPageCount, int scrollPageCount) {
        totalPages = scrollPageCount;
        // Kept at least 1 so pageCount - 1 is never negative in the scrolls below.
        pageCount = Math.max(maxPageCount, 1);

        if (epubView.pageListener != null) {
            epubView.pageListener.onScrolled(pageIndex, maxPageCount);
        }

        setScrollPosition(0);

        pageLoading = false;
        // Pending targets are tried in this order: page number, then fragment, then progress. The
        // fragment path only asks the page script and scrolls nothing here. With nothing pending,
        // the view goes to page 0.
        if (pendingNavigation) {
            if (pendingPageNumber > 0) {
                scrollToPage(Math.min(pendingPageNumber, pageCount - 1));
                pendingPageNumber = 0;

            } else if (pendingFragment != null && pendingFragment.length() > 0) {
                // escape the fragment so it stays inside the JavaScript string literal
                String escapedFragment = pendingFragment.replace("\\", "\\\\").replace("'", "\\'");
                String fragmentUrl = String.format("javascript: getPageNoByFragment('%s');", escapedFragment);
                epubView.javascriptInterface.view.loadUrl(fragmentUrl);
                pendingFragment = "";

            } else if (pendingProgress >= 0) {
                scrollToProgress(pendingProgress, false);
                pendingProgress = 0;
            }
            pendingNavigation = false;
        } else {
            scrollToPage(0);
        }
    }

    @Override
    public void onSelectionText(String selectionText) {

    }
}
