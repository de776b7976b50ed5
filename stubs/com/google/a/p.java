// Stand-in for Gson's JsonParseException (obfuscated name p).
package com.google.a;

public class p extends com.google.gson.JsonParseException {
    public p(String message) {
        super(message);
    }
}
