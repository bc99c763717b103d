/*
 * Holds a screen's title, path and category as public strings and carries them across components
 * as a Parcelable. The write order in writeToParcel must match the read order in the Parcel
 * constructor.
 */
package com.solronor.common.util.analytics;

import android.os.Parcel;
import android.os.Parcelable;

public class AnalyticsSimpleLogScreenInfo implements Parcelable{
	public String screenTitle;

    public String screenPath;
    public String screenCategory;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here, and readString restores them as null.
        dest.writeString(screenTitle);
        dest.writeString(screenPath);
        dest.writeString(screenCategory);
    }

    public static final Parcelable.Creator<AnalyticsSimpleLogScreenInfo> CREATOR = new Parcelable.Creator<AnalyticsSimpleLogScreenInfo>() {

        @Override
        public AnalyticsSimpleLogScreenInfo createFromParcel(Parcel source) {
            return new AnalyticsSimpleLogScreenInfo(source);
        }

        @Override
        public AnalyticsSimpleLogScreenInfo[] newArray(int size) {
            return new AnalyticsSimpleLogScreenInfo[size];
        }
    };

    public AnalyticsSimpleLogScreenInfo() {}

    /**
     * Reads in exactly the order writeToParcel wrote; reordering either side shifts values into
     * the wrong fields.
     */
    public AnalyticsSimpleLogScreenInfo(Parcel in) {
        screenTitle = in.readString();
        screenPath = in.readString();
        screenCategory = in.readString();
    }
}
