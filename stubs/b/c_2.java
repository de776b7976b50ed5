// Stand-in for OkHttp's Cache (obfuscated name c_2), handing on to the real one.
package b;

import java.io.File;

import okhttp3.Cache;

public class c_2 {
    final Cache cache;

    public c_2(File directory) {
        cache = new Cache(directory, 10L * 1024 * 1024);
    }
}
