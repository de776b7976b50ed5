// Stand-in for OkHttp's Request (obfuscated name w), handing on to the real one.
package b;

import okhttp3.Request;

public class w {
    final Request request;

    w(Request request) { this.request = request; }

    /** Request.Builder: a(url), e = tag, a() build. */
    public static class a_2 {
        private final Request.Builder builder = new Request.Builder();
        public Object e;

        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        public w a() { return new w(builder.tag(e).build()); }
    }
}
