/*
 * Wraps a Bundle of analytics parameters so it can travel in a Parcel. writeToParcel writes the
 * bundle whole, and the Parcel constructor reads it back with this class's class loader so
 * parcelable values inside can be resolved.
 */
package com.solronor.common.util.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The analytics parameters that travel with a screen or banner (key to value).
 */
public class LogMeta implements Parcelable {
    public final Bundle params;

    public LogMeta(Bundle params) {
        // A null argument becomes an empty Bundle, so objects made through this constructor always
        // have a non-null params.
        this.params = params == null ? new Bundle() : params;
    }

    public LogMeta(Parcel in) {
        params = in.readBundle(LogMeta.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(params);
    }

    public static final Creator<LogMeta> CREATOR = new Creator<LogMeta>() {
        @Override
        public LogMeta createFromParcel(Parcel in) {
            return new LogMeta(in);
        }

        @Override
        public LogMeta[] newArray(int size) {
            return new LogMeta[size];
        }
    };
}
