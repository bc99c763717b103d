/*
 * Read-only iterator that yields exactly one item, which may itself be null, and then reports no
 * more elements. Calling next again throws NoSuchElementException.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import java.util.NoSuchElementException;

public final class SingleItemIterator extends UnmodifiableIterator {
  public final Object item;
  public boolean consumed;

  public SingleItemIterator(Object item) {
    this.item = item;
  }

  @Override
  public final boolean hasNext() {
    return !consumed;
  }

  @Override
  public final Object next() {
    if (consumed) {
      throw new NoSuchElementException();
    }
    consumed = true;
    return item;
  }
}
