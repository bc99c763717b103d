/*
 * Sends a browser service's media-item result back through a ResultReceiver. Success uses code 0
 * with the item stored under "media_item" in a Bundle. When bit 2 of the inherited flags d is set,
 * code -1 is sent with no data. A null item still goes out as code 0.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.os.ResultReceiver;

import androidx.media.MediaBrowserServiceCompat;

public class ResultReceiverCallback extends BrowserResult {
    public final ResultReceiver resultReceiver;

    public ResultReceiverCallback(MediaBrowserServiceCompat service, Object debug, ResultReceiver resultReceiver) {
        super(debug);
        this.resultReceiver = resultReceiver;
    }

    @Override // unnamed.BrowserResult
    public void c(Object result) {
        MediaBrowserCompat.MediaItem mediaItem = (MediaBrowserCompat.MediaItem) result;
        // Flag 2 set: report an error instead of the item.
        if ((this.d & 2) != 0) {
            this.resultReceiver.send(-1, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_item", mediaItem);
        this.resultReceiver.send(0, bundle);
    }
}
