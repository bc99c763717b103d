package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.solronor.kakaopage.viewer.ViewerAdPosition;
import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.viewer.ViewerEndView;
import com.solronor.kakaoslide.viewer.page.activity.KSCommonViewerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The viewer session of one content: what the end view shows (title, next-page state), the
 * viewer's listeners, the ad positions shown, and the end-view actions. The preview app has no
 * store, rating, comment or alarm service, so those actions report that they are unavailable;
 * there is never a next page to load.
 */
public class AdManager implements ViewerEndActions, ViewerEndInfo {
    public final String contentId;
    public final String seriesId;
    public final String contentTitle;
    public final String author;
    public final String subTitle;
    public final Context context;
    public final int viewerType;
    public final Boolean afterSave;

    public final List<ViewerChangeListener> listeners = new ArrayList<>();
    public final HashMap<ViewerAdPosition, Boolean> shownAdPositions = new HashMap<>();
    public boolean ready = false;
    public boolean commentsHidden = false;
    public boolean optionEnabled = true;
    public boolean extraOptionEnabled = true;
    public ViewerEndView.LOAD_STATUS nextPageLoadStatus = ViewerEndView.LOAD_STATUS.LOAD_STATUS_LOAD_COMPLETE;

    public AdManager(String contentId, String seriesId, String title, String author, String subTitle,
                     KSCommonViewerActivity host, int viewerType, Boolean afterSave) {
        this.contentId = contentId;
        this.seriesId = seriesId;
        this.contentTitle = title;
        this.author = author;
        this.subTitle = subTitle;
        this.context = host;
        this.viewerType = viewerType;
        this.afterSave = afterSave;
    }

    /** The numeric part of an id ("p123" gives "123"), or null when it has none. */
    public static String normalizeId(String id) {
        if (id == null) {
            return null;
        }
        String digits = id.replaceAll("[^0-9]", "");
        return TextUtils.isEmpty(digits) ? null : digits;
    }

    /** The id as a number, or 0 when it has no number. */
    public static long parseId(String id) {
        String digits = normalizeId(id);
        if (digits == null) {
            return 0L;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Marks the session ready and tells the listeners; the next-page state is settled then. */
    public void dispatchReady() {
        ready = true;
        nextPageLoadStatus = ViewerEndView.LOAD_STATUS.LOAD_STATUS_LOAD_COMPLETE;
        for (ViewerChangeListener listener : new ArrayList<>(listeners)) {
            listener.onViewerStateChanged();
            listener.onNextPageLoadStatusChanged(nextPageLoadStatus);
        }
    }

    /** Tells the listeners that the session's content changed. */
    public void refresh() {
        for (ViewerChangeListener listener : new ArrayList<>(listeners)) {
            listener.onContentChanged();
        }
    }

    /** The viewer reached its last page: the end view's listeners refresh. */
    public void onLastPageReached() {
        refresh();
    }

    public void onAdPositionsShown() {
        refresh();
    }

    @Override
    public String getContentTitle() {
        return contentTitle;
    }

    @Override
    public ViewerEndView.LOAD_STATUS getNextPageLoadStatus() {
        return nextPageLoadStatus;
    }

    /** There is no next page in a preview: a reload settles on "loaded, none". */
    @Override
    public void reloadNextPage() {
        nextPageLoadStatus = ViewerEndView.LOAD_STATUS.LOAD_STATUS_LOAD_COMPLETE;
        for (ViewerChangeListener listener : new ArrayList<>(listeners)) {
            listener.onNextPageLoadStatusChanged(nextPageLoadStatus);
        }
    }

    @Override
    public void showRating() {
        ToastUtil.show(false, R.string.can_not_run_this_function);
    }

    @Override
    public void showComments() {
        ToastUtil.show(false, R.string.can_not_run_this_function);
    }

    @Override
    public void share() {
        ToastUtil.show(false, R.string.can_not_run_this_function);
    }

    @Override
    public void setNextPageAlarm(boolean on) {
        ToastUtil.show(false, R.string.can_not_run_this_function);
    }
}
