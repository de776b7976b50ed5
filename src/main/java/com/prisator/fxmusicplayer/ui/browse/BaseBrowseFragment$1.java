package com.prisator.fxmusicplayer.ui.browse;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewTreeObserver;

import com.prisator.fxmusicplayer.util.RatioUtils;

final class BaseBrowseFragment$1 implements ViewTreeObserver.OnGlobalLayoutListener {
  final BaseBrowseFragment fragment;

  final GridLayoutManager layoutManager;

  BaseBrowseFragment$1(BaseBrowseFragment fragment, GridLayoutManager gridLayoutManager) {
    this.fragment = fragment;
    layoutManager = gridLayoutManager;
  }

  @Override
  public final void onGlobalLayout() {
    // The listener removes itself before setting the span, so the span count is computed only
    // once, on the first layout where J() holds.
    if (fragment.J()) {
      fragment.mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      (new Object[1])[0] = "Setting real grid span count";
      // The span count comes from the measured list width and the grid item width dimension. The
      // width is only known after layout.
      layoutManager.a(RatioUtils.calculateInSampleSize(
          fragment.mRecyclerView.getMeasuredWidth(),
          fragment.i().getDimensionPixelSize(fragment.getGridItemWidthResId())));
      layoutManager.j();
    }
  }
}
