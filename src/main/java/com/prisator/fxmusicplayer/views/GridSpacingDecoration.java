package com.prisator.fxmusicplayer.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Puts the same space, a dimension resource, around every item of a grid. */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int half;

    public GridSpacingDecoration(Context context, int dimenRes) {
        half = context.getResources().getDimensionPixelSize(dimenRes) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
