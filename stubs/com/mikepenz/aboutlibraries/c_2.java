// Stand-in for AboutLibraries' Libs (obfuscated name c_2): holds the screen style enum.
package com.mikepenz.aboutlibraries;

public class c_2 {
    /** ActivityStyle */
    public enum a_2 { DARK, LIGHT_DARK_TOOLBAR }
}
