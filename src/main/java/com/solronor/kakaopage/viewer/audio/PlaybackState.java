/*
 * Holds one snapshot of a playable item's state, position, duration and update value in final
 * fields, and carries it across process or component boundaries as a Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order (an int, then three longs), and CREATOR routes
 * unparcelling through that constructor.
 */
package com.solronor.kakaopage.viewer.audio;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of a playable item. Immutable.
 */
public class PlaybackState implements Parcelable {
    public final int state;
    public final long position;
    public final long duration;
    public final long updated;

    /**
     * Stores the four values as given with no range checks, so position may be negative or exceed
     * duration.
     */
    public PlaybackState(int state, long position, long duration, long updated) {
        this.state = state;
        this.position = position;
        this.duration = duration;
        this.updated = updated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PlaybackState {")
                .append("state=").append(state)
                .append(", position=").append(position)
                .append(", duration=").append(duration)
                .append(", updated=").append(updated)
                .append("}");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeLong(position);
        dest.writeLong(duration);
        dest.writeLong(updated);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side would
     * shift the longs into the wrong fields.
     */
    public PlaybackState(Parcel src) {
        state = src.readInt();
        position = src.readLong();
        duration = src.readLong();
        updated = src.readLong();
    }

    public static final Parcelable.Creator<PlaybackState> CREATOR
            = new Parcelable.Creator<PlaybackState>() {
        @Override
        public PlaybackState createFromParcel(Parcel in) {
            return new PlaybackState(in);
        }

        @Override
        public PlaybackState[] newArray(int size) {
            return new PlaybackState[size];
        }
    };
}
