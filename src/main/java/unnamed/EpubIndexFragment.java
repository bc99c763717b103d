package unnamed;

import android.view.View;

import java.util.List;

/**
 * The EPUB viewer's table of contents: the rows come from the hosting activity, and a tapped
 * chapter goes back to it as the chapter file and fragment.
 */
public class EpubIndexFragment extends TocBookmarkFragment {

    public interface Listener {
        void onIndexItemSelected(String href, String anchor);

        List<IndexItem> getIndexItems();
    }

    @Override
    public List<IndexItem> getItems() {
        return ((Listener) getActivity()).getIndexItems();
    }

    @Override
    public void loadItems() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(IndexItem item) {
        AppInfo chapter = ((ChapterIndexItem) item).chapter;
        ((Listener) getActivity()).onIndexItemSelected(chapter.getAppName(), chapter.getIconUrl());
    }
}
