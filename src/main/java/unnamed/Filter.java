package unnamed;

/**
 * Determines whether items should be accepted or rejected by some criteria.
 *
 * @param <T> the type of items considered by the filter.
 */
public interface Filter<T> {

  /**
   * Decides whether the given item should be accepted by the filter.
   *
   * @param item The item to evaluate.
   * @return {@code true} if the item is accepted by the filter; {@code false} otherwise.
   */
  boolean accept(T item);
}
