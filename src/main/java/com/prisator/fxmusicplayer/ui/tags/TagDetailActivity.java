package com.prisator.fxmusicplayer.ui.tags;

import android.os.Bundle;

import com.prisator.fxmusicplayer.ui.browse.songs.SmartPlaylistSongsFragment;
import com.prisator.fxmusicplayer.ui.browse.songs.SongsFragment;
import com.prisator.fxmusicplayer.ui.collectiondetail.CollectionDetailActivity;

/** The songs whose stored metadata carries the tag named by ARG_TAG_NAME (a For you tag chip). */
public class TagDetailActivity extends CollectionDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("ARG_TAG_NAME"));
    }

    // A tag has no collection id: its name picks the songs.
    @Override
    protected SongsFragment createFragment(long collectionId) {
        return SmartPlaylistSongsFragment.newInstance(getIntent().getStringExtra("ARG_TAG_NAME"));
    }
}
