// Stands in for the Gson copy repackaged as com.google.gson.podotree: hands on to the served Gson 2.10.1: the podotree GsonBuilder names a field so annotated by its value.
package com.google.gson.podotree.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface SerializedName {
    String value();
}
