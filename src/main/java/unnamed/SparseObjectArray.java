/*
 * Maps int keys to objects in two parallel arrays that are sorted by key and searched by binary
 * search. delete only overwrites a value with the DELETED marker and sets garbage. gc then
 * compacts the live entries, and size, keyAt, valueAt and a full put or append run it first, so
 * positions count only live entries.
 */
package unnamed;

public class SparseObjectArray<E> implements Cloneable {

    /**
     * Marker object for removed slots; it is compared by identity, so it cannot clash with a
     * stored value.
     */
    public static final Object DELETED = new Object();
    /**
     * True while at least one slot holds DELETED and gc has not yet compacted the arrays.
     */
    public boolean garbage = false;

    public int[] keys;
    public Object[] values;
    /**
     * Number of used slots, deleted ones included until gc runs.
     */
    public int size;

    public SparseObjectArray() {
        // Default capacity of 10, passed through idealIntArraySize.
        this(3 * 3 + 1);
    }

    public SparseObjectArray(int initialCapacity) {
        if (initialCapacity == 0) {
            keys = ArrayHelpers.EMPTY_INTS;
            values = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayHelpers.idealIntArraySize(initialCapacity);
            keys = new int[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    public E get(int key) {
        return get(key, null);
    }

    @SuppressWarnings("unchecked")
    public E get(int key, E valueIfKeyNotFound) {
        // binarySearch returns the index or, when the key is absent, the complement of the
        // insertion point, which put undoes with ~.
        int i = ArrayHelpers.binarySearch(keys, size, key);

        // A slot holding DELETED reads as missing.
        if (i >= 0 && values[i] != DELETED) {
            return (E) values[i];
        }
        return valueIfKeyNotFound;
    }

    public void put(int key, E value) {
        int i = ArrayHelpers.binarySearch(keys, size, key);

        if (i >= 0) {
            values[i] = value;
        } else {
            i = ~i;

            // A deleted slot at the insertion point is reused in place, which keeps the order:
            // keys [2, 5, 9] with 5 deleted become [2, 4, 9] after put(4), without shifting.
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Compacting only when the arrays are full can free room without growing them.
            if (garbage && size >= keys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~ArrayHelpers.binarySearch(keys, size, key);
            }

            if (size >= keys.length) {
                int n = ArrayHelpers.idealIntArraySize(size + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Shifts the tail right by one slot to open position i.
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    public int size() {
        if (garbage) {
            gc();
        }

        return size;
    }

    public int keyAt(int i) {
        if (garbage) {
            gc();
        }

        return keys[i];
    }

    @SuppressWarnings("unchecked")
    public E valueAt(int i) {

        if (garbage) {
            gc();
        }

        return (E) values[i];
    }

    public void append(int key, E value) {
        // A key that is not above the current last key falls back to put, so the keys stay sorted.
        if (size != 0 && key <= keys[size - 1]) {
            put(key, value);
            return;
        }

        if (garbage && size >= keys.length) {
            gc();
        }

        int pos = size;
        if (pos >= keys.length) {
            int n = ArrayHelpers.idealIntArraySize(pos + 1);

            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            keys = nkeys;
            values = nvalues;
        }

        keys[pos] = key;
        values[pos] = value;
        size = pos + 1;
    }

    /**
     * Absent or already deleted keys change nothing; the key stays in keys until gc runs.
     */
    public void delete(int key) {
        int i = ArrayHelpers.binarySearch(keys, size, key);

        if (i >= 0) {
            if (values[i] != DELETED) {
                values[i] = DELETED;
                garbage = true;
            }
        }
    }

    public final void gc() {
        int n = size;
        int o = 0;
        int[] keys = this.keys;
        Object[] values = this.values;

        // Compact the live entries to the front of the arrays.
        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    // Clears the moved-from slot so it no longer holds the value; keys past size
                    // are left as they are.
                    values[i] = null;
                }

                o++;
            }
        }

        garbage = false;
        size = o;
    }

    @Override
    public String toString() {
        // size() runs gc first, so the loop below walks only live entries.
        if (size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i=0; i<size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            E value = valueAt(i);
            // A map that contains itself prints a placeholder instead of recursing.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    @SuppressWarnings("unchecked")
    @Override
    public SparseObjectArray<E> clone() {
        SparseObjectArray<E> clone = null;
        try {
            clone = (SparseObjectArray<E>) super.clone();

            // Fresh arrays let the clone's put and delete leave this array alone; the stored
            // values are shared by both.
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
        return clone;
    }

}
