/*
 * Supplier returning the app registry's log tag, throwing NullPointerException if it is null; the
 * module argument is not stored.
 */
package unnamed;

import java.util.Objects;

public final class ServiceProvider implements Supplier {

    public ServiceProvider(ServiceModule module) {}

    @Override
    public final Object get() {
        LogTag logTag = AppRegistry.instance.logTag;
        Objects.requireNonNull(logTag, "Cannot return null from a non-@Nullable @Provides method");
        return logTag;
    }

}
