/*
 * Binds a RegularViewHolder's title text view and nested RecyclerView from the source view by
 * resource id, and nulls both on unbind. A second unbind throws, because clearing the stored
 * target is what marks the binding as spent.
 */
package com.prisator.fxmusicplayer.ui.browse.suggestions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.prisator.fxmusicplayer.R;

public class SuggestionsAdapter$RegularViewHolder_ViewBinding implements Unbinder {
  private SuggestionsAdapter.RegularViewHolder target;

  public SuggestionsAdapter$RegularViewHolder_ViewBinding(SuggestionsAdapter.RegularViewHolder target,
      View source) {
    this.target = target;

    target.suggestionTitleTextView = c_2.a(source, R.id.suggestion_title_tv, "field 'suggestionTitleTextView'", TextView.class);
    target.recyclerView = c_2.a(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    // Copies the target into a local before nulling the field, so the holder's views can still be
    // cleared below.
    SuggestionsAdapter.RegularViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestionTitleTextView = null;
    target.recyclerView = null;
  }
}
