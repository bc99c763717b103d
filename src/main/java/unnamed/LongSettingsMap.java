package unnamed;

import java.util.HashMap;

/**
 * Holds keys 0 to 10 as fixed fields. toMap always yields all 11 keys, mapping absent values to
 * null.
 */
public final class LongSettingsMap extends EncodedMap<Integer, Long> {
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
        HashMap<Integer, Long> hashMap = new HashMap<>();
        hashMap.put(0, this.entry0);
        hashMap.put(1, this.entry1);
        hashMap.put(2, this.entry2);
        hashMap.put(3, this.entry3);
        hashMap.put(4, this.entry4);
        hashMap.put(5, this.entry5);
        hashMap.put(6, this.entry6);
        hashMap.put(7, this.entry7);
        hashMap.put(8, this.entry8);
        hashMap.put(9, this.entry9);
        hashMap.put(10, this.entry10);
        return hashMap;
    }

    /**
     * A null parse result leaves every field unchanged; otherwise all fields are overwritten, and
     * absent keys become null.
     */
    public final void loadFrom(String encoded) {
        HashMap values = EncodedMap.parse(encoded);
        if (values != null) {
            // Lookups use Integer keys, so entries keyed by another type, e.g. 0L, are not found.
            // Stored values must be Long, or the cast throws ClassCastException.
            Object obj = values.get(0);
            this.entry0 = obj != null ? (Long) obj : null;
            Object obj2 = values.get(1);
            this.entry1 = obj2 != null ? (Long) obj2 : null;
            Object obj3 = values.get(2);
            this.entry2 = obj3 != null ? (Long) obj3 : null;
            Object obj4 = values.get(3);
            this.entry3 = obj4 != null ? (Long) obj4 : null;
            Object obj5 = values.get(4);
            this.entry4 = obj5 != null ? (Long) obj5 : null;
            Object obj6 = values.get(5);
            this.entry5 = obj6 != null ? (Long) obj6 : null;
            Object obj7 = values.get(6);
            this.entry6 = obj7 != null ? (Long) obj7 : null;
            Object obj8 = values.get(7);
            this.entry7 = obj8 != null ? (Long) obj8 : null;
            Object obj9 = values.get(8);
            this.entry8 = obj9 != null ? (Long) obj9 : null;
            Object obj10 = values.get(9);
            this.entry9 = obj10 != null ? (Long) obj10 : null;
            Object obj11 = values.get(10);
            this.entry10 = obj11 != null ? (Long) obj11 : null;
        }
    }
}
