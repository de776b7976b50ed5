// Stand-in for the support library's ActionBar (obfuscated name a_2): wraps the framework ActionBar.
package android.support.v7.app;

import android.graphics.drawable.Drawable;

public abstract class a_2 {
    final android.app.ActionBar bar;

    a_2(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void b(Drawable upIndicator) {
        bar.setHomeAsUpIndicator(upIndicator);
    }
}
