// Stands in for the Gson copy repackaged as com.google.gson.podotree: hands on to the served Gson 2.10.1 (com.google.gson.JsonParser).
package com.google.gson.podotree;

public final class JsonParser {
    public JsonElement parse(String json) {
        return JsonElement.of(com.google.gson.JsonParser.parseString(json));
    }
}
