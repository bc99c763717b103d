/*
 * Callback interface that reports page selection, movement, scrolling, label and title changes,
 * queries, multi-page selection, zoom and finishing, and answers whether scrolling is possible.
 */
package unnamed;

import java.util.ArrayList;

public interface ReaderPageListener {

    void onPageSelected(int page);

    void onPageMoved(int page, boolean isScrollInvoke);

    void onItemLabelChanged(int page, String label);

    boolean isScrollable();

    void onTitleChanged(int page, String title);

    void onScrolled(int dx, int dy);

    void onFinished();

    void onQueryChanged(String query);

    void onSelectionChanged(ArrayList<Integer> pages, int count);

    void setZoom(float percent);

}
