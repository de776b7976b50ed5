// Stand-in for OkHttp's ResponseBody (obfuscated name z), handing on to the real one.
package b;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class z {
    private final ResponseBody body;

    z(ResponseBody body) { this.body = body; }

    /** byteStream */
    public InputStream d() { return body.byteStream(); }

    /** string */
    public String e() throws IOException { return body.string(); }

    public void close() { body.close(); }
}
