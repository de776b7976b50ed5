// Stand-in for the recognition client's config (obfuscated name b_2); the client reads only the listener and the context.
package com.lorvovex.rec.b;

import android.content.Context;

public class b_2 {
    /** Recognition modes. */
    public enum a_2 { a }

    public a_2 a;
    /** host */
    public String c;
    /** access key */
    public String e;
    /** access secret */
    public String f;
    /** result listener */
    public c_2 g;
    public Context h;
}
