// Stand-in for Kennyc BottomSheet's BottomSheetListener (obfuscated name b_2): told which item was picked.
package com.kennyc.bottomsheet;

import android.view.MenuItem;

public interface b_2 {
    void a(MenuItem item);
}
