/*
 * Hosts the settings screens in the content_fl container. Without the
 * EXTRA_SELECTED_DESIGN_PREFERENCE_KEY extra it shows MainSettingsFragment and watches the back
 * stack so the activity title comes back once the stack empties. With the extra it shows a
 * DesignSettingsFragment built from that key. In both branches a fragment already held by
 * content_fl is reused instead of a new one being added. Each onCreate logs a view_item analytics
 * event, and the toolbar's home item acts as back.
 */
package com.prisator.fxmusicplayer.ui.settings;

import android.os.Bundle;
import android.support.v4.b.l;
import android.support.v4.b.q;
import android.view.MenuItem;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;

public class SettingsActivity extends MediaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setupToolbar();

        // Only whether the extra is present picks the branch; its value is passed on to
        // DesignSettingsFragment.newInstance.
        if (getIntent().getStringExtra("EXTRA_SELECTED_DESIGN_PREFERENCE_KEY") == null) {
            l fragment = e_().a(R.id.content_fl);
            if (fragment == null) {
                // Create a new settings home fragment
                fragment = MainSettingsFragment.newInstance();
                e_().a()
                        .b(R.id.content_fl, fragment, null)
                        .b();
            }
            else {
                // Reuse the settings home fragment
                e_().a()
                        .e(fragment)
                        .b();
            }

            // Only the main branch registers this listener, so the design screen never restores
            // the title this way.
            e_().a(new q.a_2() {
                @Override
                public final void a() {
                    // Restore the title once the back stack is empty
                    if (e_().c() == 0) {
                        // Puts back the settings title when e_().c() returns 0.
                        setTitle(getString(R.string.title_activity_settings));
                    }
                }
            });
        }
        else {
            l fragment = e_().a(R.id.content_fl);
            if (fragment == null) {
                // Create a new settings design fragment
                fragment = DesignSettingsFragment.newInstance(getIntent().getStringExtra("EXTRA_SELECTED_DESIGN_PREFERENCE_KEY"));
                e_().a()
                        .b(R.id.content_fl, fragment, null)
                        .b();
            }
            else {
                // Reuse the settings design fragment
                e_().a()
                        .e(fragment)
                        .b();
            }
        }

        // Analytics
        Bundle params = new Bundle();
        // Logged on every onCreate, including recreations, not once per visit.
        params.putString("item_category", "settings");
        params.putString("item_id", "settings");
        analytics.logEvent("view_item", params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow goes back through super.onBackPressed, and returning true marks
                // the item handled; other items go to the superclass.
                super.onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
