/*
 * Glide DiskCache that stores nothing: writes, deletes and clears are ignored, and every lookup
 * returns null, which means a cache miss.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public class NoOpDiskCache implements DiskCache {
  @Override
  public void put(Key key, DiskCache.Writer writer) {
  }

  @Override
  public void delete(Key key) {
  }

  @Override
  public void clear() {
  }

  @Override
  public File get(Key key) {
    return null;
  }
}
