package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.internal.measurement.zzcw;
import com.google.android.gms.internal.measurement.zzcy;

/**
 * Helper class for supporting phenotype clients
 */
public final class PhenotypeClientHelper {

    /**
     * Cache for phenotype enabled check.
     */
    public static volatile zzcy<Boolean> phenotypeFlag = (zzcy<Boolean>) (zzcy) zzcw.c;

    /**
     * flag synchronization lock object.
     */
    public static final Object flagLock = new Object();

    /**
     * Checks whether the Phenotype authority is supported and provided by GMS core.
     *
     * @param context the Context.
     * @param uri the content uri whose authority is checked.
     * @return true iff the authority is the phenotype authority, and phenotype is available.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isPhenotypeAuthorityEnabled(Context context, Uri uri) {
        String authority = uri.getAuthority();
        boolean authorityEnabled = "com.google.android.gms.phenotype".equals(authority);
        if (!authorityEnabled) {
            Log.e(
                    "PhenotypeClientHelper",
                    authority + " is an unsupported authority." + " Only "
                            + "com.google.android.gms.phenotype" + " authority is supported.");
            return false;
        }
        if (phenotypeFlag.b()) {
            return phenotypeFlag.c();
        }
        synchronized (flagLock) {
            // Recheck under the lock; another thread may have cached the result meanwhile.
            if (phenotypeFlag.b()) {
                return phenotypeFlag.c();
            }
            boolean providedByGms;
            if ("com.google.android.gms".equals(context.getPackageName())) {
                // Running inside GMS core itself
                providedByGms = true;
            } else {
                ProviderInfo phenotypeProvider =
                        context.getPackageManager().resolveContentProvider("com.google.android.gms.phenotype", 0);
                // Only a provider owned by GMS core is accepted
                providedByGms = phenotypeProvider != null
                        && "com.google.android.gms".equals(phenotypeProvider.packageName);
            }
            authorityEnabled = false;
            if (providedByGms) {
                PackageManager pm = context.getPackageManager();
                try {
                    ApplicationInfo ai = pm.getApplicationInfo("com.google.android.gms", 0);
                    // GMS core has to be a system app or an updated system app.
                    if ((ai.flags & (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP | ApplicationInfo.FLAG_SYSTEM))
                            != 0) {
                        authorityEnabled = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // GMS core is not installed.
                }
            }
            phenotypeFlag = zzcy.a(authorityEnabled);
        }
        return phenotypeFlag.c();
    }
}
