package unnamed;

import java.io.File;

public class NoOpDiskCache implements FileCache {
  @Override
  public void store(CacheKey key, FileCache.ContentWriter writer) {
  }

  @Override
  public File getFile(CacheKey key) {
    return null;
  }
}
