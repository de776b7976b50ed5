package com.prisator.fxmusicplayer.ui.browse;

import android.view.View;

import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.mikepenz.a.b_2;
import com.mikepenz.a.c_2;

final class BaseBrowseFragment$2 implements b_2.c_2<MediaItem> {
  final BaseBrowseFragment fragment;

  BaseBrowseFragment$2(BaseBrowseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onClick(View v, c_2<MediaItem> adapter,
      MediaItem mediaItem, int position) {
    (new Object[1])[0] = "On item pre clicked";
    Boolean handled = fragment.itemClickListener.onClick(mediaItem);
    // A null result from the item click listener counts as not handled, so false is returned.
    return handled != null ? handled.booleanValue() : false;
  }
}
