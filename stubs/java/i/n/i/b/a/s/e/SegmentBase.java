// Stand-in for the INI player engine's parcelable segment base type.
package i.n.i.b.a.s.e;

import android.os.Parcelable;

public abstract class SegmentBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
