// Stand-in for the Play Services ads holder of a placeholder view, plain.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class AdPlaceholderHost {
    public View placeholder;
    public ViewGroup container;
}
