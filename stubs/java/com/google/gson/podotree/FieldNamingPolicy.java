// Stands in for the Gson copy repackaged as com.google.gson.podotree: hands on to the served Gson 2.10.1 (com.google.gson.FieldNamingPolicy).
package com.google.gson.podotree;

public enum FieldNamingPolicy {
    LOWER_CASE_WITH_UNDERSCORES(com.google.gson.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

    final com.google.gson.FieldNamingPolicy real;

    FieldNamingPolicy(com.google.gson.FieldNamingPolicy real) {
        this.real = real;
    }
}
