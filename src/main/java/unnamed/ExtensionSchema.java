/*
 * Declares seven abstract operations that subclasses implement over message extensions, taking map
 * entries, messages, extension lookups and output writers; the class itself holds no state.
 */
package unnamed;

import java.util.Map;

public abstract class ExtensionSchema<T extends ExtensionDescriptor<T>> {
    public abstract int a(Map.Entry<?, ?> entry);

    public abstract ExtensionFieldSet<T> b(Object message);

    public abstract Object c(ExtensionLookup lookup, MessageInstance defaultInstance, int number);

    public abstract void d(OutputWriter writer, Map.Entry<?, ?> entry);

    public abstract boolean e(MessageInstance message);

    public abstract ExtensionFieldSet<T> f(Object message);

    public abstract void g(Object message);
}
