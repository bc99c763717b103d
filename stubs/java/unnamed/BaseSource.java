// Stand-in for the INI player engine's base media source (ExoPlayer BaseMediaSource renamed): the
// item to play, its DRM provider and the registered event listeners.
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class BaseSource {
    public final boolean live;
    public PlaybackItem item;
    public DrmProvider drmProvider;
    public final List<Object> eventListeners = new ArrayList<>();
    public final List<Object> drmEventListeners = new ArrayList<>();

    public BaseSource(boolean live) {
        this.live = live;
    }

    public BaseSource(PlaybackItem item, DrmProvider drmProvider) {
        this(false);
        this.item = item;
        this.drmProvider = drmProvider != null ? drmProvider : new NoDrmProvider();
    }

    public void addEventListener(Handler handler, Object listener) {
        eventListeners.add(listener);
    }

    public void addDrmEventListener(Handler handler, Object listener) {
        drmEventListeners.add(listener);
    }
}
