// Stands in for the Gson copy repackaged as com.google.gson.podotree: hands on to the served Gson 2.10.1 (com.google.gson.internal.bind.ReflectiveTypeAdapterFactory): the podotree Gson hands out its
// reflective adapters as Adapter.
package com.google.gson.podotree.internal.bind;

import com.google.gson.podotree.TypeAdapter;
import com.google.gson.podotree.stream.JsonReader;
import com.google.gson.podotree.stream.JsonWriter;

import java.io.IOException;

public final class ReflectiveTypeAdapterFactory {
    public static final class Adapter<T> extends TypeAdapter<T> {
        private final com.google.gson.TypeAdapter<T> real;

        public Adapter(com.google.gson.TypeAdapter<T> real) {
            this.real = real;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            real.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            return real.read(in);
        }
    }
}
