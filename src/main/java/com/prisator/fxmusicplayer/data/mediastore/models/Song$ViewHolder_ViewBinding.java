/*
 * Writes the five view fields of a Song.ViewHolder and nulls them in unbind. For each field the
 * constructor passes the source view, a resource id, the field name and the view class to c_2.a
 * and stores the result. The holder stays in target until unbind, which throws when called a
 * second time.
 */
package com.prisator.fxmusicplayer.data.mediastore.models;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.prisator.fxmusicplayer.R;

/**
 * Binds the five song row views by id into the holder; a() releases them, and only once.
 */
public class Song$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after the first unbind; that null is what makes a second call fail.
     */
    private Song.ViewHolder target;

    public Song$ViewHolder_ViewBinding(Song.ViewHolder target, View source) {
        this.target = target;

        target.songArtView = c_2.a(source, R.id.iv_song_album_art, "field 'songArtView'", ImageView.class);
        target.optionsBtnView = c_2.a(source, R.id.ibtn_more_options, "field 'optionsBtnView'",
                ImageButton.class);
        target.songNameView = c_2.a(source, R.id.tv_song_name, "field 'songNameView'", TextView.class);
        target.songDescView = c_2.a(source, R.id.tv_song_desc, "field 'songDescView'", TextView.class);
        target.songDurationView = c_2.a(source, R.id.tv_song_duration, "field 'songDurationView'",
                TextView.class);
    }

    @Override
    public final void unbind() {
        Song.ViewHolder target = this.target;
        // On a repeated call target is already null, so this throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields so the binding drops its holder reference once unbind finishes.
        this.target = null;

        target.songArtView = null;
        target.optionsBtnView = null;
        target.songNameView = null;
        target.songDescView = null;
        target.songDurationView = null;
    }
}
