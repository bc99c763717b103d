// Stand-in for the Play Store's IGetInstallReferrerService binder interface.
package unnamed;

import android.os.Bundle;

public interface InstallReferrerService {
    Bundle getInstallReferrer(Bundle request);
}
