// Stand-in for FastAdapter's ViewHolderFactory (obfuscated name c_2).
package com.mikepenz.a.f;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface c_2<VH extends RecyclerView.ViewHolder> {
    VH a(View view);
}
