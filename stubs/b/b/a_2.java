// Stand-in for OkHttp's HttpLoggingInterceptor (obfuscated name a_2), handing on to the real one.
package b.b;

import okhttp3.logging.HttpLoggingInterceptor;

public class a_2 {
    /** The level, as the index of HttpLoggingInterceptor.Level. */
    public int a;

    public HttpLoggingInterceptor real() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> android.util.Log.d("OkHttp", message));
        interceptor.setLevel(HttpLoggingInterceptor.Level.values()[a]);
        return interceptor;
    }

    public static class a_3 {
        /** Level.BASIC */
        public static final int a = 1;
    }
}
