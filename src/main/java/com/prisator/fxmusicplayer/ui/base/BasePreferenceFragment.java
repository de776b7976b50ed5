/*
 * Base for preference screens that opens a realm instance and FirebaseAnalytics in a(...) and
 * closes realm in e(). Between q() and r() it is registered as a change listener on the preference
 * manager's SharedPreferences.
 */
package com.prisator.fxmusicplayer.ui.base;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.bc;

public abstract class BasePreferenceFragment extends android.support.v7.preference.e
    implements SharedPreferences.OnSharedPreferenceChangeListener {
  protected bc realm;
  protected FirebaseAnalytics analytics;
  private boolean destroyed = false;

  @Override public void a(Bundle savedInstanceState, String rootKey) {
    realm = bc.m();
    analytics = FirebaseAnalytics.getInstance(h());
  }

  protected abstract int getLayoutId();

  @Override public final void e() {
    destroyed = true;
    realm.close();
    super.e();
  }

  @Override public final void q() {
    super.q();
    // The title comes from the resource given by getLayoutId(), resolved through a(...).
    h().setTitle(a(getLayoutId()));

    getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }

  @Override public final void r() {
    getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.r();
  }
}
