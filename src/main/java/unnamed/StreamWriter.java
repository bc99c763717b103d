/*
 * Declares a writer that prepare sets up with a track group, track info and an IdGenerator, that
 * write then feeds samples, and that finish ends. A Factory builds writers from an int and a
 * Descriptor and exposes a registry of writers keyed by int. Descriptor and Payload hold the name,
 * type, bytes and id-tagged data given to the factory.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Collections;
import java.util.List;

public interface StreamWriter {

    public interface Factory {
        StreamWriter create(int i, Descriptor descriptor);

        SparseArray<StreamWriter> getRegistry();
    }

    void prepare(TrackGroup trackGroup, TrackInfo trackInfo, IdGenerator idGenerator);

    void write(Sample sample, int i);

    void finish();

    public static final class IdGenerator {
        public final String prefix;
        public final int firstId;
        public final int idIncrement;
        public int currentId;
        public String currentIdString;

        public IdGenerator(int prefixId, int firstId, int idIncrement) {
            // Integer.MIN_VALUE means no prefix. Otherwise the prefix is the number and a slash,
            // so prefix 3 with first id 1 gives "3/1".
            this.prefix = prefixId != Integer.MIN_VALUE ? prefixId + "/" : "";
            this.firstId = firstId;
            this.idIncrement = idIncrement;
            this.currentId = Integer.MIN_VALUE;
            this.currentIdString = "";
        }

        public void generateNewId() {
            // Integer.MIN_VALUE marks that no id exists yet. The first call yields firstId and
            // each later call adds idIncrement, so first 1 with increment 2 gives 1, 3, 5.
            int i = this.currentId;
            if (i == Integer.MIN_VALUE) {
                i = this.firstId;
            } else {
                i += this.idIncrement;
            }
            this.currentId = i;
            this.currentIdString = this.prefix + this.currentId;
        }

        public String getId() {
            // getId and getValue both throw until generateNewId has run at least once.
            if (this.currentId == Integer.MIN_VALUE) {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
            return this.currentIdString;
        }

        public int getValue() {
            if (this.currentId == Integer.MIN_VALUE) {
                throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
            }
            return this.currentId;
        }
    }

    public static final class Descriptor {
        public final List<Payload> entries;
        public final byte[] bytes;
        public final String name;
        public final int type;

        public Descriptor(int type, String name, List<Payload> entries, byte[] bytes) {
            this.type = type;
            this.name = name;
            // A null list becomes an empty list; any other list is wrapped in a read-only view, so
            // later changes to the caller's list still show through.
            this.entries = entries == null ? Collections.emptyList() : Collections.unmodifiableList(entries);
            this.bytes = bytes;
        }
    }

    public static final class Payload {
        public final byte[] data;
        public final String id;

        public Payload(String id, byte[] data) {
            this.id = id;
            this.data = data;
        }
    }
}
