/*
 * Runs the home screen: a drawer, a toolbar and a tab strip over paged browse fragments, plus a
 * floating button whose action depends on the open page. onCreate sets the layout and binds views,
 * builds the drawer toggle in populateViews, then hands control to StoragePermissions. Only when
 * storage access is already held or has just been granted does StoragePermissions call
 * getEffectSettings, which installs the pager, the page listener and the saved start page; a
 * refusal instead leads to getLeftVolume's snackbar. The page listener saves the opened page and
 * retags the button, and onFabClicked reads that tag to either shuffle all songs or create a
 * playlist.
 */
package com.prisator.fxmusicplayer.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.manage.PlaylistNameDialog;
import com.prisator.fxmusicplayer.data.mediastore.models.Playlist;
import com.prisator.fxmusicplayer.data.mediastore.playlist.MediaOperations;
import com.prisator.fxmusicplayer.data.mediastore.playlist.MediaOperationsImpl;
import com.prisator.fxmusicplayer.data.mediastore.query.PlaylistQuery;
import com.prisator.fxmusicplayer.data.models.settings.DesignSettingsModel;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.ui.settings.SettingsActivity;
import com.prisator.fxmusicplayer.ui.sleeptimer.SleepTimerDialog;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;
import com.ringdroid.RingdroidSelectActivity;

import io.realm.bc;

import java.util.ArrayList;
import java.util.List;

import net.mediavrog.irr.IrrLayout;

/**
 * Registers itself as the NavigationView listener in populateViews, so drawer item taps arrive in
 * onNavigationItemSelected.
 */
