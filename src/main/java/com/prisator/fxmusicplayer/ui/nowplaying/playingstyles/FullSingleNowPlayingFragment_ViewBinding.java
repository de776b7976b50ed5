/*
 * Binds the full-single fragment's background image after the shared bindings, and clears it
 * before the shared unbind runs.
 */
package com.prisator.fxmusicplayer.ui.nowplaying.playingstyles;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.prisator.fxmusicplayer.R;

public class FullSingleNowPlayingFragment_ViewBinding extends DefaultNowPlayingFragment_ViewBinding {
  private FullSingleNowPlayingFragment target;

  public FullSingleNowPlayingFragment_ViewBinding(FullSingleNowPlayingFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.mAlbumArtBg = Utils.findRequiredViewAsType(source, R.id.bg_album_art, "field 'mAlbumArtBg'", ImageView.class);
  }

  @Override
  public final void unbind() {
    FullSingleNowPlayingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The own field is cleared first, then the parent nulls the shared views and detaches
    // listeners; a second unbind throws.
    target.mAlbumArtBg = null;

    super.unbind();
  }
}
