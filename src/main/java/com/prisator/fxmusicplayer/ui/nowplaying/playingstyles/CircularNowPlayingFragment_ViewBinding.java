/*
 * ButterKnife binding for the circular style: the parent constructor binds the shared default
 * views, then this one finds the background image and scrim, and throws if either is missing from
 * the layout.
 */
package com.prisator.fxmusicplayer.ui.nowplaying.playingstyles;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.prisator.fxmusicplayer.R;

public class CircularNowPlayingFragment_ViewBinding extends DefaultNowPlayingFragment_ViewBinding {
  private CircularNowPlayingFragment target;

  public CircularNowPlayingFragment_ViewBinding(CircularNowPlayingFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mAlbumArtBgImageView = Utils.findRequiredViewAsType(source, R.id.bg_album_art, "field 'mAlbumArtBgImageView'", ImageView.class);
    target.mBlurScrimView = Utils.findRequiredView(source, R.id.blur_scrim_view, "field 'mBlurScrimView'");
  }

  @Override
  public final void unbind() {
    CircularNowPlayingFragment target = this.target;
    // A second unbind throws; this style's fields are cleared before the parent clears the shared
    // ones.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlbumArtBgImageView = null;
    target.mBlurScrimView = null;

    super.unbind();
  }
}
