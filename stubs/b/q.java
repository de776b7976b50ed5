// Stand-in for OkHttp's HttpUrl (obfuscated name q), handing on to the real one.
package b;

import okhttp3.HttpUrl;

public class q {
    final HttpUrl url;

    q(HttpUrl url) { this.url = url; }

    /** parse: null for an invalid URL. */
    public static q d(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? null : new q(parsed);
    }

    /** newBuilder */
    public a_2 h() { return new a_2(url.newBuilder()); }

    /** HttpUrl.Builder; toString() is the URL. */
    public static class a_2 {
        final HttpUrl.Builder builder;

        a_2(HttpUrl.Builder builder) { this.builder = builder; }

        /** addQueryParameter */
        public a_2 a(String name, String value) {
            builder.addQueryParameter(name, value);
            return this;
        }

        @Override
        public String toString() { return builder.toString(); }
    }
}
