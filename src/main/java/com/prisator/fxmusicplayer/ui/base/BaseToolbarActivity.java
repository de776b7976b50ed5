/*
 * Base activity that creates a Handler, opens realm and gets FirebaseAnalytics in onCreate, then
 * marks itself destroyed and closes realm in onDestroy. It also offers toolbar setup, one tracked
 * loader shown and hidden through showLoading and hideLoading, a stopped flag kept between onStart
 * and onStop, and handling of the home menu item.
 */
package com.prisator.fxmusicplayer.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.prisator.fxmusicplayer.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.bc;

public abstract class BaseToolbarActivity extends ThemedActivity {
  protected Toolbar toolbar;
  protected Handler handler;
  public bc realm;
  public FirebaseAnalytics analytics;
  private com.leo.simplearcloader.c_2 loader;
  private boolean destroyed = false;
  boolean stopped = false;

  /**
   * Call after setContentView, because the layout must contain R.id.toolbar.
   */
  public final void setupToolbar() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    a(toolbar);
    android.support.v7.app.a_2 actionBar = d().a();
    if (actionBar != null) {
      actionBar.a(true);
    }
  }

  public final com.leo.simplearcloader.c_2 showLoading(int messageRes) {
    String message = getString(messageRes);
    // Each call stores a new loader in the field, so hideLoading acts on the latest one.
    loader = new com.leo.simplearcloader.c_2(this);

    // Init config
    com.leo.simplearcloader.a_2 config = new com.leo.simplearcloader.a_2(this);
    // Set the description
    config.c = message;
    // Set the loader color
    config.a(new int[] {
        android.support.v4.c.a_2.c(this, org.polaric.colorful.c_2.a().a.q)
    });
    // Set config
    loader.a = config;

    loader.show();
    return loader;
  }

  public final void hideLoading() {
    // Does nothing when no loader is stored or it is not showing, so repeated calls have no
    // effect.
    if (loader != null && loader.isShowing()) {
      loader.dismiss();
      loader = null;
    }
  }

  /**
   * Returns the flag set in onDestroy rather than the platform's own state.
   */
  @Override public boolean isDestroyed() {
    return destroyed;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handler = new Handler();
    realm = bc.m();
    analytics = FirebaseAnalytics.getInstance(this);
  }

  @Override public void onDestroy() {
    destroyed = true;
    realm.close();
    super.onDestroy();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        android.support.v4.b.a_2.b(this);
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override protected void onStart() {
    super.onStart();
    stopped = false;
  }

  @Override protected void onStop() {
    stopped = true;
    super.onStop();
  }
}
