/*
 * Binder interface that receives a result parcel together with a wrapped object.
 */
package unnamed;

import android.os.IInterface;

public interface ResultCallback3 extends IInterface {
    void onResult(ResultParcel result, ObjectWrapper objectWrapper);
}
