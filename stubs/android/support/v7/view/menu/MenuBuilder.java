// Stand-in for the support library's MenuBuilder (real name; the obfuscated h is its base).
package android.support.v7.view.menu;

import android.content.Context;

public class MenuBuilder extends h {

    public MenuBuilder(Context context) {
        super(context);
    }
}
