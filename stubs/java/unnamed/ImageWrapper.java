// Stand-in for the Play Services ObjectWrapper (gms.dynamic.ObjectWrapper): wraps one object for a binder call.
package unnamed;

import android.os.Binder;
import android.os.IBinder;

public class ImageWrapper<T> extends Binder implements ObjectWrapper {
    public final T wrapped;

    public ImageWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static Object unwrap(Object wrapper) {
        return wrapper instanceof ImageWrapper ? ((ImageWrapper<?>) wrapper).wrapped : null;
    }
}
