// Stands in for androidx.appcompat.widget.ActionMenuPresenter, package-private in the served appcompat, as the
// app's shrunk copy exposed it to AbstractActionBarView: its context (d), maximum action items (q) and menu (e).
package unnamed;

import android.content.Context;

public class ActionMenuPresenter {
    public Context d;
    public int q;
    public PresenterMenu e;
}
