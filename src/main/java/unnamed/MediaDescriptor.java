/*
 * Binder-style interface giving a media item's preview wrapper, URI, aspect ratio, width and
 * height.
 */
package unnamed;

import android.net.Uri;
import android.os.IInterface;

public interface MediaDescriptor extends IInterface {
  ObjectWrapper getPreviewInfo();

  Uri getUri();

  double getAspectRatio();

  int getWidth();

  int getHeight();
}
