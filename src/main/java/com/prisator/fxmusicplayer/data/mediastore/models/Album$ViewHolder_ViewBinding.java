/*
 * Wires the views of an Album.ViewHolder and later releases them. The constructor assigns each of
 * the holder's five view fields from c_2.a, passing the root view, a layout id, a field
 * description and the expected class. unbind then clears those fields, and it can do so only once.
 */
package com.prisator.fxmusicplayer.data.mediastore.models;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.prisator.fxmusicplayer.R;

public class Album$ViewHolder_ViewBinding implements Unbinder {
  private Album.ViewHolder target;

  public Album$ViewHolder_ViewBinding(Album.ViewHolder target, View source) {
    this.target = target;

    target.albumArtView = c_2.a(source, R.id.iv_album_art, "field 'albumArtView'", ImageView.class);
    target.optionsBtnView = c_2.a(source, R.id.ibtn_more_options, "field 'optionsBtnView'", ImageButton.class);
    target.albumNameView = c_2.a(source, R.id.tv_album_name, "field 'albumNameView'", TextView.class);
    target.albumArtistView = c_2.a(source, R.id.tv_album_artist, "field 'albumArtistView'", TextView.class);
    target.albumContainerView = c_2.a(source, R.id.container_album, "field 'albumContainerView'", CardView.class);
  }

  @Override
  public void unbind() {
    Album.ViewHolder target = this.target;
    // target is nulled just below, so a second unbind throws here instead of clearing a holder
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumArtView = null;
    target.optionsBtnView = null;
    target.albumNameView = null;
    target.albumArtistView = null;
    target.albumContainerView = null;
  }
}
