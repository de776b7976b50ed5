/*
 * Base screen that shows one song collection in R.id.content_fl, and each subclass decides which
 * SongsFragment to build from the collection id. onCreate sets the layout, the toolbar and a title
 * taken from the ARG_COLLECTION_NAME extra. It then either keeps a SongsFragment already found for
 * content_fl or builds one through createFragment and adds it under the tag CollectionFragment.
 * The shuffle menu action calls playShuffled on that kept fragment.
 */
package com.prisator.fxmusicplayer.ui.collectiondetail;

import android.os.Bundle;
import android.support.v4.b.l;
import android.view.Menu;
import android.view.MenuItem;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.ui.browse.songs.SongsFragment;

public abstract class CollectionDetailActivity extends MediaActivity {

    /**
     * Assigned on both branches of onCreate; the shuffle menu handler relies on it being set.
     */
    private SongsFragment fragment;

    protected abstract SongsFragment createFragment(long collectionId);

    @Override
    protected final String getAdUnitId() {
        return getString(R.string.ads_unit_collection_detail_top_banner);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections_detail);

        // set toolbar
        setupToolbar();

        setTitle(getIntent().getStringExtra("ARG_COLLECTION_NAME"));

        final l existingFragment = e_()
                .a(R.id.content_fl);
        // Only a SongsFragment is reused; any other result for content_fl leads to a new fragment.
        if (existingFragment != null && existingFragment instanceof SongsFragment) {
            fragment = (SongsFragment) existingFragment;
            e_()
                    .a()
                    .e(fragment)
                    .b();
        } else {
            // Without the extra, the id is 0, and that value is passed on to createFragment.
            long colId = getIntent().getLongExtra("ARG_COLLECTION_ID", 0);
            fragment = createFragment(colId);
            e_()
                    .a()
                    .b(R.id.content_fl, fragment, "CollectionFragment")
                    .b();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.collection_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_shuffle:
                fragment.playShuffled();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
