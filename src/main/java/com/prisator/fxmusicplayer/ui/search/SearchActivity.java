/*
 * Hosts the search screen: on creation it inflates the layout, binds its views and places a
 * SearchFragment in the content container. The query is passed along when the launching intent is
 * a search or a play-from-search request. showSearchFragment builds a new fragment only when the
 * lookup on the container id returns null; otherwise it runs a different call chain on the
 * fragment that is already there instead of adding another one.
 */
package com.prisator.fxmusicplayer.ui.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.b.l;

import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;

public class SearchActivity extends MediaActivity {

    /**
     * A null query selects the no-argument factory; any other value is handed to
     * newInstanceWithQuery.
     */
    private void showSearchFragment(final String query) {
        l searchFragment = e_()
                .a(R.id.content_fl);

        if (searchFragment == null) {
            //No fragment in the container yet, create one
            SearchFragment fragment = query == null ? SearchFragment.newInstance() : SearchFragment.newInstanceWithQuery(query);

            e_()
                    .a()
                    .b(R.id.content_fl, fragment, "SearchFragment")
                    .b();

        } else {
            e_().a()
                    .e(searchFragment)
                    .b();
        }
    }

    /**
     * The banner ad unit id comes from a string resource that belongs to this screen.
     */
    @Override
    protected final String getAdUnitId() {
        return getString(R.string.ads_unit_search_top_banner);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);

        final Intent intent = getIntent();

        // Both actions carry their text under SearchManager.QUERY. getStringExtra returns null
        // when that extra is absent, which leads to the no-query factory. Any other action, such
        // as a plain launch, shows the fragment without a query.
        if (Intent.ACTION_SEARCH.equals(intent.getAction()) ||
                MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH.equals(intent.getAction())) {
            final String query = intent.getStringExtra(SearchManager.QUERY);
            showSearchFragment(query);
        } else
            showSearchFragment(null);
    }
}
