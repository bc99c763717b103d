/*
 * Parcelable banner model that adds two display strings, text and subText, to the fields
 * ItemBannerVO already parcels.
 */
package com.solronor.kakaoslide.viewer;

import android.os.Parcel;
import android.os.Parcelable;

import com.solronor.kakaoslide.api.model.server.ItemBannerVO;

public class ViewerBannerVO extends ItemBannerVO {
    public String text = "";
    public String subText = "";

    public ViewerBannerVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
        dest.writeString(this.subText);
    }

    /**
     * Used by CREATOR to rebuild an instance; super(in) consumes the inherited fields before the
     * two strings are read.
     */
    public ViewerBannerVO(Parcel in) {
        super(in);
        this.text = in.readString();
        this.subText = in.readString();
    }

    public static final Parcelable.Creator<ViewerBannerVO> CREATOR = new Parcelable.Creator<ViewerBannerVO>() {
        public ViewerBannerVO createFromParcel(Parcel source) {
            return new ViewerBannerVO(source);
        }

        public ViewerBannerVO[] newArray(int size) {
            return new ViewerBannerVO[size];
        }
    };
}
