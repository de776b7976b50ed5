package com.prisator.fxmusicplayer.ui.smartplaylist.createedit;

import android.os.Bundle;
import android.support.v4.b.l;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;

/**
 * CreateEditSmartPlaylistActivity.java is an Activity with a single Fragment inside.
 * It is a managed activity -- start it using an intent.
 * <br/><br/>
 * Methods:
 * <ul>
 * <li>{@link CreateEditSmartPlaylistActivity#onCreate(Bundle) onCreate} -- Overridden from class Activity.</li>
 * </ul>
 */
public class CreateEditSmartPlaylistActivity extends MediaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_smart_playlist);
        setupToolbar();

        // A null result means content_fl holds no fragment yet; only then is a new one built from
        // the intent's id.
        l containerFragment = e_().a(R.id.content_fl);
        if (containerFragment == null) {
            // The id defaults to -1 when the intent carries no ARG_SMART_PLAYLIST_ID extra.
            containerFragment = CreateEditSmartPlaylistFragment.newInstance(getIntent().getIntExtra(CreateEditSmartPlaylistFragment.ARG_SMART_PLAYLIST_ID, -1));
            e_().a()
                .a(android.R.anim.fade_in, android.R.anim.fade_out)
                .b(R.id.content_fl, containerFragment, null)
                .b();
        } else {
            // When a fragment already sits in content_fl, as after a recreation, the existing
            // instance is kept rather than rebuilt, so it is not created twice.
            e_().a()
                .e(containerFragment)
                .b();
        }
    }
}
