/*
 * Answers media-browser root requests by client package and uid, and delivers a parent's children
 * as Parcels through a PendingResult.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import androidx.media.MediaBrowserServiceCompat.BrowserRoot;

import java.util.List;

public interface ParcelService {
  void onLoadChildren(String parentId, PendingResult<List<Parcel>> result);

  BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints);
}
