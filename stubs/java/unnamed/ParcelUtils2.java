// Stand-in for Play Services common's parcel helpers.
package unnamed;

import android.os.Parcel;

public final class ParcelUtils2 {
    public static final int flag = 0;

    public static void writeWrapper(Parcel parcel, ObjectWrapper wrapper) {
        parcel.writeStrongBinder(wrapper == null ? null : wrapper.asBinder());
    }
}
