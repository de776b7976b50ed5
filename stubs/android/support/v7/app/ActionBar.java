// Stand-in for the support library's ActionBar (real name; the obfuscated a_2 is its base).
package android.support.v7.app;

public class ActionBar extends a_2 {

    ActionBar(android.app.ActionBar bar) {
        super(bar);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        a(showHomeAsUp);
    }
}
