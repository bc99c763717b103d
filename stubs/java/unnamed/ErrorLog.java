// Stand-in for Play Services' shaded Suppliers helpers (measurement copy).
package unnamed;

public final class ErrorLog {
    // Memoizes the source: the first value read is kept.
    public static <T> ValueSource<T> wrapSource(final ValueSource<T> source) {
        return new ValueSource<T>() {
            private volatile boolean read;
            private T value;

            @Override
            public synchronized T get() {
                if (!read) {
                    value = source.get();
                    read = true;
                }
                return value;
            }
        };
    }
}
