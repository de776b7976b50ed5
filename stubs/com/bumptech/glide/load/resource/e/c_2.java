// Stand-in for Glide's ResourceTranscoder (obfuscated name c_2): a(resource) transcodes, a() is its id.
package com.bumptech.glide.load.resource.e;

import com.bumptech.glide.load.b.k;

public interface c_2<Z, R> {
    k<R> a(k<Z> toTranscode);

    String a();
}
