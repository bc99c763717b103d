// Stand-in for the Play Services ads presenter as seen by listeners and the native ad stub, plain.
package unnamed;

import android.os.Bundle;

public class AdPresenter {
    public void handleAdClosed() {
    }

    public void onStart() {
    }

    public void saveState(Bundle state) {
    }

    public boolean recordImpression(Bundle extras) {
        return false;
    }

    public void restoreState(Bundle state) {
    }
}
