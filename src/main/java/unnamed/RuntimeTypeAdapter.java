/*
 * Gson adapter that reads with the adapter for the declared type but writes with the adapter for
 * the value's runtime class when that is more specific. Reading never looks at runtime types.
 */
package unnamed;

import com.google.gson.podotree.Gson;
import com.google.gson.podotree.TypeAdapter;
import com.google.gson.podotree.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.podotree.reflect.TypeToken;
import com.google.gson.podotree.stream.JsonReader;
import com.google.gson.podotree.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    
    public final Gson gson;
    public final TypeAdapter<T> delegate;
    public final Type declaredType;
    
    
    public RuntimeTypeAdapter(final Gson gson, final TypeAdapter<T> delegate, final Type declaredType) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }
    
    @Override
    public T read(final JsonReader reader) throws IOException {
        return this.delegate.read(reader);
    }
    
    @Override
    public void write(final JsonWriter writer, final T value) throws IOException {
        TypeAdapter<T> chosen = this.delegate;
        final Type runtimeType = this.getRuntimeTypeIfMoreSpecific(this.declaredType, value);
        if (runtimeType != this.declaredType) {
            chosen = this.gson.getAdapter((TypeToken<T>) TypeToken.get(runtimeType));
            // A reflective adapter for the runtime class does not replace a non-reflective
            // delegate, so a custom adapter registered for the declared type still wins; otherwise
            // the runtime class's adapter is used.
            if (chosen instanceof ReflectiveTypeAdapterFactory.Adapter && !(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = this.delegate;
            }
        }
        chosen.write(writer, value);
    }
    
    private Type getRuntimeTypeIfMoreSpecific(final Type type, final Object value) {
        // Only a non-null value with declared type Object, a type variable or a plain Class uses
        // its runtime class; e.g. a Number field holding an Integer is written as Integer, while
        // parameterized types stay declared.
        if (value != null && (type == Object.class || type instanceof TypeVariable || type instanceof Class)) {
            return value.getClass();
        }
        return type;
    }
}
