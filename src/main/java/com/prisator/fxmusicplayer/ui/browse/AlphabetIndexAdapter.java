package com.prisator.fxmusicplayer.ui.browse;

import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.mikepenz.a.b.a.a_2;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

final class AlphabetIndexAdapter<M extends MediaItem> extends a_2<M>
    implements FastScrollRecyclerView.SectionedAdapter {
  // The fast scroll section is the first letter of the item's title
  @Override
  public final String getSectionName(int position) {
    // The section label is the title's first character exactly as stored, without changing its
    // case.
    return f(position).getName().substring(0, 1);
  }
}
