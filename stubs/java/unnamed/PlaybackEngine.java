// Stand-in for the INI player engine's internal playback loop (ExoPlayerImplInternal renamed).
// Message 17 sets the playlist, message 0 prepares: the first source's media is opened in the
// internal player's android.media.MediaPlayer, after its DRM provider has been asked for a licence.
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class PlaybackEngine {
    public static final int MSG_PREPARE = 0;
    public static final int MSG_SET_MEDIA_SOURCES = 17;

    public final InternalPlayer player;
    public final Context context;
    public final HandlerMessenger messageHandler = new HandlerMessenger(this);
    public List<SourceList.Holder> holders = Collections.emptyList();

    public PlaybackEngine(InternalPlayer player, Context context) {
        this.player = player;
        this.context = context;
    }

    public static class SourceListUpdate {
        public final List<SourceList.Holder> holders;
        public final TrackShuffle shuffleOrder;
        public final int windowIndex;
        public final long positionUs;

        public SourceListUpdate(List<SourceList.Holder> holders, TrackShuffle shuffleOrder, int windowIndex,
                                long positionUs, Object unused) {
            this.holders = holders;
            this.shuffleOrder = shuffleOrder;
            this.windowIndex = windowIndex;
            this.positionUs = positionUs;
        }
    }

    @SuppressWarnings("unchecked")
    public void handleMessage(int what, Object obj) {
        if (what == MSG_SET_MEDIA_SOURCES) {
            holders = ((SourceListUpdate) obj).holders;
        } else if (what == MSG_PREPARE) {
            prepare();
        }
    }

    private void prepare() {
        if (holders.isEmpty()) {
            return;
        }
        BaseSource source = holders.get(0).source.source;
        try {
            if (source.drmProvider != null) {
                source.drmProvider.acquireSession(source.item);
            }
            player.open(context, source.item.properties.uri, Collections.emptyMap());
        } catch (IOException | RuntimeException e) {
            player.fail(e);
        }
    }
}
