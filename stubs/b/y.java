// Stand-in for OkHttp's Response (obfuscated name y), handing on to the real one.
package b;

import okhttp3.Response;

public class y {
    private final Response response;
    /** body */
    public final z g;

    y(Response response) {
        this.response = response;
        g = response.body() == null ? null : new z(response.body());
    }

    /** isSuccessful */
    public boolean a() { return response.isSuccessful(); }

    public void close() { response.close(); }
}
