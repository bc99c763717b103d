/*
 * List fragment showing a chapter index for the slide viewer. onCreateView inflates the layout,
 * wires the back button, reads chapters from the "indexList" argument, nests the ListFragment's
 * own content in the root frame, then installs an adapter and fills it through refreshIndex.
 * refreshIndex rebuilds items from chapters, copies them into the adapter and shows or hides the
 * empty view. A tapped item moves the viewer activity's pager to that chapter's number, clamped to
 * the pager's range, and hides the index.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronor.kakaoslide.R;
import com.solronor.kakaoslide.page.model.KSlideChapter;
import com.solronor.kakaoslide.viewer.page.activity.SlideViewerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SlideIndexFragment extends ListFragment {
  public IndexListAdapter adapter = null;
  public View emptyView;
  public OnChapterSelectedListener listener;
  /**
   * Rebuilt from chapters on each refreshIndex; chapters starts empty and is replaced by the
   * argument list.
   */
  public ArrayList<IndexItem> items = new ArrayList<IndexItem>();
  public ArrayList<KSlideChapter> chapters = new ArrayList<KSlideChapter>();

  public interface OnChapterSelectedListener {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.slide_viewer_index_list_fragment, container, false);
    View naviBar = view.findViewById(R.id.viewer_index_navigator_bar);
    View leftBtn = naviBar.findViewById(R.id.navi_left_btn);
    leftBtn.setOnClickListener(new IndexBackClickListener(this));
    emptyView = view.findViewById(R.id.layout_slide_viewer_index_no_item);
    try {
      Bundle extras = getArguments();
      if (extras != null) {
        // If the key is missing, chapters becomes null; refreshIndex then throws at its loop and
        // the catch below swallows it, so the adapter stays empty and emptyView keeps its inflated
        // visibility.
        chapters = extras.getParcelableArrayList("indexList");
        if (chapters != null) {
          chapters.size();
        }
      }
    } catch (Exception e) {
      // 인덱스를 불러오는 도중 문제가 생김
      e.getMessage();
    }
    FrameLayout fragmentRootLayout = (FrameLayout) view.findViewById(R.id.viewer_index_list_fragment_root);
    // The ListFragment's standard content holds the android.R.id.list view and is added to the
    // custom root so that it fills it.
    View contentView = super.onCreateView(inflater, container, savedInstanceState);
    fragmentRootLayout.addView(contentView, new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT));
    // The adapter must exist before refreshIndex, which uses it without a null check.
    adapter = new IndexListAdapter(getActivity());
    setListAdapter(adapter);
    ListView listView = (ListView) ((ViewGroup) contentView).findViewById(android.R.id.list);
    if (listView != null) {
      // Cache hint 0, zero divider height, a transparent selector and no fading edge remove the
      // default list decoration.
      listView.setCacheColorHint(0);
      listView.setDividerHeight(0);
      listView.setSelector(android.R.color.transparent);
      listView.setVerticalFadingEdgeEnabled(false);
    }
    try {
      refreshIndex();
    } catch (Exception e) {
      // 인덱스를 초기화 하는중 문제가 생김
      e.getMessage();
    }
    return view;
  }

  public final void refreshIndex() {
    items.clear();
    for (KSlideChapter chapter : chapters) {
      IndexItem.Builder itemBuilder = new IndexItem.Builder(chapter.number);
      itemBuilder.title = chapter.title;
      IndexItem item = new IndexItem(itemBuilder, null);
      items.add(item);
    }

    ArrayAdapter listAdapter = adapter;
    List<IndexItem> listItems = items;
    // The adapter is cleared and refilled with every item, then notified once.
    listAdapter.clear();
    if (listItems != null) {
      for (IndexItem item : listItems) {
        listAdapter.add(item);
      }
    }
    listAdapter.notifyDataSetChanged();

    // items cannot be null here because items.clear() ran above; an empty chapter list shows
    // emptyView with both no-item texts, otherwise emptyView is hidden.
    if (items == null || items.size() == 0) {
      try {
        TextView textView = (TextView) emptyView.findViewById(R.id.textview_viewer_index_no_item);
        textView.setText(getActivity().getString(R.string.index_no_item));
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.textview_viewer_index_no_item_help);
        emptyTextView.setText(getActivity().getString(R.string.index_no_item_help));
      } catch (Exception e) {
        e.getMessage();
      }
      try {
        emptyView.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        e.getMessage();
      }
    } else {
      try {
        emptyView.setVisibility(View.GONE);
      } catch (Exception e) {
        e.getMessage();
      }
    }
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    try {
      IndexItem item = (IndexItem) l.getItemAtPosition(position);
      OnChapterSelectedListener chapterListener = listener;
      int number = item.number;
      // A null listener fails requireNonNull and another type fails the cast; the outer catch
      // swallows both, so the tap does nothing.
      SlideViewerActivity activity = (SlideViewerActivity) chapterListener;
      Objects.requireNonNull(activity);
      // The expression leaves number unchanged, so the chapter number is used directly as the page
      // index.
      int page = number + 1 - 1;
      try {
        // A number past the end is clamped to the last page, for example 12 with 10 pages gives 9;
        // a negative number, or -1 from an empty pager, becomes 0.
        if (page >= activity.pagerAdapter.getCount()) {
          page = activity.pagerAdapter.getCount() - 1;
        }
        int target = page < 0 ? 0 : page;
        activity.viewPager.setCurrentItem(target, false);
        activity.hideIndexList();
      } catch (Exception e) {
        e.getMessage();
      }
    } catch (Exception e) {
      // 인덱스 아이템을 클릭한 경우 문제가 생김
      e.getMessage();
    }
  }
}
