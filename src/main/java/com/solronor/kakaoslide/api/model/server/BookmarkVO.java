/*
 * Bookmark record for a page of a product volume, made Parcelable so it can be written to and
 * rebuilt from an Android Parcel. Parcel reads are positional, so writeToParcel and the Parcel
 * constructor must handle the fields in the same order. CREATOR sends unparceling to that
 * constructor.
 */
package com.solronor.kakaoslide.api.model.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import unnamed.BaseVO;

public class BookmarkVO extends BaseVO implements Parcelable {

    public Integer productId;
    public Integer pageIndex;
    public String title;
    public String thumbnailUrl;
    public Date createdDate;
    public Integer volumeNo;
    public String memo;

    public BookmarkVO() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Boxed Integers go through writeValue so that a null is kept across the round trip;
        // writeInt could not carry it.
        out.writeValue(productId);
        out.writeValue(pageIndex);
        out.writeString(title);
        out.writeString(thumbnailUrl);
        // A null date is written as the marker -1, which the Parcel constructor turns back into
        // null.
        out.writeLong(createdDate != null ? createdDate.getTime() : -1);
        out.writeValue(volumeNo);
        out.writeString(memo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BookmarkVO> CREATOR = new Parcelable.Creator() {
        public BookmarkVO createFromParcel(Parcel in) {
            return new BookmarkVO(in);
        }

        public BookmarkVO[] newArray(int size) {
            return new BookmarkVO[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes. Any new field must be added at the same
     * position on both sides, or every later field is read wrongly.
     */
    public BookmarkVO(Parcel in) {
        this.productId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pageIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.thumbnailUrl = in.readString();
        long unixtime = in.readLong();
        this.createdDate = (unixtime == -1) ? null : new Date(unixtime);
        this.volumeNo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.memo = in.readString();
    }
}
