// Stand-in for FastAdapter's IAdapter (obfuscated name c_2): c() = the adapter's items.
package com.mikepenz.a;

import java.util.List;

public interface c_2<Item> {
    List<Item> c();
}
