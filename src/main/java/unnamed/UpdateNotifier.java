/*
 * Observable that tells its observers an index changed, sending an Intent with extras UpdateType 1
 * and Index.
 */
package unnamed;

import android.content.Intent;

import java.util.Observable;

public class UpdateNotifier extends Observable {

    public void notifyIndexChanged(int index) {
        // Without setChanged, notifyObservers would not notify anyone.
        setChanged();
        Intent intent = new Intent();
        intent.putExtra("UpdateType", 1);
        intent.putExtra("Index", index);
        notifyObservers(intent);
    }
}
