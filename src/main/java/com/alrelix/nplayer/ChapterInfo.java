/*
 * Holds one chapter's title, image URL and start time and carries them across a Parcel, while its
 * four view references live only in memory. writeToParcel writes the title, the image URL and then
 * the start time, and the Parcel constructor reads them back in that order by delegating to the
 * field constructor.
 */
package com.alrelix.nplayer;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One chapter of the "Chapterlist" extra: its title, thumbnail URL and start (seconds). The views
 * are the chapter's item in the chapter strip, built by the player.
 */
public class ChapterInfo implements Parcelable {
    public String title;
    public String imageUrl;
    public int startTime;

    /**
     * These views are not parcelled, so a ChapterInfo rebuilt from a Parcel has all four views
     * null until its strip item is built again.
     */
    public LinearLayout itemLayout = null;
    public TextView titleView = null;
    public ImageView thumbnailView = null;
    public TextView timeView = null;

    public ChapterInfo(String title, String imageUrl, int startTime) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.startTime = startTime;
    }

    public ChapterInfo(Parcel in) {
        // Java evaluates the arguments left to right, so the two strings and the int are read in
        // the same order writeToParcel wrote them.
        this(in.readString(), in.readString(), in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeInt(startTime);
    }

    public static final Parcelable.Creator<ChapterInfo> CREATOR = new Parcelable.Creator<ChapterInfo>() {
        @Override
        public ChapterInfo createFromParcel(Parcel in) {
            return new ChapterInfo(in);
        }

        @Override
        public ChapterInfo[] newArray(int size) {
            return new ChapterInfo[size];
        }
    };
}
