/*
 * Backs a pager of comic pages with views built from a list of typed rows. instantiateItem
 * inflates one of three views: an image page, whose URL and loading the listener provide; a
 * next-episode button that calls the listener's moveToNext; or an end view. It records each view
 * by position so getPageView can return it. destroyItem removes the view and its record, and
 * getItemPosition makes every page rebuild when the rows change.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solronor.kakaopage.viewer.comicviewer.view.ComicImageViewTouch;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.viewer.ViewerEndView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The comic viewer's pages in page mode: a zoomable image per page (type 1), the next-episode
 * button (type 2) and end views (types 3 to 5). Images are loaded through the listener.
 */
public class ComicPagerAdapter extends PagerAdapter {

    public interface PagerListener {
        String buildImageUrl(ComicPage page);

        void loadImageIntoView(String url, ImageView image, ProgressBar progress, ComicPage page);

        void moveToNext();
    }

    public final Context context;
    public final PagerListener listener;
    public ColorFilter colorFilter;
    public final List<ViewItem> items = new ArrayList<>();
    /**
     * Live views by pager position; filled in instantiateItem and cleared in destroyItem.
     */
    public final SparseArray<View> pageViews = new SparseArray<>();

    public ComicPagerAdapter(Context context, PagerListener listener, ColorFilter colorFilter) {
        this.context = context;
        this.listener = listener;
        this.colorFilter = colorFilter;
    }

    /** Drops every row that is not a page image. */
    public void removeExtraItems() {
        // Removal goes through the iterator, which avoids a ConcurrentModificationException while
        // walking the list.
        Iterator<ViewItem> it = items.iterator();
        while (it.hasNext()) {
            if (it.next().type != ViewItem.TYPE_IMAGE) {
                it.remove();
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getPageView(int position) {
        return pageViews.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewItem item = items.get(position);
        View view;
        if (item.type == ViewItem.TYPE_IMAGE) {
            view = LayoutInflater.from(context).inflate(R.layout.comic_viewer_page, container, false);
            ComicImageViewTouch image = view.findViewById(R.id.image_view);
            ProgressBar progress = view.findViewById(R.id.progress_view);
            // The filter is applied only when the page is made; a later change to colorFilter
            // reaches a page only when that page is rebuilt.
            if (colorFilter != null) {
                image.setColorFilter(colorFilter);
            }
            // A row with no image gets the page layout but no load is started.
            if (item.image != null) {
                listener.loadImageIntoView(listener.buildImageUrl(item.image), image, progress, item.image);
            }
        } else if (item.type == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.image_viewer_scroll_morabogi, container, false);
            view.findViewById(R.id.btn_next_page).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.moveToNext();
                }
            });
        } else {
            // Every type other than the image type and 2 gets an end view.
            view = new ViewerEndView(context);
        }
        container.addView(view);
        pageViews.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Only an entry that still holds this object is removed, so a newer view already stored at
        // the same position is kept.
        if (pageViews.get(position) == object) {
            pageViews.remove(position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Rows are inserted and removed at both ends, so every page view is made again on a change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
