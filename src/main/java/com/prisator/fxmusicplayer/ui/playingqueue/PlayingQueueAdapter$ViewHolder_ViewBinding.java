/*
 * Binds a queue row's four views into a PlayingQueueAdapter.ViewHolder by id and clears them in
 * unbind. Each lookup throws if the view is missing or has the wrong type, and unbind works only
 * once.
 */
package com.prisator.fxmusicplayer.ui.playingqueue;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisator.fxmusicplayer.R;

public class PlayingQueueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayingQueueAdapter.ViewHolder target;

  @UiThread
  public PlayingQueueAdapter$ViewHolder_ViewBinding(PlayingQueueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description names the field, so a layout mismatch error points straight at it.
    target.sortImageView = Utils.findRequiredViewAsType(source, R.id.sort_iv, "field 'sortImageView'", ImageView.class);
    target.optionsBtnView = Utils.findRequiredViewAsType(source, R.id.more_options_ibtn, "field 'optionsBtnView'", ImageButton.class);
    target.songNameView = Utils.findRequiredViewAsType(source, R.id.song_name_tv, "field 'songNameView'", TextView.class);
    target.songDescView = Utils.findRequiredViewAsType(source, R.id.song_desc_tv, "field 'songDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayingQueueAdapter.ViewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared, since no listeners were set in this class.
    target.sortImageView = null;
    target.optionsBtnView = null;
    target.songNameView = null;
    target.songDescView = null;
  }
}
