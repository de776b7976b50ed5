// Stand-in for Play services' StringResourceValueReader (obfuscated name i): a string resource by name, or null.
package com.google.android.gms.common.internal;

import android.content.Context;

public class i {
    private final Context context;

    public i(Context context) {
        this.context = context;
    }

    public String a(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
