/*
 * Holds eleven Long settings keyed 0 to 10, decoded from an encoded string by EncodedMap.parse.
 * The constructor loads at once; loadFrom copies each parsed key into its matching field, and
 * toMap rebuilds a fresh HashMap from the fields on each call.
 */
package unnamed;

import java.util.HashMap;

public final class LongSettingsMap extends EncodedMap<Integer, Long> {
    /**
     * Each entryN field mirrors key N; null means the key was absent or nothing has been loaded.
     */
    public Long entry0;
    public Long entry1;
    public Long entry2;
    public Long entry3;
    public Long entry4;
    public Long entry5;
    public Long entry6;
    public Long entry7;
    public Long entry8;
    public Long entry9;
    public Long entry10;

    public LongSettingsMap(String encoded) {
        loadFrom(encoded);
    }

    @Override
    public final HashMap<Integer, Long> toMap() {
        HashMap<Integer, Long> map = new HashMap<>();
        map.put(0, this.entry0);
        map.put(1, this.entry1);
        map.put(2, this.entry2);
        map.put(3, this.entry3);
        map.put(4, this.entry4);
        map.put(5, this.entry5);
        map.put(6, this.entry6);
        map.put(7, this.entry7);
        map.put(8, this.entry8);
        map.put(9, this.entry9);
        map.put(10, this.entry10);
        return map;
    }

    public final void loadFrom(String encoded) {
        // If parse returns null, every field keeps its previous value: a new instance stays all
        // null, and a reload does not clear values loaded earlier.
        HashMap values = EncodedMap.parse(encoded);
        if (values != null) {
            Object value0 = values.get(0);
            // A value under a key that is not a Long throws ClassCastException here; the same
            // holds for every key below.
            this.entry0 = value0 != null ? (Long) value0 : null;
            Object value1 = values.get(1);
            this.entry1 = value1 != null ? (Long) value1 : null;
            Object value2 = values.get(2);
            this.entry2 = value2 != null ? (Long) value2 : null;
            Object value3 = values.get(3);
            this.entry3 = value3 != null ? (Long) value3 : null;
            Object value4 = values.get(4);
            this.entry4 = value4 != null ? (Long) value4 : null;
            Object value5 = values.get(5);
            this.entry5 = value5 != null ? (Long) value5 : null;
            Object value6 = values.get(6);
            this.entry6 = value6 != null ? (Long) value6 : null;
            Object value7 = values.get(7);
            this.entry7 = value7 != null ? (Long) value7 : null;
            Object value8 = values.get(8);
            this.entry8 = value8 != null ? (Long) value8 : null;
            Object value9 = values.get(9);
            this.entry9 = value9 != null ? (Long) value9 : null;
            Object value10 = values.get(10);
            this.entry10 = value10 != null ? (Long) value10 : null;
        }
    }
}
