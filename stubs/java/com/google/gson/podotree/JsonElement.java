// Stands in for the Gson copy repackaged as com.google.gson.podotree: hands on to the served Gson 2.10.1 (com.google.gson.JsonElement).
package com.google.gson.podotree;

public class JsonElement {
    final com.google.gson.JsonElement real;

    JsonElement(com.google.gson.JsonElement real) {
        this.real = real;
    }

    static JsonElement of(com.google.gson.JsonElement real) {
        if (real == null) {
            return null;
        }
        // Only objects get a subtype, so arrays, primitives and JSON null stay a plain
        // JsonElement, unlike Gson's own subclasses.
        return real.isJsonObject() ? new JsonObject(real.getAsJsonObject()) : new JsonElement(real);
    }

    public JsonObject getAsJsonObject() {
        return new JsonObject(real.getAsJsonObject());
    }

    public String getAsString() {
        return real.getAsString();
    }

    public int getAsInt() {
        return real.getAsInt();
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
