// Stand-in for the INI player engine's renderers factory (ExoPlayer DefaultRenderersFactory renamed).
package unnamed;

import android.content.Context;

public class RendererProvider {
    public final Context context;
    public int extensionMode;
    public boolean decoderFallback;
    public boolean asyncQueueing;
    public PlayerConfig config;

    public RendererProvider(Context context) {
        this.context = context;
    }
}
