// Stands in for the Gson copy repackaged as com.google.gson.podotree: hands on to the served Gson 2.10.1 (com.google.gson.reflect.TypeToken).
package com.google.gson.podotree.reflect;

import java.lang.reflect.Type;

public final class TypeToken<T> {
    public final com.google.gson.reflect.TypeToken<T> real;

    private TypeToken(com.google.gson.reflect.TypeToken<T> real) {
        this.real = real;
    }

    public static TypeToken<?> get(Type type) {
        return new TypeToken<>(com.google.gson.reflect.TypeToken.get(type));
    }
}
