// Stands in for the Gson copy repackaged as com.google.gson.podotree: hands on to the served Gson 2.10.1 (com.google.gson.Gson).
package com.google.gson.podotree;

import com.google.gson.podotree.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.podotree.reflect.TypeToken;

public final class Gson {
    final com.google.gson.Gson real;

    Gson(com.google.gson.Gson real) {
        this.real = real;
    }

    public <T> T fromJson(JsonElement json, Class<T> classOfT) {
        return real.fromJson(json == null ? null : json.real, classOfT);
    }

    public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
        com.google.gson.TypeAdapter<T> adapter = real.getAdapter(type.real);
        if (adapter instanceof com.google.gson.internal.bind.ReflectiveTypeAdapterFactory.Adapter) {
            // Each call wraps anew, so two calls never return the same object, unlike Gson, which
            // hands back its cached adapter.
            return new ReflectiveTypeAdapterFactory.Adapter<>(adapter);
        }
        return TypeAdapter.of(adapter);
    }
}
