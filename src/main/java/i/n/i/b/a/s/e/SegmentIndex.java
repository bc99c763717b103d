/*
 * Immutable description of one segment and its byte-range entries that can travel through an
 * Android Parcel. writeToParcel and the private Parcel constructor must handle the fields in the
 * same order and with the same types, because the parcel is read back by position. CREATOR calls
 * that constructor and allocates arrays.
 */
package i.n.i.b.a.s.e;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SegmentIndex extends SegmentBase {

    /**
     * Required by the Parcelable contract. The framework uses it to rebuild single instances and
     * typed arrays.
     */
    public static final Parcelable.Creator<SegmentIndex> CREATOR = new Parcelable.Creator<SegmentIndex>() {

        @Override
        public SegmentIndex createFromParcel(final Parcel in) {
            return new SegmentIndex(in);
        }

        @Override
        public SegmentIndex[] newArray(final int size) {
            return new SegmentIndex[size];
        }

    };

    public final long timeUs;

    public final boolean isKeyframe;

    public final boolean isDiscontinuity;

    public final boolean isEncrypted;

    public final boolean isLast;

    public final long durationUs;

    public final long baseTimeUs;

    public final List<SegmentEntry> entries;

    public final boolean isActive;

    public final long sizeBytes;

    public final int cueCount;

    public final int trackId;

    public final int sampleCount;

    public SegmentIndex(long timeUs,
                        boolean isKeyframe,
                        boolean isDiscontinuity,
                        boolean isEncrypted,
                        boolean isLast,
                        long durationUs,
                        long baseTimeUs,
                        List<SegmentEntry> entries,
                        boolean isActive,
                        long sizeBytes,
                        int cueCount,
                        int trackId,
                        int sampleCount) {
        this.timeUs = timeUs;
        this.isKeyframe = isKeyframe;
        this.isDiscontinuity = isDiscontinuity;
        this.isEncrypted = isEncrypted;
        this.isLast = isLast;
        this.durationUs = durationUs;
        this.baseTimeUs = baseTimeUs;
        // The list is wrapped, not copied, so later changes to the caller's list show through. A
        // null list throws NullPointerException.
        this.entries = Collections.unmodifiableList(entries);
        this.isActive = isActive;
        this.sizeBytes = sizeBytes;
        this.cueCount = cueCount;
        this.trackId = trackId;
        this.sampleCount = sampleCount;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(timeUs);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isKeyframe ? 1 : 0));
        dest.writeByte((byte) (isDiscontinuity ? 1 : 0));
        dest.writeByte((byte) (isEncrypted ? 1 : 0));
        dest.writeByte((byte) (isLast ? 1 : 0));
        dest.writeLong(durationUs);
        dest.writeLong(baseTimeUs);
        // Entries are written as a count followed by index, startOffset and size for each entry,
        // in the order the Parcel constructor reads them.
        int size = entries.size();
        dest.writeInt(size);
        for (int i = 0; i < size; ++i) {
            final SegmentIndex.SegmentEntry entry = entries.get(i);
            dest.writeInt(entry.index);
            dest.writeLong(entry.startOffset);
            dest.writeLong(entry.size);
        }
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeLong(sizeBytes);
        dest.writeInt(cueCount);
        dest.writeInt(trackId);
        dest.writeInt(sampleCount);
    }

    private SegmentIndex(final Parcel in) {
        timeUs = in.readLong();
        // Only a byte of exactly 1 reads back as true, and any other value gives false.
        isKeyframe = in.readByte() == 1;
        isDiscontinuity = in.readByte() == 1;
        isEncrypted = in.readByte() == 1;
        isLast = in.readByte() == 1;
        durationUs = in.readLong();
        baseTimeUs = in.readLong();

        int size = in.readInt();
        // The capacity comes straight from the parcel, so a negative count makes the ArrayList
        // constructor throw IllegalArgumentException.
        List<SegmentEntry> entries = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            // Java evaluates arguments left to right, so the int and the two longs are read in the
            // order writeToParcel wrote them.
            entries.add(new SegmentEntry(in.readInt(), in.readLong(), in.readLong()));
        }
        this.entries = Collections.unmodifiableList(entries);

        // These fields come after the entries in the parcel. Reading them before the entry loop
        // would shift every value that follows.
        isActive = in.readByte() == 1;
        sizeBytes = in.readLong();
        cueCount = in.readInt();
        trackId = in.readInt();
        sampleCount = in.readInt();
    }

    public static final class SegmentEntry {

        public final int index;

        public final long startOffset;

        public final long size;

        public SegmentEntry(int index, long startOffset, long size) {
            this.index = index;
            this.startOffset = startOffset;
            this.size = size;
        }
    }
}
