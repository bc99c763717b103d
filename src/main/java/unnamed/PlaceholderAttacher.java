/*
 * Makes sure the host's container holds a placeholder View. The placeholder is created once, full
 * width and zero height, and reused on later runs.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class PlaceholderAttacher implements Runnable {
    public final AdPlaceholderHost owner;

    public PlaceholderAttacher(AdPlaceholderHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdPlaceholderHost host = this.owner;
        if(host.placeholder == null) {
            host.placeholder = new View(host.container.getContext());
            host.placeholder.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
        }

        // Adds the view only when the container isn't already its parent, so running again doesn't
        // add it twice.
        if(host.container != host.placeholder.getParent()) {
            host.container.addView(host.placeholder);
        }

    }
}
