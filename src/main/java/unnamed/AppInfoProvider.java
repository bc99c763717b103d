/*
 * Loads app information and a package's signature, each as an AsyncResult rather than a direct
 * value.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

public interface AppInfoProvider {
    AsyncResult<AppInfoSource.Info> loadAppInfo(Context context);

    AsyncResult<String> loadPackageSignature(String packageName, PackageInfo packageInfo);
}
