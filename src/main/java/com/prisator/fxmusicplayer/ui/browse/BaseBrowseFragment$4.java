package com.prisator.fxmusicplayer.ui.browse;

import android.view.MenuItem;

import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

final class BaseBrowseFragment$4 implements com.kennyc.bottomsheet.b_2 {
  final BaseBrowseFragment fragment;

  final int positionInAdapter;

  final MediaItem mediaItem;

  BaseBrowseFragment$4(BaseBrowseFragment fragment, int position, MediaItem mediaItem) {
    this.fragment = fragment;
    positionInAdapter = position;
    this.mediaItem = mediaItem;
  }

  @Override
  public final void a(MenuItem menuItem) {
    Object[] objArr = {"On more option item clicked at position: ", positionInAdapter};
    // The single item and its position are wrapped in a one-element list and set. This lets menu
    // actions share the handleMenuAction path, which takes collections of items.
    ArrayList<MediaItem> mediaItemArrayList = new ArrayList<>();
    mediaItemArrayList.add(mediaItem);
    Set<Integer> integerSet = new HashSet<>();
    integerSet.add(positionInAdapter);
    fragment.handleMenuAction(menuItem.getItemId(), mediaItemArrayList, integerSet);
  }
}
