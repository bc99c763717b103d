// Stands in for the Gson copy repackaged as com.google.gson.podotree: hands on to the served Gson 2.10.1 (com.google.gson.GsonBuilder).
package com.google.gson.podotree;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.JsonSyntaxException;
import com.google.gson.podotree.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class GsonBuilder {
    private final com.google.gson.GsonBuilder real = new com.google.gson.GsonBuilder();
    private FieldNamingStrategy naming = com.google.gson.FieldNamingPolicy.IDENTITY;

    public GsonBuilder setFieldNamingPolicy(FieldNamingPolicy policy) {
        naming = policy.real;
        return this;
    }

    /** Dates are written and read with this pattern, in this locale and time zone. */
    public GsonBuilder setDateFormat(String pattern, Locale locale, TimeZone timeZone) {
        final DateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(timeZone);
        real.registerTypeAdapter(Date.class, new com.google.gson.TypeAdapter<Date>() {
            @Override
            public void write(JsonWriter out, Date value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                synchronized (format) {
                    out.value(format.format(value));
                }
            }

            @Override
            public Date read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                String text = in.nextString();
                try {
                    synchronized (format) {
                        return format.parse(text);
                    }
                } catch (ParseException e) {
                    throw new JsonSyntaxException(text, e);
                }
            }
        }.nullSafe());
        return this;
    }

    public Gson create() {
        final FieldNamingStrategy policy = naming;
        real.setFieldNamingStrategy(f -> {
            // Only value() is used, so the alternate names, which Gson accepts when reading, are
            // never matched here.
            SerializedName name = f.getAnnotation(SerializedName.class);
            return name != null ? name.value() : policy.translateName(f);
        });
        return new Gson(real.create());
    }
}
