/*
 * Holds five immutable strings that describe one protected audio file and moves them across a
 * Parcel. writeToParcel writes each field as a string and the Parcel constructor reads them back
 * in the same sequence. Because every field is a string, a change of order on only one side would
 * not fail; it would silently swap values between fields, so both methods have to be changed
 * together.
 */
package com.solronor.kakaoslide.talbelor.drm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Talbelor-protected audio file: its path and key, the user and product it is bound to, and
 * the local address the DRM client plays it from. Parcelled in this field order.
 */
public class SlideTalbelorAudioDrmResource implements Parcelable {
    /**
     * All five fields are final and set only in the two constructors, so an instance never changes
     * after creation.
     */
    public final String drmFilePath;
    public final String drmKey;
    public final String userUid;
    public final String productId;
    public final String localStreamingUrl;

    public SlideTalbelorAudioDrmResource(String drmFilePath, String drmKey, String userUid, String productId,
                                         String localStreamingUrl) {
        this.drmFilePath = drmFilePath;
        this.drmKey = drmKey;
        this.userUid = userUid;
        this.productId = productId;
        this.localStreamingUrl = localStreamingUrl;
    }

    /**
     * Each read matches one writeString in writeToParcel, in the same position.
     */
    public SlideTalbelorAudioDrmResource(Parcel in) {
        drmFilePath = in.readString();
        drmKey = in.readString();
        userUid = in.readString();
        productId = in.readString();
        localStreamingUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(drmFilePath);
        dest.writeString(drmKey);
        dest.writeString(userUid);
        dest.writeString(productId);
        dest.writeString(localStreamingUrl);
    }

    /**
     * Android rebuilds a Parcelable through a public static field named CREATOR, so renaming this
     * field breaks unparcelling.
     */
    public static final Creator<SlideTalbelorAudioDrmResource> CREATOR = new Creator<SlideTalbelorAudioDrmResource>() {
        @Override
        public SlideTalbelorAudioDrmResource createFromParcel(Parcel in) {
            return new SlideTalbelorAudioDrmResource(in);
        }

        @Override
        public SlideTalbelorAudioDrmResource[] newArray(int size) {
            return new SlideTalbelorAudioDrmResource[size];
        }
    };
}
