/*
 * Shows the music identification screen: onCreate sets the layout, places an IdentifyMusicFragment
 * in R.id.content_fl and logs a VIEW_ITEM analytics event tagged identify_music on every call.
 */
package com.prisator.fxmusicplayer.ui.identifymusic;

import android.os.Bundle;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public class IdentifyMusicActivity extends MediaActivity {

    private IdentifyMusicFragment fragment;

    @Override
    public final boolean isTranslucent() {
        return true;
    }

    @Override
    public final String getAdUnitId() {
        return getString(R.string.ads_unit_identify_music_top_banner);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_music);

        // A non-null result from e_().a for content_fl is kept and passed to e(fragment). Only a
        // null result creates a new fragment with newInstance and adds it through
        // b(R.id.content_fl, ...), so a recreated activity reuses its fragment.
        fragment = (IdentifyMusicFragment) e_().a(R.id.content_fl);
        if (fragment == null) {
            fragment = IdentifyMusicFragment.newInstance();
            e_().a().b(R.id.content_fl, fragment, null).b();
        } else {
            e_().a().e(fragment).b();
        }

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "identify_music");
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "identify_music");
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

}
