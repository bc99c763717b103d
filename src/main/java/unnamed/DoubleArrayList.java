/*
 * A growable list of primitive doubles, backed by an array plus a separate size count, so only the
 * first size slots hold elements. Boxed List methods unbox to Double or box from it and work on
 * that same array. Mutating methods first call ensureMutable, and most of them bump modCount. When
 * full, the array grows to size*3/2+1, and equals and hashCode compare elements by their raw bit
 * patterns.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class DoubleArrayList extends ProtoListBase implements ResizableProtoList, PrimitiveList, RandomAccess {

  /**
   * Capacity may exceed size; the slots at and beyond size are not part of the list.
   */
  public double[] elements;


  public int size;

  static {
    new DoubleArrayList(new double[0], 0).isMutable = false;
  }

  public DoubleArrayList() {
    // Starts with a capacity of ten.
    this.elements = new double[10];
    this.size = 0;
  }

  /**
   * Uses the given array directly as storage; size must not exceed its length.
   */
  public DoubleArrayList(double[] elements, int size) {
    this.elements = elements;
    this.size = size;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DoubleArrayList)) {
      // Lists of any other type fall back to the base class comparison.
      return super.equals(o);
    }
    DoubleArrayList other = (DoubleArrayList) o;
    if (size != other.size) {
      return false;
    }

    final double[] arr = other.elements;
    for (int i = 0; i < size; i++) {
      // Comparing bits makes NaN equal to NaN and makes 0.0 differ from -0.0, unlike ==.
      if (Double.doubleToLongBits(elements[i]) != Double.doubleToLongBits(arr[i])) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    for (int i = 0; i < size; i++) {
      // Hashes the same bits that equals compares, so equal lists hash alike.
      result = (31 * result) + ProtobufUtil.hashLong(Double.doubleToLongBits(elements[i]));
    }
    return result;
  }

  @Override
  public ResizableProtoList copyWithCapacity(int newSize) {
    // Shrinking below the current size would lose elements, so it is refused.
    if (newSize < size) {
      throw new IllegalArgumentException();
    }
    return new DoubleArrayList(Arrays.copyOf(elements, newSize), size);
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public Object set(int index, Object value) {
    double element = (Double) value;
    ensureMutable();
    checkIndex(index);
    double previousValue = elements[index];
    elements[index] = element;
    return previousValue;
  }

  public final void addDouble(double element) {
    ensureMutable();
    if (size == elements.length) {
      // For example, a full list of 10 grows to 16, and a full list with capacity 0 grows to 1.
      int length = ((size * 3) / 2) + 1;
      double[] result = new double[length];

      System.arraycopy(elements, 0, result, 0, size);
      elements = result;
    }

    elements[size++] = element;
  }

  @Override
  public void add(int index, Object value) {
    double element = (Double) value;
    ensureMutable();
    // An index equal to size is allowed and appends the element.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }

    // When there is spare capacity, elements shift right in place; otherwise they are copied into
    // a larger array around the gap, so no second shift is needed.
    if (size < elements.length) {
      // Shift everything over to make room
      System.arraycopy(elements, index, elements, index + 1, size - index);
    } else {
      // Resize to 1.5x the size
      int length = ((size * 3) / 2) + 1;
      double[] result = new double[length];

      // Copy the elements to the new array.
      System.arraycopy(elements, 0, result, 0, index);
      System.arraycopy(elements, index, result, index + 1, size - index);
      elements = result;
    }

    elements[index] = element;
    size++;
    modCount++;
  }

  @Override
  public boolean addAll(Collection value) {
    ensureMutable();
    Charset charset = ProtobufUtil.UTF_8;
    Objects.requireNonNull(value);

    // We specialize when adding another DoubleArrayList to avoid boxing elements.
    if (!(value instanceof DoubleArrayList)) {
      return super.addAll(value);
    }
    DoubleArrayList list = (DoubleArrayList) value;
    if (list.size == 0) {
      return false;
    }

    // Checks the room left below Integer.MAX_VALUE before adding, so size + list.size cannot
    // overflow.
    int overflow = Integer.MAX_VALUE - size;
    if (overflow < list.size) {
      // We can't actually represent a list this large.
      throw new OutOfMemoryError();
    }

    int newSize = size + list.size;
    if (newSize > elements.length) {
      // Grows to exactly the size needed here, not by 1.5x.
      elements = Arrays.copyOf(elements, newSize);
    }

    System.arraycopy(list.elements, 0, elements, size, list.size);
    size = newSize;
    modCount++;
    return true;
  }

  @Override
  public boolean add(Object o) {
    addDouble((Double) o);
    return true;
  }

  @Override
  public Object get(int index) {
    checkIndex(index);
    return elements[index];
  }

  @Override
  public Object remove(int index) {
    ensureMutable();
    checkIndex(index);
    double value = elements[index];
    // Removing the last element needs no shift.
    if (index < size - 1) {
      System.arraycopy(elements, index + 1, elements, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public boolean remove(Object o) {
    ensureMutable();
    for (int i = 0; i < size; i++) {
      // Each element is boxed and compared with o.equals, so o must not be null; a non-Double
      // never matches, and only the first match is removed.
      if (o.equals(elements[i])) {
        System.arraycopy(elements, i + 1, elements, i, size - i - 1);
        size--;
        modCount++;
        return true;
      }
    }
    return false;
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    ensureMutable();
    if (toIndex < fromIndex) {
      throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }
    // Indices are not checked against size here, so callers must keep 0 <= fromIndex <= toIndex <=
    // size.
    System.arraycopy(elements, toIndex, elements, fromIndex, size - toIndex);
    size -= (toIndex - fromIndex);
    modCount++;
  }

  public final void checkIndex(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
    }
  }

  public final String outOfBoundsMessage(int index) {
    // For example, index 5 with size 3 gives "Index:5, Size:3".
    return "Index:" + index + ", Size:" + size;
  }
}
