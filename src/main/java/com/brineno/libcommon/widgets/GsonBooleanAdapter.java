/*
 * A Gson type adapter that writes a Boolean as a JSON boolean, with null written as false, and
 * reads several lenient forms by peeking at the next token type. Every branch consumes exactly one
 * value.
 */
package com.brineno.libcommon.widgets;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a boolean written as true/false, a number (non-zero is true) or a string of either;
 * null reads as false.
 */
public class GsonBooleanAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value != null && value);
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Any nonzero number is true: 1 and 0.5 read as true, 0 as false.
                return in.nextDouble() != 0;
            case STRING:
                // Trimmed strings are true for "true" in any case; otherwise they are parsed as a
                // number, so " 2 " is true and "false" or "yes" are false.
                String s = in.nextString().trim();
                if ("true".equalsIgnoreCase(s)) {
                    return true;
                }
                try {
                    return Double.parseDouble(s) != 0;
                } catch (NumberFormatException e) {
                    return false;
                }
            case NULL:
                in.nextNull();
                return false;
            default:
                // Arrays and objects are consumed whole so the reader stays lined up with the next
                // value.
                in.skipValue();
                return false;
        }
    }
}
