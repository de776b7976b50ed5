// Stand-in for Kennyc BottomSheet (real name; one type with the obfuscated a_2).
package com.kennyc.bottomsheet;

import android.content.Context;

public class BottomSheet extends a_2 {

    BottomSheet(a_3 builder) {
        super(builder);
    }

    public static class Builder extends a_2.a_3 {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public BottomSheet c() {
            return (BottomSheet) super.c();
        }
    }
}
