// Stand-in for FastAdapter's IClickable (obfuscated name d_2); only a type bound here.
package com.mikepenz.a;

public interface d_2 {}
