// Stands in for the Gson copy repackaged as com.google.gson.podotree: hands on to the served Gson 2.10.1 (com.google.gson.TypeAdapter).
package com.google.gson.podotree;

import com.google.gson.podotree.stream.JsonReader;
import com.google.gson.podotree.stream.JsonWriter;

import java.io.IOException;

/**
 * Declares only read and write, while Gson's TypeAdapter also offers nullSafe, toJson and fromJson
 * helpers.
 */
public abstract class TypeAdapter<T> {
    public abstract void write(JsonWriter out, T value) throws IOException;

    public abstract T read(JsonReader in) throws IOException;

    static <T> TypeAdapter<T> of(final com.google.gson.TypeAdapter<T> real) {
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                real.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                return real.read(in);
            }
        };
    }
}
