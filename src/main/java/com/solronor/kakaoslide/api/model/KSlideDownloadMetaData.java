/*
 * Holds the metadata of one downloadable slide resource, filled from JSON (a SerializedName
 * annotation maps one field) and updated as a download advances. Progress and the downloaded flag
 * share state: setProgress marks the item downloaded once progress reaches 1.0. The DRM type can
 * arrive in three fields, and getDrmtype picks the first non-zero one. ResourceDataType turns the
 * integer type codes into named kinds.
 */
package com.solronor.kakaoslide.api.model;

import com.google.gson.podotree.annotations.SerializedName;

import unnamed.StringHelper;

public class KSlideDownloadMetaData {
    public long[] drmsize;
    public boolean isDownloaded;
    public String name;

    public String downloadId;
    public String id;
    public int defaultDrmType;
    public int drmtype;
    /**
     * Read from the JSON key drmType by the annotation, and used by getDrmtype only when both
     * other DRM fields are zero.
     */
    @SerializedName("drmType")
    public int fixedDrmType;
    public int flag;
    public Double size;
    public String target;
    public int type;

    /**
     * Starts at 0.0 and changes only through setProgress, which also updates isDownloaded.
     */
    public float progress = 0.0F;

    public String getDownloadId() {
        return this.downloadId;
    }

    public long[] getDrmsize() {
        return this.drmsize;
    }

    public int getDrmtype() {
        // Zero counts as unset, and the order of priority is defaultDrmType, then drmtype, then
        // fixedDrmType. For example, values 0, 2 and 5 give 2, and all three zero give 0.
        return this.defaultDrmType != 0 ? this.defaultDrmType : (this.drmtype != 0 ? this.drmtype : this.fixedDrmType);
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public float getProgress() {
        return this.progress;
    }

    public Double getSize() {
        return this.size;
    }

    public String getTarget() {
        return this.target;
    }

    public int getType() {
        return this.type;
    }

    public boolean isDownloaded() {
        return this.isDownloaded;
    }

    public boolean isDrmApplied() {
        // Only flag value 1 counts as DRM applied; 0 or any other value returns false.
        return this.flag == 1;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(float progress) {
        // Any value of 1.0 or more sets the downloaded flag. This method never clears it, so a
        // later smaller value leaves the item marked downloaded.
        if (progress >= 1.0F)
            this.isDownloaded = true;
        this.progress = progress;
    }

    public void setSize(Double size) {
        this.size = size;
    }

    public String toString() {
        // With id "7" and name "a" this yields "ID : 7 & Name : a".
        return StringHelper.newBuilderFrom("ID : ").append(this.id).append(" & Name : ").append(this.name).toString();
    }

    public static enum ResourceDataType {
        UNKNOWN(0),
        IMAGE(1),
        AUDIO(2),
        VIDEO(3),
        BUTTON(4),
        EPUB(5);

        public final int value;

        ResourceDataType(int i) {
            this.value = i;
        }

        /**
         * Scans every constant in declaration order; a code with no match, such as 9, gives
         * UNKNOWN instead of throwing.
         */
        public static ResourceDataType fromValue(int i) {
            for (ResourceDataType t1 : ResourceDataType.values()) {
                if (t1.value == i) {
                    return t1;
                }
            }
            return UNKNOWN;
        }
    }
}