public class HomeActivity extends MediaActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * These fields are filled by ButterKnife.bind in populateViews through
     * HomeActivity_ViewBinding and are null before that call and after unbind.
     */
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView mNavigationView;
    @BindView(R.id.home_fab)
    FloatingActionButton mFab;
    @BindView(R.id.irr_layout)
    IrrLayout mIrrLayout;

    /**
     * Built in populateViews from mDrawerLayout and the toolbar; onPostCreate,
     * onConfigurationChanged and onOptionsItemSelected all dereference it, so they rely on
     * onCreate having run populateViews first.
     */
    private android.support.v7.app.b_2 drawerToggle;

    /**
     * Package-private so StoragePermissions can set it when its snackbar sends the user to the app
     * settings; onResume reads it to recheck the permission on return.
     */
    boolean needsReload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before populateViews, because ButterKnife.bind looks every bound
        // view up inside it.
        setContentView(R.layout.activity_home);
        populateViews();
        // Runs last because, when access is already granted, it calls getEffectSettings at once,
        // and that needs the bound pager, tabs and button.
        StoragePermissions.requestStoragePermission(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // When drawer.b() is true the back press goes to drawer.a() and the activity stays open;
        // otherwise the default back handling runs.
        if (drawer.b()) {
            drawer.a();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // By now onCreate has run populateViews, so drawerToggle is set.
        drawerToggle.c();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refresh the up indicator unless a custom one is set
        if (!drawerToggle.c) {
            drawerToggle.a = drawerToggle.e();
        }
        // drawerToggle.c() runs on every configuration change, whether or not the branch above
        // replaced drawerToggle.a.
        drawerToggle.c();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // The home id goes to the toggle only while drawerToggle.b is true.
        if (item != null && item.getItemId() == android.R.id.home && drawerToggle.b) {
            // The drawer toggle handles the home button
            drawerToggle.d();
            result = true;
        } else {
            switch (item.getItemId()) {
                case R.id.action_search:
                    // Open search activity
                    EqualizerLauncher.search(this);
                    // Log analytic event
                    logSelectEvent("search_home");
                    result = true;
                    break;
                case R.id.action_new_smart_playlist:
                    EqualizerLauncher.editSmartPlaylist(this, -1);
                    result = true;
                    break;
                default:
                    // Any unmatched id, including the home id when drawerToggle.b is false, is
                    // left to the superclass.
                    result = super.onOptionsItemSelected(item);
                    break;
            }
        }

        return result;
    }

    @OnClick(R.id.home_fab)
    public void onFabClicked() {
        // The tag is set by the page listener in getEffectSettings: "1" at position 5 and "0"
        // everywhere else. Any tag other than "0", including none at all, takes the
        // playlist-creation branch.
        if ("0".equals(mFab.getTag())) {
            // EqualizerLauncher.shuffleAll runs only if the callback reports success, so a failed
            // queue fill opens nothing.
            addAllSongsShuffledToQueue(new ResultCallback() {
                @Override
                public void onResult(String query, boolean success) {
                    if (success) {
                        EqualizerLauncher.shuffleAll(HomeActivity.this);
                    }
                }
            });
            // Log analytic event
            logSelectEvent("shuffle_all_home");
        } else {
            // Log analytic event
            logSelectEvent("create_playlist_home");

            // We're on the playlists pager
            // Show loading indicator
            showLoading(R.string.loading_playlists);

            // The playlist query runs in doInBackground off the main thread, and onPostExecute
            // runs back on the main thread where the dialog can be shown; THREAD_POOL_EXECUTOR
            // lets the task run alongside other AsyncTasks instead of waiting in the serial queue.
            new AsyncTask<Void, Void, List<Playlist>>() {

                @Override
                protected List<Playlist> doInBackground(Void... voids) {
                    List<Playlist> playlists = new PlaylistQuery(HomeActivity.this).list();
                    // A null query result becomes an empty list, so PlaylistNameDialog always
                    // receives a non-null list.
                    if (playlists == null) {
                        playlists = new ArrayList<>();
                    }
                    return playlists;
                }

                @Override
                protected void onPostExecute(List<Playlist> playlists) {
                    // The playlists are loaded: the loading indicator gives way to the name dialog.
                    hideLoading();
                    // The activity may have been destroyed while the query ran, for example after
                    // a rotation, so the dialog is shown only for a live activity.
                    if (!isDestroyed()) {
                        PlaylistNameDialog.show(HomeActivity.this, playlists, new PlaylistNameDialog.NameCallback() {
                            @Override
                            public void onNameEntered(String name) {
                                if (isDestroyed()) {
                                    // The activity is not valid anymore.
                                    return;
                                }

                                final MediaOperationsImpl operations = new MediaOperationsImpl();
                                // createPlaylist answers through LookupCallback: onNotFound shows
                                // the creation error and onFound shows the success message, with
                                // the new id unused. Both callbacks check isDestroyed again
                                // because the answer can arrive after the activity is gone.
                                operations.createPlaylist(HomeActivity.this, name, new MediaOperations.LookupCallback() {
                                    @Override
                                    public void onNotFound() {
                                        if (!isDestroyed()) {
                                            Toast.makeText(HomeActivity.this, R.string.error_create_new_playlist,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFound(long id) {
                                        if (!isDestroyed()) {
                                            Toast.makeText(HomeActivity.this, R.string.msg_playlist_created,
                                                    Toast.LENGTH_LONG).show();
                                        } else {
                                            // The activity have been destroyed
                                            Object[] logArgs = {"HomeActivity has been destroyed. Can't show message"};
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Each handled id opens its screen or dialog and logs a select_content event with its own
        // item id; an id with no case logs nothing.
        int id = menuItem.getItemId();
        switch (id) {
            case R.id.action_equalizer:
                EqualizerLauncher.openEqualizer(HomeActivity.this);
                // Log analytic event
                logSelectEvent("equalizer_home");
                break;
            case R.id.action_rate_app:
                // Both the rate action and the share URL use the app's own package name.
                EqualizerLauncher.rateApp(HomeActivity.this, "com.prisator.fxmusicplayer");
                // Log analytic event
                logSelectEvent("rate_app_home");
                break;
            case R.id.action_share_app:
                String appName = getString(R.string.app_name);
                String url = GenericUtils.getPlayStoreUrl("com.prisator.fxmusicplayer");
                // msg_share_app is formatted with two arguments: the app name, then the store URL.
                String message = getString(R.string.msg_share_app, appName, url);
                EqualizerLauncher.shareApp(HomeActivity.this, appName, message);

                // Log analytic event
                logSelectEvent("share_app_home");
                break;
            case R.id.action_ringtone_cutter:
                Intent intent = new Intent(HomeActivity.this, RingdroidSelectActivity.class);
                startActivity(intent);
                logSelectEvent("ringtone_cutter_home");
                break;
            case R.id.action_settings:
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);
                logSelectEvent("settings_home");
                break;

            case R.id.action_sleep_timer:
                // A new SleepTimerDialog is built on each tap.
                SleepTimerDialog sleepTimerDialog = new SleepTimerDialog(this);
                sleepTimerDialog.showSleepTimerDialog();
                logSelectEvent("sleep_timer_home");
                break;
            case R.id.action_identify_music:
                EqualizerLauncher.identifyMusic(this);
                logSelectEvent("identify_music_home");
                break;
            case R.id.action_remove_ads:
                // The remove-ads purchase is started through billingProcessor with this activity.
                billingProcessor.purchaseRemoveAds(this);
                logSelectEvent("remove_ads_home");
                break;
        }

        // mDrawerLayout.a() runs after every selection, matched or not, and true is returned in
        // all cases.
        mDrawerLayout.a();
        return true;
    }

    /**
     * Every analytics event here goes through this method. The argument becomes item_id and
     * content_type is always "home"; for example, logSelectEvent("search_home") logs
     * select_content with item_id "search_home".
     */
    private void logSelectEvent(String home) {
        Bundle contentEventArgument = new Bundle();
        contentEventArgument.putString("content_type", "home");
        contentEventArgument.putString("item_id", home);
        analytics.logEvent("select_content", contentEventArgument);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // StoragePermissions reads the result. A grant leads to getEffectSettings, a denial leads
        // to getLeftVolume, and a denial with no rationale left leads to a snackbar that opens the
        // app settings and sets needsReload.
        StoragePermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Builds the main content and is called only from StoragePermissions, once access is held or
     * just granted. That can happen from onCreate, from onResume after needsReload, or from a
     * permission result. It wires the IrrLayout actions, sets the pager adapter and tabs, adds the
     * page listener, and then selects the start page.
     */
    void getEffectSettings() {
        net.mediavrog.irr.c_2.a(this);
         // a(ctx) sends the user to the rate screen, and b(ctx) composes a feedback email.
         mIrrLayout.setOnUserActionListener(new IrrLayout.b_2() {
            @Override
            public void a(Context ctx ) {
                EqualizerLauncher.rateApp(HomeActivity.this, "com.prisator.fxmusicplayer");
            }

            @Override
            public void b(Context ctx) {
                // Use sendto to ensure that only e-mail clients will get this intent and no other apps like SMS or chat
                Intent i = new Intent(Intent.ACTION_SENDTO);

                // The same address is used for the mailto data and for EXTRA_EMAIL.
                String feedbackEmail = getString(R.string.feedback_email);
                String title = getString(R.string.feedback_email_subject);

                // Specify e-mail address and title
                i.setData(Uri.parse("mailto:" + feedbackEmail));
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{feedbackEmail});
                i.putExtra(Intent.EXTRA_SUBJECT, title);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Context root = HomeActivity.this;
                // Check if is possible to open an activity before opening it
                if (i.resolveActivity(root.getPackageManager()) != null) {
                    // startActivity on an intent that no app can handle would throw
                    // ActivityNotFoundException, which the check above avoids.
                    root.startActivity(i);
                } else {
                    // There is no app for email in this device
                    Toast.makeText(root, R.string.error_no_email_clients,
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        // Set the adapter
        mViewPager.setAdapter(new HomePagerAdapter(e_(), this));

        // Link the tabs to the pager
        mTabLayout.setupWithViewPager(mViewPager);

        // Put listener to opened page
        mViewPager.a(new ViewPager.f() {
            // This callback and the next are left empty; only b(position) reacts.
            @Override
            public void a(int state) {
            }

            @Override
            public void a(int position, float positionOffset) {
            }

            // Stores position + 1 as the last opened start page, so saved values 1 to 7 match the
            // start page numbers read further below. For example, opening index 2 (albums in
            // HomePagerAdapter) stores 3.
            @Override
            public void b(final int position) {
                // Save the opened page
                switch (position) {
                    case 0:
                        // Each case hands realm.a a callback that loads DesignSettingsModel
                        // through the given bc and sets the page; positions outside 0 to 6 store
                        // nothing.
                        realm.a(new bc.a_2() {
                            @Override
                            public void a(bc realm) {
                                DesignSettingsModel settingsModel = SettingsModelProvider.getDesignSettings(realm);
                                settingsModel.setLastOpenedStartPage(1);
                            }
                        }, null, null);
                        break;
                    case 1:
                        realm.a(new bc.a_2() {
                            @Override
                            public void a(bc realm) {
                                DesignSettingsModel settingsModel = SettingsModelProvider.getDesignSettings(realm);
                                settingsModel.setLastOpenedStartPage(2);
                            }
                        }, null, null);
                        break;
                    case 2:
                        realm.a(new bc.a_2() {
                            @Override
                            public void a(bc realm) {
                                DesignSettingsModel settingsModel = SettingsModelProvider.getDesignSettings(realm);
                                settingsModel.setLastOpenedStartPage(3);
                            }
                        }, null, null);
                        break;
                    case 3:
                        realm.a(new bc.a_2() {
                            @Override
                            public void a(bc realm) {
                                DesignSettingsModel settingsModel = SettingsModelProvider.getDesignSettings(realm);
                                settingsModel.setLastOpenedStartPage(4);
                            }
                        }, null, null);
                        break;
                    case 4:
                        realm.a(new bc.a_2() {
                            @Override
                            public void a(bc realm) {
                                DesignSettingsModel settingsModel = SettingsModelProvider.getDesignSettings(realm);
                                settingsModel.setLastOpenedStartPage(5);
                            }
                        }, null, null);
                        break;
                    case 5:
                        realm.a(new bc.a_2() {
                            @Override
                            public void a(bc realm) {
                                DesignSettingsModel settingsModel = SettingsModelProvider.getDesignSettings(realm);
                                settingsModel.setLastOpenedStartPage(6);
                            }
                        }, null, null);
                        break;
                    case 6:
                        realm.a(new bc.a_2() {
                            @Override
                            public void a(bc realm) {
                                DesignSettingsModel settingsModel = SettingsModelProvider.getDesignSettings(realm);
                                settingsModel.setLastOpenedStartPage(7);
                            }
                        }, null, null);
                        break;
                }

                // Position 5 is where HomePagerAdapter puts PlaylistsFragment. There the button
                // shows a plus and gets tag "1", so onFabClicked creates a playlist; elsewhere it
                // shows shuffle with tag "0".
                if (position == 5) {
                    mFab.setImageResource(R.drawable.ic_add_white_24dp);
                    mFab.setTag("1");
                } else {
                    mFab.setImageResource(R.drawable.ic_shuffle_white_24dp);
                    mFab.setTag("0");
                }
            }
        });

        // Open the saved start page
        DesignSettingsModel settings = SettingsModelProvider.getDesignSettings(realm);
        int startPage = settings.getStartPage();
        // 8 means reuse the page saved by the listener above; for example, a last opened value of
        // 3 selects index 2.
        if (startPage == 8) {
            startPage = settings.getLastOpenedStartPage();
        }

        // Start pages are 1-based: values 1 to 7 select pager index value - 1, and any other value
        // leaves the pager on its current item.
        switch (startPage) {
            case 1:
                mViewPager.setCurrentItem(0);
                break;
            case 2:
                mViewPager.setCurrentItem(1);
                break;
            case 3:
                mViewPager.setCurrentItem(2);
                break;
            case 4:
                mViewPager.setCurrentItem(3);
                break;
            case 5:
                mViewPager.setCurrentItem(4);
                break;
            case 6:
                mViewPager.setCurrentItem(5);
                break;
            case 7:
                mViewPager.setCurrentItem(6);
                break;
        }
    }

    /**
     * Shows a snackbar on the content view saying storage access was denied. StoragePermissions
     * calls this when access is refused, or missing on a pre-M device.
     */
    void getLeftVolume() {
        Snackbar.a(findViewById(android.R.id.content), R.string.storage_permission_denied)
                .a(R.string.action_grant, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping grant restarts the whole permission flow, which may show the
                        // rationale dialog again or ask the system directly.
                        StoragePermissions.requestStoragePermission(HomeActivity.this);
                    }
                })
                .b(android.support.v4.c.a_2.c(this, org.polaric.colorful.c_2.a().b.q))
                .a();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before the request, so it is set again only if the user is sent to
        // settings once more.
        if (needsReload) {
            needsReload = false;
            StoragePermissions.requestStoragePermission(HomeActivity.this);
        }
    }

    private void populateViews() {
        // Binding comes first because drawerToggle below is built from the bound mDrawerLayout.
        ButterKnife.bind(this);
        // Setup the Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(this.toolbar);
        setTitle(R.string.home_activity_title);

        // Setup the NavigationView
        NavigationView mNavigationView = (NavigationView) findViewById(R.id.navigation_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        // Setup the navigation toggle
        drawerToggle = new android.support.v7.app.b_2(this, mDrawerLayout, this.toolbar);
        mDrawerLayout.a(drawerToggle);
    }
}
