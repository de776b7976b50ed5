/*
 * Fills a condition row's two spinners and value field from the row layout by id, and unbind sets
 * them back to null. ViewHolder's constructor creates this binding through ButterKnife.bind before
 * it touches the spinners, so the fields are set when it assigns their adapters and listeners.
 */
package com.prisator.fxmusicplayer.ui.smartplaylist.createedit;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.prisator.fxmusicplayer.R;

public class SmartPlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SmartPlaylistAdapter.ViewHolder target;

  public SmartPlaylistAdapter$ViewHolder_ViewBinding(SmartPlaylistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.columnSpinner = c_2.a(source, R.id.column_spn, "field 'columnSpinner'", Spinner.class);
    target.operatorSpinner = c_2.a(source, R.id.operator_spn, "field 'operatorSpinner'", Spinner.class);
    target.valueInputView = c_2.a(source, R.id.value_et, "field 'valueInputView'", EditText.class);
  }

  @Override
  public final void unbind() {
    SmartPlaylistAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, any repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.columnSpinner = null;
    target.operatorSpinner = null;
    target.valueInputView = null;
  }
}
