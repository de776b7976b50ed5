// Stand-in for the recognition client's result listener (obfuscated name c_2).
package com.lorvovex.rec.b;

public interface c_2 {
    /** The result or error JSON, on the main thread. */
    void a(String resultJson);
}
