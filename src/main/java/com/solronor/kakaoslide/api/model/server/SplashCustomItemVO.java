/*
 * Splash screen item of four strings (image URL, link URL, title and description) that can be
 * written to and rebuilt from an Android Parcel, with both directions using the same field order.
 */
package com.solronor.kakaoslide.api.model.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.BaseVO;

public class SplashCustomItemVO extends BaseVO implements Parcelable{

    public String imageUrl;
    public String linkUrl;
    public String title;
    public String description;

    public SplashCustomItemVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written in a fixed order. writeString accepts null, so any of the four fields may be
        // null.
        out.writeString(imageUrl);
        out.writeString(linkUrl);
        out.writeString(title);
        out.writeString(description);
    }

    public static final Parcelable.Creator<SplashCustomItemVO> CREATOR = new Parcelable.Creator() {
        public SplashCustomItemVO createFromParcel(Parcel in) {
            return new SplashCustomItemVO(in);
        }

        public SplashCustomItemVO[] newArray(int size) {
            return new SplashCustomItemVO[size];
        }
    };

    /**
     * Reads the four strings in the order writeToParcel wrote them.
     */
    public SplashCustomItemVO(Parcel in) {
        imageUrl = in.readString();
        linkUrl = in.readString();
        title = in.readString();
        description = in.readString();
    }
}
