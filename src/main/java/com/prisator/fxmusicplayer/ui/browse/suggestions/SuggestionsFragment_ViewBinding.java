/*
 * Connects SuggestionsFragment's @BindView fields to the views of an inflated layout and
 * disconnects them later. The constructor looks up each id in source and stores the typed view in
 * the matching field. unbind clears those fields and may run only once per binding.
 */
package com.prisator.fxmusicplayer.ui.browse.suggestions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisator.fxmusicplayer.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class SuggestionsFragment_ViewBinding implements Unbinder {
  private SuggestionsFragment target;

  public SuggestionsFragment_ViewBinding(SuggestionsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, naming the
    // field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTextView'", TextView.class);
    target.mEmptyContainerView = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyContainerView'", LinearLayout.class);
    target.mSpinKitView = Utils.findRequiredViewAsType(source, R.id.skv, "field 'mSpinKitView'", SpinKitView.class);
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'mErrorTextView'", TextView.class);
    target.mErrorContainerView = Utils.findRequiredViewAsType(source, R.id.error_ll, "field 'mErrorContainerView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SuggestionsFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyTextView = null;
    target.mEmptyContainerView = null;
    target.mSpinKitView = null;
    target.mErrorTextView = null;
    target.mErrorContainerView = null;
  }
}
