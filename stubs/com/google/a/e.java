// Stand-in for Gson (obfuscated name e), handing on to the real Gson.
package com.google.a;

import com.google.gson.Gson;

public class e {
    private final Gson gson = new Gson();

    public String a(Object object) {
        return gson.toJson(object);
    }

    public <T> T a(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (com.google.gson.JsonParseException ex) {
            throw new p(ex.getMessage());
        }
    }
}
