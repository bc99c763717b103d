// Stand-in for protobuf's Writer interface (Play Services ads' shaded copy).
package unnamed;

import com.google.android.gms.internal.ads.zzdrb;

public interface FieldWriter {
    // Writes one unknown field by its tag (field number << 3 | wire type).
    void writeUnknown(int tag, Object value) throws zzdrb.zzb;
}
