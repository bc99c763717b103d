// Stand-in for the INI player engine's track format (ExoPlayer Format renamed): id, mime type,
// language and bitrate, parcelable.
package i.n.i.b.a.s.e;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackFormat implements Parcelable {
    public static final Parcelable.Creator<TrackFormat> CREATOR = new Parcelable.Creator<TrackFormat>() {
        @Override
        public TrackFormat createFromParcel(Parcel in) {
            return new TrackFormat(in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public TrackFormat[] newArray(int size) {
            return new TrackFormat[size];
        }
    };
    public final String id;
    public final String mimeType;
    public final String language;
    /** -1 when unknown. */
    public final int bitrate;

    public TrackFormat(String id, String mimeType, String language, int bitrate) {
        this.id = id;
        this.mimeType = mimeType;
        this.language = language;
        this.bitrate = bitrate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(mimeType);
        dest.writeString(language);
        dest.writeInt(bitrate);
    }
}
