/*
 * Binds PlayingQueueFragment's RecyclerView and empty-state text by id when constructed, and nulls
 * them in unbind. Both views are required, so a layout missing either makes construction throw; a
 * second unbind throws too.
 */
package com.prisator.fxmusicplayer.ui.playingqueue;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisator.fxmusicplayer.R;

public class PlayingQueueFragment_ViewBinding implements Unbinder {
  private PlayingQueueFragment target;

  @UiThread
  public PlayingQueueFragment_ViewBinding(PlayingQueueFragment target, View source) {
    this.target = target;

    // The type check is part of the lookup, so a wrong view type fails here with the field named.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayingQueueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyTextView = null;
  }
}
