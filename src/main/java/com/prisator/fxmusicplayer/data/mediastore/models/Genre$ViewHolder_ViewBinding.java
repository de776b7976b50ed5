/*
 * Wires the ten view fields of a Genre.ViewHolder and later releases them. The constructor assigns
 * each field from c_2.a, given the root view, a layout id, a field description and the expected
 * class. The fields cover four thumbnail images, two image columns, the images container, the
 * options button and the two text views. unbind clears all ten, and a holder can be unbound only
 * once.
 */
package com.prisator.fxmusicplayer.data.mediastore.models;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.prisator.fxmusicplayer.R;

public class Genre$ViewHolder_ViewBinding implements Unbinder {
  private Genre.ViewHolder target;

  public Genre$ViewHolder_ViewBinding(Genre.ViewHolder target, View source) {
    this.target = target;

    target.image1 = c_2.a(source, R.id.iv_image_1, "field 'image1'", ImageView.class);
    target.image2 = c_2.a(source, R.id.iv_image_2, "field 'image2'", ImageView.class);
    target.image3 = c_2.a(source, R.id.iv_image_3, "field 'image3'", ImageView.class);
    target.image4 = c_2.a(source, R.id.iv_image_4, "field 'image4'", ImageView.class);
    target.imageColumn1 = c_2.a(source, R.id.images_column_1, "field 'imageColumn1'", LinearLayout.class);
    target.imageColumn2 = c_2.a(source, R.id.images_column_2, "field 'imageColumn2'", LinearLayout.class);
    target.imagesContainer = c_2.a(source, R.id.genre_images_rl, "field 'imagesContainer'", RelativeLayout.class);
    target.optionsBtnView = c_2.a(source, R.id.ibtn_more_options, "field 'optionsBtnView'", ImageButton.class);
    target.genreNameView = c_2.a(source, R.id.tv_genre_name, "field 'genreNameView'", TextView.class);
    target.genreDescView = c_2.a(source, R.id.tv_genre_desc, "field 'genreDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    Genre.ViewHolder target = this.target;
    // target is nulled next, so a repeated unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.imageColumn1 = null;
    target.imageColumn2 = null;
    target.imagesContainer = null;
    target.optionsBtnView = null;
    target.genreNameView = null;
    target.genreDescView = null;
  }
}
