// Stand-in for AboutLibraries' Colors (obfuscated name a_2): the about screen's bar colours.
package com.mikepenz.aboutlibraries.c;

import java.io.Serializable;

public class a_2 implements Serializable {
    public final int a;
    public final int b;

    public a_2(int appBarColor, int statusBarColor) {
        a = appBarColor;
        b = statusBarColor;
    }
}
