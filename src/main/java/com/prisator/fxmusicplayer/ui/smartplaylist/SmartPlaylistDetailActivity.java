/*
 * Shows a smart playlist's songs through the collection-detail screen and adds a menu item that
 * opens the playlist's rule editor.
 */
package com.prisator.fxmusicplayer.ui.smartplaylist;

import android.view.Menu;
import android.view.MenuItem;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.browse.songs.SmartPlaylistSongsFragment;
import com.prisator.fxmusicplayer.ui.browse.songs.SongsFragment;
import com.prisator.fxmusicplayer.ui.collectiondetail.CollectionDetailActivity;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;

/** A smart playlist's songs (ARG_COLLECTION_ID is its id), with its rules' editor in the menu. */
public class SmartPlaylistDetailActivity extends CollectionDetailActivity {

    @Override
    protected SongsFragment createFragment(long smartPlaylistId) {
        // The long collection id is narrowed to int for the fragment.
        return SmartPlaylistSongsFragment.newInstance((int) smartPlaylistId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds this menu after the parent has built its own.
        getMenuInflater().inflate(R.menu.smart_playlist_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit_rules) {
            // A missing extra gives id 0.
            EqualizerLauncher.editSmartPlaylist(this, (int) getIntent().getLongExtra("ARG_COLLECTION_ID", 0));
        }
        // The parent still gets the item, even when it matched here, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
