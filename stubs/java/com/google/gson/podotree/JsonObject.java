// Stands in for the Gson copy repackaged as com.google.gson.podotree: hands on to the served Gson 2.10.1 (com.google.gson.JsonObject).
package com.google.gson.podotree;

public final class JsonObject extends JsonElement {
    JsonObject(com.google.gson.JsonObject real) {
        super(real);
    }

    public JsonElement get(String memberName) {
        return of(((com.google.gson.JsonObject) real).get(memberName));
    }

    public void addProperty(String property, Boolean value) {
        ((com.google.gson.JsonObject) real).addProperty(property, value);
    }
}
