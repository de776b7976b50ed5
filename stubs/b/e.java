// Stand-in for OkHttp's Call (obfuscated name e), handing on to the real one.
package b;

import java.io.IOException;

import okhttp3.Call;

public class e {
    private final Call call;

    e(Call call) { this.call = call; }

    /** execute */
    public y a() throws IOException { return new y(call.execute()); }
}
