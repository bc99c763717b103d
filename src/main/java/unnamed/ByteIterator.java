/*
 * Iterates over a zzdu source from index 0 up to a length read once at construction, and returns
 * boxed bytes from next(); removal is unsupported.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdu;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ByteIterator implements Iterator {
  public final int length;
  public final zzdu bytes;
  public int position = 0;

  public ByteIterator(zzdu variant2) {
    this.bytes = variant2;
    this.length = variant2.e();
  }

  @Override
  public final boolean hasNext() {
    return position < length;
  }

  public final byte nextByte() {
    int i = position;
    // Past the end it throws NoSuchElementException without advancing position.
    if (i >= length) {
      throw new NoSuchElementException();
    }
    position = i + 1;
    return bytes.m(i);
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public Object next() {
    return Byte.valueOf(nextByte());
  }
}
