// Stand-in for the support library's DrawableCompat (real name; the obfuscated a_2 is its base).
package android.support.v4.graphics.drawable;

public class DrawableCompat extends android.support.v4.d.a.a_2 {
}
