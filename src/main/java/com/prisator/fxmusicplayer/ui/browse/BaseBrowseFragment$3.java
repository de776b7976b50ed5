package com.prisator.fxmusicplayer.ui.browse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.mikepenz.a.b_2;
import com.mikepenz.a.e.a_2;

final class BaseBrowseFragment$3 extends a_2<MediaItem> {
  final BaseBrowseFragment fragment;

  BaseBrowseFragment$3(BaseBrowseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final View a(RecyclerView.ViewHolder viewHolder) {
    // The fragment decides which view inside the holder receives the more-options click.
    return fragment.getMoreOptionsView(viewHolder);
  }

  @Override
  public final void onClick(View v, int position, b_2<MediaItem> adapter,
      MediaItem mediaItem) {
    Object[] objArr = new Object[2];
    objArr[0] = "On more options clicked for item: ";
    objArr[1] = mediaItem.getName();
    // The item and its adapter position go to the fragment's more-options handling, which opens
    // the menu for this single item.
    BaseBrowseFragment.access$1000(fragment, mediaItem, position);
  }
}
