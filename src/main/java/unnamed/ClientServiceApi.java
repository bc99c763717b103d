/*
 * Android IInterface contract for per-package feature checks, per-package config lookup and
 * provider lookup by version.
 */
package unnamed;

import android.os.IInterface;

public interface ClientServiceApi extends IInterface {
    boolean hasFeature(String packageName);

    ClientConfig getConfig(String packageName);

    ClientProvider getProvider(String version);
}
