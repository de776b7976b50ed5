/*
 * Wires the views of an Artist.ViewHolder and later releases them. Four fields come from c_2.a.
 * artistDetailContainerView comes from plain findViewById, so it is null when the layout lacks
 * R.id.container_artist_text, a case Artist.bindView checks for.
 */
package com.prisator.fxmusicplayer.data.mediastore.models;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.prisator.fxmusicplayer.R;

public class Artist$ViewHolder_ViewBinding implements Unbinder {
  private Artist.ViewHolder target;

  public Artist$ViewHolder_ViewBinding(Artist.ViewHolder target, View source) {
    this.target = target;

    target.artistImageView = c_2.a(source, R.id.iv_artist_image, "field 'artistImageView'", ImageView.class);
    target.optionsBtnView = c_2.a(source, R.id.ibtn_more_options, "field 'optionsBtnView'", ImageButton.class);
    target.artistNameView = c_2.a(source, R.id.tv_artist_name, "field 'artistNameView'", TextView.class);
    target.artistInfoView = c_2.a(source, R.id.tv_artist_info, "field 'artistInfoView'", TextView.class);
    target.artistDetailContainerView = source.findViewById(R.id.container_artist_text);
  }

  @Override
  public void unbind() {
    Artist.ViewHolder target = this.target;
    // Nulling target below makes a second unbind throw here rather than clear the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artistImageView = null;
    target.optionsBtnView = null;
    target.artistNameView = null;
    target.artistInfoView = null;
    target.artistDetailContainerView = null;
  }
}
