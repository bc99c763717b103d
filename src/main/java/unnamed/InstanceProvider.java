/*
 * Wraps a fixed value as a supplier whose get() always returns that value. of() rejects null,
 * while ofNullable() maps null to the shared EMPTY instance, whose get() returns null.
 */
package unnamed;

import java.util.Objects;

public final class InstanceProvider<T> implements ScopedProvider<T>, Supplier<T> {
    public final T instance;
    public static final InstanceProvider<Object> EMPTY = new InstanceProvider<>((Object) null);

    @Override
    public T get() {
        return instance;
    }

    public InstanceProvider(T t) {
        this.instance = t;
    }

    public static <T> Supplier<T> of(T t) {
        Objects.requireNonNull(t, "instance cannot be null");
        return new InstanceProvider<>(t);
    }

    public static <T> Supplier<T> ofNullable(T t) {
        return t == null ? (Supplier<T>) EMPTY : new InstanceProvider<>(t);
    }
}
