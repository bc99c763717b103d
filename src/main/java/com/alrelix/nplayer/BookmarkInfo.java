/*
 * Carries one bookmark position, in seconds, across a Parcel: writeToParcel writes the single int
 * and CREATOR rebuilds the object by passing that int back to the constructor.
 */
package com.alrelix.nplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bookmark of the "Bookmarklist" extra: its position in seconds.
 */
public class BookmarkInfo implements Parcelable {
    public int seconds;

    public BookmarkInfo(int seconds) {
        this.seconds = seconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(seconds);
    }

    public static final Parcelable.Creator<BookmarkInfo> CREATOR = new Parcelable.Creator<BookmarkInfo>() {
        @Override
        public BookmarkInfo createFromParcel(Parcel in) {
            // The parcel holds just this one int per bookmark, so reading exactly one int keeps
            // the read in step with writeToParcel.
            return new BookmarkInfo(in.readInt());
        }

        @Override
        public BookmarkInfo[] newArray(int size) {
            return new BookmarkInfo[size];
        }
    };
}
