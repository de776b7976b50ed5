// Stand-in for AboutLibraries' LibsBuilder (obfuscated name d_2): the about screen's settings, sent whole to its activity.
package com.mikepenz.aboutlibraries;

import java.io.Serializable;

public class d_2 implements Serializable {
    // display switches of the real screen (license, version, icon, ...)
    public boolean d;
    public boolean e;
    public boolean g;
    public boolean h;
    public boolean i;
    /** app name */
    public String m;
    /** title */
    public String y;
    /** colours */
    public com.mikepenz.aboutlibraries.c.a_2 z;
    /** style */
    public c_2.a_2 A;
    /** ids of the libraries to list */
    public String[] b;
    /** fields for auto-detection */
    public String[] a;
    /** activity theme, -1 for the default */
    public int x = -1;
    /** the activity that shows it */
    public Class D = com.mikepenz.aboutlibraries.ui.LibsActivity.class;
}
