// Stand-in for the Play Services ads thread manager handing out its looper, plain: the main looper.
package unnamed;

import android.os.Looper;

public class LooperSource {
    public Looper getLooper() {
        return Looper.getMainLooper();
    }
}
