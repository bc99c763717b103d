/*
 * Mutable slot tied to a non-null ExtensionLookup owner; flags, timestamp and value start at zero
 * or null.
 */
package unnamed;

import java.util.Objects;

public final class ValueHolder<T> {
   public int flags;
   public final ExtensionLookup owner;
   public long timestamp;
   public Object value;

   public ValueHolder(ExtensionLookup owner) {
      Objects.requireNonNull(owner);
      this.owner = owner;
   }
}
