// Stand-in for the support library's MenuBuilder (obfuscated name h): the framework's own menu implementation.
package android.support.v7.view.menu;

import android.content.Context;

public class h extends com.android.internal.view.menu.MenuBuilder {

    public h(Context context) {
        super(context);
    }
}
