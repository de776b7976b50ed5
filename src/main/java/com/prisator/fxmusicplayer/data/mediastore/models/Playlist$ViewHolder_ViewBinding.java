/*
 * Fills the ten view fields of a Playlist.ViewHolder and clears them again in unbind. The
 * constructor keeps the holder as target, then for each field passes the source view, a resource
 * id, the field name and the expected view class to c_2.a and stores the result. unbind reads
 * target, throws if it is already null, nulls target, then nulls every field it filled, so each
 * binding can be unbound only once.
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

public class Playlist$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding writes; it becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    private Playlist.ViewHolder target;

    public Playlist$ViewHolder_ViewBinding(Playlist.ViewHolder target, View source) {
        this.target = target;

        target.image1 = c_2.a(source, R.id.iv_image_1, "field 'image1'", ImageView.class);
        target.image2 = c_2.a(source, R.id.iv_image_2, "field 'image2'", ImageView.class);
        target.image3 = c_2.a(source, R.id.iv_image_3, "field 'image3'", ImageView.class);
        target.image4 = c_2.a(source, R.id.iv_image_4, "field 'image4'", ImageView.class);
        target.imageColumn1 = c_2.a(source, R.id.images_column_1, "field 'imageColumn1'", LinearLayout.class);
        target.imageColumn2 = c_2.a(source, R.id.images_column_2, "field 'imageColumn2'", LinearLayout.class);
        target.imagesContainer = c_2.a(source, R.id.playlist_images_rl, "field 'imagesContainer'", RelativeLayout.class);
        target.optionsBtnView = c_2.a(source, R.id.ibtn_more_options, "field 'optionsBtnView'",
                ImageButton.class);
        target.playlistNameView = c_2.a(source, R.id.tv_playlist_name, "field 'playlistNameView'",
                TextView.class);
        target.playlistDescView = c_2.a(source, R.id.tv_playlist_desc, "field 'playlistDescView'",
                TextView.class);
    }

    @Override
    public final void unbind() {
        Playlist.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of running the clearing
        // steps again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer refers to the holder once unbind
        // returns.
        this.target = null;

        // Every field set in the constructor is nulled here; a field added there needs a matching
        // line here.
        target.image1 = null;
        target.image2 = null;
        target.image3 = null;
        target.image4 = null;
        target.imageColumn1 = null;
        target.imageColumn2 = null;
        target.imagesContainer = null;
        target.optionsBtnView = null;
        target.playlistNameView = null;
        target.playlistDescView = null;
    }
}
