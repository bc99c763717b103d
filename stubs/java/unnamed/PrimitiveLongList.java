// Stand-in for protobuf's LongArrayList (Play Services ads' shaded copy).
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

/**
 * Only appending is kept: set, remove and indexed add fall to AbstractList and throw
 * UnsupportedOperationException here, while protobuf's LongArrayList supports them.
 */
public final class PrimitiveLongList extends ProtoListBase<Long> implements ProtoLongList, RandomAccess {
    public static final PrimitiveLongList EMPTY_LIST = new PrimitiveLongList(new long[0], 0);

    static {
        EMPTY_LIST.isMutable = false;
    }

    public long[] elements;
    public int size;

    public PrimitiveLongList(long[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public ProtoLongList mutableCopyWithCapacity(int capacity) {
        if (capacity < size) {
            throw new IllegalArgumentException();
        }
        return new PrimitiveLongList(Arrays.copyOf(elements, capacity), size);
    }

    public final void addLong(long value) {
        ensureMutable();
        if (size == elements.length) {
            elements = Arrays.copyOf(elements, size * 3 / 2 + 1);
        }
        elements[size++] = value;
        modCount++;
    }

    @Override
    public boolean add(Long value) {
        addLong(value);
        return true;
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + size);
        }
    }

    @Override
    public Long get(int index) {
        checkIndex(index);
        return elements[index];
    }

    @Override
    public int size() {
        return size;
    }
}
