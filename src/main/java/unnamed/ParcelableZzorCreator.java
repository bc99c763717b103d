/*
 * Parcelable creator that rebuilds a zzor through its Parcel constructor and allocates zzor arrays
 * of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzor;

public final class ParcelableZzorCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      return new zzor(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new zzor[size];
   }
}
