/*
 * Wraps one shared Gson object for converting between objects and JSON, and reads a single
 * top-level member out of a JSON object string. Conversion errors are caught, printed and turned
 * into null.
 */
package com.solsatec.beanyun.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class GsonUtil {

    private Gson gson;

    private static GsonUtil instance;

    public static GsonUtil getInstance() {
        synchronized (Object.class) {
            if (instance == null) {
                instance = new GsonUtil();
            }
            return instance;
        }
    }

    private GsonUtil() {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * Returns null when Gson throws, for example on malformed JSON or a type mismatch, so null can
     * mean either bad input or a JSON null.
     */
    public <T> T fromJson(String json, Class<T> classOfT) {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String toJson(Object obj) {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            return gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the member's raw JSON text, so a string keeps its quotes: {"a":"x"} with factor a
     * gives "x" with the quote marks, and a number gives its digits. The contains test is a cheap
     * text filter that returns "" early. Parse errors, and a top level that is not an object, are
     * not caught here and throw.
     */
    public String getNoteJsonString(String jsonString, String factor) {
        if (TextUtils.isEmpty(jsonString)) {
            return "";
        }
        if (TextUtils.isEmpty(factor)) {
            return "";
        }
        if (!jsonString.contains(factor)) {
            return "";
        }
        String note = "";
        JsonElement jsonElement = new JsonParser().parse(jsonString);
        if (jsonElement.isJsonNull()) {
            return "";
        } else {
            if (jsonElement.getAsJsonObject().get(factor) == null) {
                return "";
            }
            note = jsonElement.getAsJsonObject().get(factor).toString();
        }
        return note;
    }

}
