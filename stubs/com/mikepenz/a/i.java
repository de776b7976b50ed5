// Stand-in for FastAdapter's IItemAdapter (obfuscated name i): d_(position) removes one item.
package com.mikepenz.a;

public interface i {
    void d_(int position);
}
