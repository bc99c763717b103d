/*
 * Holds all that AudioService needs to download and play one DRM audio product: the base fields of
 * SlideTalbelorAudioDrmResource plus title, author, cover URL, file size and download location. It
 * is Parcelable, so it travels in intent extras and message bundles. writeToParcel writes the five
 * base fields first, and the Parcel constructor reads the rest in the same order after super(in).
 * describeNullFields gives the null report that AudioService logs when a DRMClient call throws
 * NullPointerException.
 */
package com.solronor.kakaopage.viewer.audio;

import android.os.Parcel;
import android.os.Parcelable;

import com.solronor.kakaoslide.talbelor.drm.SlideTalbelorAudioDrmResource;

public class DrmResource extends SlideTalbelorAudioDrmResource {
    public final String title;
    public final String author;
    public final String albumCoverUrl;
    /**
     * Total file size in bytes. startDownload also derives its last InitTalbelorDRMClient argument
     * from it.
     */
    public final long drmFileSize;
    public final String downloadTargetFolder;
    public final String downloadFilename;
    public final String downloadSourceUrl;

    /**
     * The argument order differs from the parcel order: localStreamingUrl comes last here but
     * fifth in writeToParcel.
     */
    public DrmResource(
            String drmFilePath,
            String drmKey,
            String userUid,
            String productId,
            String title,
            String author,
            String albumCoverUrl,
            long drmFileSize,
            String downloadTargetFolder,
            String downloadFilename,
            String downloadSourceUrl,
            String localStreamingUrl
    ) {
        super(drmFilePath, drmKey, userUid, productId, localStreamingUrl);

        this.title = title;
        this.author = author;
        this.albumCoverUrl = albumCoverUrl;
        this.drmFileSize = drmFileSize;
        this.downloadTargetFolder = downloadTargetFolder;
        this.downloadFilename = downloadFilename;
        this.downloadSourceUrl = downloadSourceUrl;
    }

    /**
     * Numbers the fields 1 to 11 in constructor order, skipping drmFileSize, which as a long
     * cannot be null; a missing key shows as 2=false.
     */
    public String describeNullFields() {
        return "not null? {" +
                "1=" + (drmFilePath != null) +
                ", 2=" + (drmKey != null) +
                ", 3=" + (userUid != null) +
                ", 4=" + (productId != null) +
                ", 5=" + (title != null) +
                ", 6=" + (author != null) +
                ", 7=" + (albumCoverUrl != null) +
                ", 8=" + (downloadTargetFolder != null) +
                ", 9=" + (downloadFilename != null) +
                ", 10=" + (downloadSourceUrl != null) +
                ", 11=" + (localStreamingUrl != null) +
                '}';
    }

    @Override
    public String toString() {
        return "DrmAudioItem {" +
                "drmFilePath=" + drmFilePath +
                ", drmKey=" + drmKey +
                ", userUid=" + userUid +
                ", productId=" + productId +
                ", title=" + title +
                ", author=" + author +
                ", albumCoverUrl=" + albumCoverUrl +
                ", drmFileSize=" + drmFileSize +
                ", downloadTargetFolder=" + downloadTargetFolder +
                ", downloadFilename=" + downloadFilename +
                ", downloadSourceUrl=" + downloadSourceUrl +
                ", localStreamingUrl=" + localStreamingUrl +
                '}';
    }

    // Parcelling part
    public DrmResource(Parcel in) {
        // super(in) must consume exactly what writeToParcel writes before title, the four ids and
        // localStreamingUrl, or every read below shifts.
        super(in);

        title = in.readString();
        author = in.readString();
        albumCoverUrl = in.readString();
        drmFileSize = in.readLong();
        downloadTargetFolder = in.readString();
        downloadFilename = in.readString();
        downloadSourceUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and a long, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these five writes must match what the base Parcel constructor reads.
        dest.writeString(drmFilePath);
        dest.writeString(drmKey);
        dest.writeString(userUid);
        dest.writeString(productId);

        dest.writeString(localStreamingUrl);

        // These writes and the reads in the Parcel constructor must stay in the same order, from
        // title to downloadSourceUrl.
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(albumCoverUrl);
        dest.writeLong(drmFileSize);
        dest.writeString(downloadTargetFolder);
        dest.writeString(downloadFilename);
        dest.writeString(downloadSourceUrl);
    }

    /**
     * Android looks up this static field by name when unparcelling, as when AudioService reads a
     * DrmResource from intent extras.
     */
    public static final Parcelable.Creator<DrmResource> CREATOR =
            new Parcelable.Creator<DrmResource>() {
        @Override
        public DrmResource createFromParcel(Parcel in) {
            return new DrmResource(in);
        }

        @Override
        public DrmResource[] newArray(int size) {
            return new DrmResource[size];
        }
    };
}
