/*
 * Memoizes one content URI per package name in a static map that is never pruned; the lookup is
 * synchronized because ArrayMap is not thread-safe.
 */
package unnamed;

import android.net.Uri;

import androidx.collection.ArrayMap;

public final class PhenotypeUris {
  public static final ArrayMap<String, Uri> cache = new ArrayMap<>();

  // Returns "content://com.google.android.gms.phenotype/[encoded package]", cached per package.
  public static synchronized Uri getPhenotypeUri(String packageName) {
    Uri uri = cache.getOrDefault(packageName, null);
    if (uri == null) {
      uri = Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
      cache.put(packageName, uri);
    }

    return uri;
  }
}
