/*
 * Shared supplier instance whose get returns a new empty record on each call.
 */
package unnamed;

public final class ObjectFactory implements Supplier {

    public static final ObjectFactory INSTANCE =
            new ObjectFactory();

    @Override
    public final Object get() {
        return new EmptyRecord();
    }
}
