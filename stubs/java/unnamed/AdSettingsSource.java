// Stand-in for a Play Services ads native ad settings source, plain.
package unnamed;

import com.google.android.gms.internal.ads.zzaby;

public class AdSettingsSource {
    public zzaby settings;
}
