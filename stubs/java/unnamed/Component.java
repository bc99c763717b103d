// Stand-in for a Play Services ads dagger component, plain.
package unnamed;

import android.content.Context;
import android.view.View;

public class Component {
    public Component(Context context, Settings2 settings, StorageHelper storage, ClockSource clock, View view, WebBridge bridge) {
    }
}
