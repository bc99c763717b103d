/*
 * Rebuilds a zzb from a SafeParcel-encoded Parcel: field 1 is read as an int and field 2 as a byte
 * array, unknown fields are skipped, and ensureAtEnd checks the object ends where its header said.
 * Absent fields stay 0 and null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.gass.internal.zzb;

public final class GassRequestParcelCreator implements Parcelable.Creator<zzb> {
	@Override
	public final zzb createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int i = 0;
		byte[] bytes = null;
		while (parcel.dataPosition() < end) {
			int readInt = parcel.readInt();
			// the low 16 bits of the header hold the field id
			switch (0xffff & readInt) {
			case 1:
				i = SafeParcelReader.readInt(parcel, readInt);
				break;
			case 2:
				bytes = SafeParcelReader.createByteArray(parcel, readInt);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, readInt);
				break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new zzb(i, bytes);
	}

	@Override
	public final zzb[] newArray(int size) {
		return new zzb[size];
	}
}
