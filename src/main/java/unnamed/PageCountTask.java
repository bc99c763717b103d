package unnamed;

import android.os.AsyncTask;

import com.solronor.androidepubreader.view.EpubView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Counts the pages of every spine item with the current settings: loads each item in turn into
 * the hidden background view and waits for its page script to report the item's page count.
 * The counts go to the loader and its page listener (onSelectionChanged with the sum).
 */
public class PageCountTask extends AsyncTask<Void, Void, ArrayList<Integer>> implements ReaderPageListener {
    public final EpubView view;
    public final List<ResourceLocation.Path> spineItems;
    public final EpubLoader loader;
    public volatile CountDownLatch latch;
    public volatile int lastCount;

    public PageCountTask(EpubView view, List<ResourceLocation.Path> spineItems, EpubLoader loader) {
        this.view = view;
        this.spineItems = spineItems;
        this.loader = loader;
        view.pageListener = this;
    }

    @Override
    public ArrayList<Integer> doInBackground(Void... voids) {
        ArrayList<Integer> counts = new ArrayList<>();
        for (int i = 0; i < spineItems.size(); i++) {
            final int spine = i;
            final CountDownLatch counted = latch = new CountDownLatch(1);
            lastCount = 1;
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (isCancelled() || !view.pager.loadChapter(spine)) {
                        counted.countDown();
                    }
                }
            });
            try {
                counted.await();
            } catch (InterruptedException e) {
                return null;
            }
            if (isCancelled()) {
                return null;
            }
            counts.add(lastCount);
        }
        return counts;
    }

    @Override
    public void onPostExecute(ArrayList<Integer> counts) {
        if (counts == null) {
            return;
        }
        int pageCount = 0;
        for (Integer count : counts) {
            pageCount += count;
        }
        loader.pageCounts = counts;
        if (loader.pageListener != null) {
            loader.pageListener.onSelectionChanged(counts, pageCount);
        }
    }

    /** The background view's page script counted the loaded item: offset is its page count. */
    @Override
    public void onScrolled(int position, int offset) {
        lastCount = Math.max(offset, 1);
        CountDownLatch counted = latch;
        if (counted != null) {
            counted.countDown();
        }
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public void onPageSelected(int page) {
    }

    @Override
    public void onPageMoved(int page, boolean isScrollInvoke) {
    }

    @Override
    public void onItemLabelChanged(int page, String label) {
    }

    @Override
    public void onTitleChanged(int page, String title) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onQueryChanged(String query) {
    }

    @Override
    public void onSelectionChanged(ArrayList<Integer> pages, int count) {
    }

    @Override
    public void setZoom(float percent) {
    }
}
