// Stand-in for the INI player engine's 360-degree video view.
package unnamed;

import android.content.Context;
import android.view.SurfaceView;

public class SphericalSurfaceView extends SurfaceView {
    public SphericalSurfaceView(Context context) {
        super(context);
    }
}
