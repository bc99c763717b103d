/*
 * Builds the rows of a RecyclerView from a list of HumorViewerDataType values. Each value's
 * ordinal is its view type, and onCreateViewHolder maps that back to the enum to choose the row.
 * The hosting Context must implement Listener: it makes the end views and, each time the video row
 * is bound, wires it up and attaches the player.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solronor.kakaopage.viewer.humor.HumorViewerDataType;

import java.util.List;

/**
 * The rows of the humor viewer: the video row holds the shared player view, the end rows hold
 * end views made by the listener. The top ad row stays empty, since the preview has no ads.
 */
public class HumorViewerAdapter extends BaseRecyclerAdapter<HumorViewerDataType, RecyclerView.ViewHolder> {

    public interface Listener {
        View createViewerEndView(ViewGroup parent, HumorViewerDataType type);

        void onBindVideoView(VideoViewHolder viewHolder);

        void bindVideoHolder(VideoViewHolder viewHolder);

        void adjustViewHeight(View layoutView, boolean force);
    }

    public final Context context;
    public final Listener listener;
    public final List<HumorViewerDataType> types;

    public HumorViewerAdapter(Context context, int resource, List<HumorViewerDataType> types) {
        super(context, resource, types);
        this.context = context;
        // The cast throws ClassCastException at construction when the context does not implement
        // Listener, so only a Listener activity can host this adapter.
        this.listener = (Listener) context;
        this.types = types;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows of the same HumorViewerDataType share one view type, so they reuse each other's
        // recycled holders.
        return types.get(position).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the inverse of getItemViewType: view type 0 maps back to the first constant, 1
        // to the second, and so on.
        HumorViewerDataType type = HumorViewerDataType.values()[viewType];
        if (type == HumorViewerDataType.VIDEO) {
            // The video row starts as an empty FrameLayout; attachPlayerView moves the shared
            // player view into it later.
            FrameLayout container = new FrameLayout(context);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new VideoViewHolder(container);
        }
        // TOP_DA_TALKBIZ gets a blank View. Every other non-video type is built by the listener.
        View view = type == HumorViewerDataType.TOP_DA_TALKBIZ ? new View(context) : listener.createViewerEndView(parent, type);
        // The params replace any the listener's view came with, so the row fills the list's width
        // and wraps its height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the video row is bound per position; the other rows keep the views made at
        // creation.
        if (holder instanceof VideoViewHolder) {
            // bindVideoHolder always runs before onBindVideoView on each bind.
            listener.bindVideoHolder((VideoViewHolder) holder);
            listener.onBindVideoView((VideoViewHolder) holder);
        }
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public RowViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout container;

        public VideoViewHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }

        /** Moves the shared player view into this row. */
        public void attachPlayerView(View playerView) {
            // A missing view, or one already in this row, is left alone, so binding the same row
            // again does not remove and re-add the player.
            if (playerView == null || playerView.getParent() == container) {
                return;
            }
            // A view can have only one parent, so the player is first taken out of whatever row
            // held it. For example, a player in row A's container is removed from A, then added to
            // row B.
            if (playerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            container.addView(playerView);
        }
    }
}
