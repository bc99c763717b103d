/*
 * Abstract fragment with an index tab and a bookmark tab that share one RecyclerView and one
 * empty-state view. onCreate reads the title and productId from the arguments and retains the
 * instance. onCreateView builds the adapter and tab views and then opens the index tab. selectTab
 * needs those views, so it must not run before onCreateView. Subclasses supply the index entries
 * through getItems and refresh data in loadItems, which runs on every resume. The left navigation
 * button removes the fragment in its own transaction.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solronor.kakaoslide.R;

import java.util.List;

public
abstract class TocBookmarkFragment extends Fragment implements TocListAdapter.Callback {

    public RecyclerView recyclerView;

    public View emptyView;

    public TextView emptyText;

    public View loadingView;

    public TocListAdapter adapter = null;

    public String productId = null;

    public String title = null;

    public View indexTab, bookmarkTab;

    public List<IndexItem> items;

    public int selectedTab; //0 index 1 bookmark

    @Override //from fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read when there is no saved state or when the fields are not yet set.
        if (savedInstanceState == null || title == null || productId == null) {
            Bundle args = getArguments();
            if (args != null) {
                getItems();

                title = args.getString("title");

                productId = args.getString("productId");
                // Drops one leading "p", so "p123" becomes "123". A bare "p" is kept, since the
                // length must exceed 1, and a null id is skipped.
                if (productId != null && productId.startsWith("p") && productId.length() > 1) {
                    productId = productId.substring(1);
                }
            }
        }
        // The instance is retained across configuration changes, so title and productId usually
        // survive; that is why onCreate also checks whether they are null.
        setRetainInstance(true);
    }

    @Override //from fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.epub_viewer_index_list_fragment, container, false);
        // Setting a click listener, even a null one, makes the root view clickable, so taps are
        // consumed here and do not reach views underneath.
        v.setOnClickListener(null);

        emptyView = v.findViewById(R.id.layout_slide_viewer_index_no_item);
        emptyText = (TextView) emptyView.findViewById(R.id.textview_viewer_index_no_item);

        loadingView = v.findViewById(R.id.progressbar_bookmark_loading);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        // The adapter is created here, and selectTab relies on it, so selectTab cannot be called
        // before this line.
        adapter = new TocListAdapter(getActivity(), this, title);
        recyclerView.setAdapter(adapter);

        indexTab = v.findViewById(R.id.tv_tab_index);
        bookmarkTab = v.findViewById(R.id.tv_tab_bookmark);
        indexTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        bookmarkTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });

        // Must come after the adapter and both tab views are assigned. It opens the index tab and
        // sets up the list or the empty view from the first getItems result.
        selectTab(0);

        TextView titleBar = (TextView) v.findViewById(R.id.epub_toc_title_bar);
        titleBar.setText(title);
        // The empty handler makes the title bar clickable, so taps on it are absorbed instead of
        // falling through.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // add a left button to exit this screen
        v.findViewById(R.id.epub_toc_navi_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the fragment to be attached, because getActivity returns null once it has
                // been detached.
                FragmentManager fManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fManager.beginTransaction();
                ft.remove(TocBookmarkFragment.this);
                ft.commit();
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so data is reloaded each time the fragment
        // comes back.
        loadItems();
    }

    /**
     * Tab 0 shows getItems with the index empty message, and tab 1 clears the adapter and uses the
     * bookmark message. Any other value, for example 2, deselects only the bookmark tab, leaves
     * the adapter items as they were, and falls back to R.string.no_info.
     */
    public void selectTab(int tab) {
        selectedTab = tab;
        bookmarkTab.setSelected((tab == 1));

        int resId = R.string.no_info;
        if (selectedTab == 0) {
            indexTab.setSelected(true);
            bookmarkTab.setSelected(false);
            adapter.setItems(getItems());
            resId = R.string.index_no_item;
        } else if (selectedTab == 1) {
            indexTab.setSelected(false);
            bookmarkTab.setSelected(true);
            adapter.setItems(null);
            resId = R.string.bookmark_no_item;
        }

        adapter.notifyDataSetChanged();

        // When adapter.getItemCount() is below 1, the list is hidden and the empty view shows the current
        // tab's message.
        if (adapter.getItemCount() < 1) {
            emptyText.setText(resId);
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public abstract List<IndexItem> getItems();

    public abstract void loadItems();
}
