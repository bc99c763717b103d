package unnamed;

import android.net.Uri;

import androidx.collection.ArrayMap;

public final class PhenotypeUris {
  public static final ArrayMap<String, Uri> cache = new ArrayMap<>();

  // Returns "content://com.google.android.gms.phenotype/[encoded package]", cached per package.
  public static synchronized Uri getPhenotypeUri(String packageName) {
    // Synchronized, so all callers share one cache. The first Uri built for a package is returned
    // from then on.
    Uri uri = cache.getOrDefault(packageName, null);
    if (uri == null) {
      String encodedPackageName = String.valueOf(Uri.encode(packageName));
      uri =
          Uri.parse(
              encodedPackageName.length() != 0
                  ? "content://com.google.android.gms.phenotype/".concat(encodedPackageName)
                  : new String("content://com.google.android.gms.phenotype/"));
      cache.put(packageName, uri);
    }

    return uri;
  }
}
