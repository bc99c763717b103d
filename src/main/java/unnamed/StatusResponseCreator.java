/*
 * Parcelable creator that rebuilds a zzo from a SafeParcel-encoded parcel. It reads tagged fields
 * until the header's end position: a Status, a typed list of zzw, and a string array. Unknown
 * field ids are skipped, so a newer sender's extra fields do not break parsing. Any field not
 * present is left null in the constructed object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.icing.zzo;
import com.google.android.gms.internal.icing.zzw;

import java.util.ArrayList;

public final class StatusResponseCreator implements Parcelable.Creator<zzo> {
    @Override // android.os.Parcelable.Creator
    public final zzo[] newArray(int i) {
        return new zzo[i];
    }

    @Override // android.os.Parcelable.Creator
    public final zzo createFromParcel(Parcel parcel) {
        ArrayList nextList;
        String[] nextStrings;
        // Reads the object header and returns the parcel position where this object's fields end.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList list = null;
        Status status = null;
        String[] strings = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each field header hold the field id. The full header is passed to
            // the readers so they can use the length it encodes.
            switch (65535 & readInt) {
                case 1:
                    nextList = list;
                    nextStrings = strings;
                    status = SafeParcelReader.createParcelable(parcel, readInt, Status.CREATOR);
                    break;
                case 2:
                    String[] currentStrings = strings;
                    nextList = SafeParcelReader.createTypedList(parcel, readInt, zzw.CREATOR);
                    nextStrings = currentStrings;
                    break;
                case 3:
                    nextStrings = SafeParcelReader.createStringArray(parcel, readInt);
                    nextList = list;
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    nextList = list;
                    nextStrings = strings;
                    break;
            }
            // If a field id appears twice, the later value replaces the earlier one.
            strings = nextStrings;
            list = nextList;
        }
        // Throws if reading did not stop exactly at the end position, which catches a truncated or
        // malformed object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzo(status, list, strings);
    }
}
