/*
 * Checks how ViewerImageAdapter turns ViewItem types into adapter view types, and how it appends
 * extra rows after the items. The first test builds one item of each type from 1 to 5 with no page
 * data. The second test calls setExtraItems twice on a one-item list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewerImageAdapterTest {

    @Test
    public void rowTypesGiveImageButtonAndEndViews() {
        List<ViewItem> items = new ArrayList<>();
        for (int type = 1; type <= 5; type++) {
            items.add(new ViewItem(type, null));
        }
        ViewerImageAdapter adapter = new ViewerImageAdapter(RuntimeEnvironment.getApplication(), 0, items, null, null);
        assertEquals(5, adapter.getItemCount());
        // page image, next-episode button, then the three end views
        int[] expected = {0, 4, 1, 2, 3};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], adapter.getItemViewType(i));
        }
    }

    @Test
    public void extraRowsAreReplacedNotStacked() {
        List<ViewItem> items = new ArrayList<>();
        items.add(new ViewItem(ViewItem.TYPE_IMAGE, new ComicPage()));
        ViewerImageAdapter adapter = new ViewerImageAdapter(RuntimeEnvironment.getApplication(), 0, items, null, null);
        // Two extras, then one: the final count of 2 is the image row plus only the last extra.
        // Row 1 shows view type 1, the type that item type 3 gave in the first test.
        adapter.setExtraItems(2, 3);
        adapter.setExtraItems(3);
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.addedCount);
        assertEquals(1, adapter.getItemViewType(1));
    }
}
