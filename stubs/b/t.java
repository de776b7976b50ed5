// Stand-in for OkHttp's OkHttpClient (obfuscated name t), handing on to the real OkHttp client.
package b;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class t {
    final OkHttpClient client;

    public t(a_2 builder) {
        OkHttpClient.Builder real = new OkHttpClient.Builder().cache(builder.i == null ? null : builder.i.cache);
        for (Object interceptor : builder.e) {
            if (interceptor instanceof b.b.a_2) {
                real.addInterceptor(((b.b.a_2) interceptor).real());
            }
        }
        client = real.build();
    }

    /** newCall */
    public e a(w request) { return new e(client.newCall(request.request)); }

    /** OkHttpClient.Builder: e interceptors, i cache, j internal cache. */
    public static class a_2 {
        public final List<Object> e = new ArrayList<>();
        public c_2 i;
        public Object j;
    }
}
