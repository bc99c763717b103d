// Stand-in for the Play Services ads OMID view registrar, plain.
package unnamed;

import android.view.View;

public class ViewRegistrar {
    public void registerView(View view) {
    }
}
