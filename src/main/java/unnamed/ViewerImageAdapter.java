/*
 * RecyclerView adapter for a comic viewer whose items are page images, a next-button row, or end
 * views, chosen by item type. Binding an image row reserves a height from the page's proportions.
 * It then hands URL building, image loading and preloading of the next position to the host, cast
 * to ComicViewerActivity. loadedPositions follows which image rows are bound, and setExtraItems
 * swaps the trailing extra items before a full refresh.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.solronor.kakaopage.viewer.comicviewer.ComicViewerActivity;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.common.widget.image.DynamicImageView;
import com.solronor.kakaoslide.viewer.ViewerEndView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ViewerImageAdapter extends BaseRecyclerAdapter<ViewItem, RecyclerView.ViewHolder> {

    /**
     * Has to be a ComicViewerActivity, since binding, creating end views and button clicks all
     * cast it without a check.
     */
    public final ViewerHost host;
    public final Context context;
    /**
     * May be null. When set, it tints every image row, and if it is the dark or night filter
     * object itself, button rows turn black.
     */
    public ColorFilter colorFilter;

    /**
     * Positions of bound image rows, added when a row is bound and removed when it is recycled.
     */
    public Set<Integer> loadedPositions = new HashSet<>();

    /**
     * The list given to the constructor; setExtraItems changes it in place.
     */
    public List<ViewItem> items;
    /**
     * Count of extra items added by the most recent setExtraItems call.
     */
    public int addedCount = 0;

    public ViewerImageAdapter(Context context, int resource, List<ViewItem> items, ViewerHost listener,
                              ColorFilter colorFilter) {
        super(context, resource, items);
        this.context = context;
        this.host = listener;
        this.items = items;
        this.colorFilter = colorFilter;
    }

    @Override
    public int getItemViewType(int position) {
        // Type index 1 maps to view type 4 (button row), indexes 2 to 4 map to view types 1 to 3
        // (end views), and every other index maps to 0 (image row). onCreateViewHolder depends on
        // these exact values.
        int typeIndex = IndexUtil.typeIndexOf(items.get(position).type);
        switch (typeIndex) {
            case 1:
                return 4;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            if (colorFilter != null) {
                imageViewHolder.image.setColorFilter(colorFilter);
            }
            // Lets the holder be read back from the row view with getTag.
            imageViewHolder.itemView.setTag(imageViewHolder);
            try {
                // A failure is reported to analytics under this key and does not stop the bind.
                loadedPositions.add(position);
            } catch (Exception e) {
                AnalyticsTracker.captureException("image_viewer_scroll_210210_04", e);
            }

            // A host of any other type throws ClassCastException here.
            ComicViewerActivity activity = (ComicViewerActivity) host;
            ComicPage pageImage = items.get(position).image;
            if (pageImage != null) {
                // The height is computed in float and truncated before 10 is subtracted. Example:
                // screenWidth 1080 and a 720x1600 page give 1.5 * 1600 = 2400, minus 10, which is
                // 2390.
                if (imageViewHolder.itemView != null) {
                    // reserve the scaled page height before the image is loaded
                    imageViewHolder.itemView.setMinimumHeight(
                            (int) ((float) activity.screenWidth / pageImage.width * pageImage.height) - 10);
                }
                String imageUrl = activity.buildImageUrl(pageImage);
                // Every bind starts with the image hidden and the progress bar showing; the host's
                // loader receives both views.
                imageViewHolder.image.setVisibility(View.INVISIBLE);
                imageViewHolder.progressBar.setVisibility(View.VISIBLE);
                activity.loadImageWithPlaceholder(imageUrl, imageViewHolder.image, imageViewHolder.progressBar, pageImage);
            }
            // Runs on every image bind, even when the item has no page image, and passes the next
            // position to the host.
            activity.preloadPageAt(position + 1);
        } else if (holder instanceof ButtonViewHolder) {
            ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
            // The comparison is by identity, so only the shared dark or night filter objects give
            // black; any other filter, or null, gives white.
            if (colorFilter == ViewerColorFilters.DARK_MODE || colorFilter == ViewerColorFilters.NIGHT_MODE) {
                buttonViewHolder.rootView.setBackgroundColor(Color.BLACK);
            } else {
                buttonViewHolder.rootView.setBackgroundColor(Color.WHITE);
            }
            // Each bind sets a new listener, which replaces the old one on a recycled row.
            buttonViewHolder.nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   final ViewerHost listener = host;
                    if (listener != null) {
                        // The click is logged as an analytics event before the host moves to the
                        // next item.
                        AnalyticsTracker.logEvent(((ComicViewerActivity) host).getApplicationContext(), "뷰어몰아보기>Next");
                        ((ComicViewerActivity) listener).moveToNext();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;

        // View type 0 inflates an image row and 4 inflates the button row. Types 1 to 3, and any
        // other value, share an end view built in code.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.image_layout_listview, parent, false);
            holder = new ImageViewHolder(view);
        } else if (viewType == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.image_viewer_scroll_morabogi, parent, false);
            holder = new ButtonViewHolder(view);
        } else {
            // ViewerEndView is built from the host cast to ComicViewerActivity, not from the plain
            // context.
            ViewerEndView endView = new ViewerEndView(((ComicViewerActivity) host));
            LinearLayout endViewLayout = new LinearLayout(context);
            endViewLayout.setOrientation(LinearLayout.VERTICAL);
            // Full width, wrapped height, weight 0.
            endViewLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0));
            endViewLayout.addView(endView);
            holder = new EndViewHolder(endViewLayout);
        }

        return holder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        try {
            // getBindingAdapterPosition returns NO_POSITION (-1) for a row no longer tied to the
            // adapter, and removing -1 leaves the set unchanged.
            loadedPositions.remove(holder.getBindingAdapterPosition());
        } catch (Exception e) {
            AnalyticsTracker.captureException("image_viewer_scroll_210210_03", e);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public DynamicImageView image;
        public ProgressBar progressBar;

        /**
         * Looks up the image view and progress bar once, when the row is created.
         */
        public ImageViewHolder(View view) {
            super(view);
            image = (DynamicImageView) view.findViewById(R.id.dynamic_image_view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        public View nextButton;
        public View rootView;
        public ButtonViewHolder(View view) {
            super(view);
            rootView = view;
            nextButton = view.findViewById(R.id.btn_next_page);
        }
    }

    public class EndViewHolder extends RecyclerView.ViewHolder {
        public EndViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Replaces extra rows at the end of the list with one image-less ViewItem per given type, then
     * refreshes the whole adapter. Only the last two items are checked, so at most two old extras
     * are removed. Example: types [0,0,3,5] with setExtraItems(4) become [0,0,4], and addedCount
     * is 1.
     */
    public void setExtraItems(int... types) {
        // drop previously appended extra items from the tail
        int start = Math.max(0, items.size() - 2);
        // Walking backwards means removing item i never shifts the lower indexes still to be
        // checked.
        for (int i= items.size() - 1; i >= start; i--) {
            int itemType = items.get(i).type;
            if (itemType == 3 ||
                    itemType == 4 ||
                    itemType == 5 ||
                    itemType == 2
                ) {
                items.remove(i);
            }
        }
        // Reset even when types is null; in that case the call only removes items and refreshes.
        addedCount = 0;
        if (types != null) {
            for (int type : types) {
                items.add(new ViewItem(type, null));
                addedCount++;
            }
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * Returns from..to, both ends included, as a live view of items; from 1 to 3 on five items
     * gives items 1, 2 and 3. Any invalid range, or an empty list, gives a new empty list. Later
     * structural changes to items, such as setExtraItems, make the view unusable.
     */
    public List<ViewItem> getSubList(int from, int to) {
        if (items == null || items.size() <= 0 || from < 0 || from > to || to >= items.size()) return new ArrayList<ViewItem>();
        return items.subList(from, to + 1);
    }

    /**
     * Marker type for the host, declared with no methods. Hosts must also be ComicViewerActivity,
     * because the adapter casts to it.
     */
    public interface ViewerHost {

    }


}
