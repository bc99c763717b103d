// Stand-in for Play Services' ObjectWrapper (com.google.android.gms.dynamic): wraps an object for a binder call.
package unnamed;

public final class ImageWrapper<T> extends ObjectWrapper.Stub {
    public final T value;

    public ImageWrapper(T value) {
        this.value = value;
    }

    // The wrapped object, or null when the wrapper is not a local ImageWrapper.
    public static Object unwrap(Object wrapper) {
        return wrapper instanceof ImageWrapper ? ((ImageWrapper<?>) wrapper).value : null;
    }
}
