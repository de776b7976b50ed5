/*
 * Connects a SearchWrapperAdapter.ViewHolder to its inflated row: the constructor sets the
 * holder's title and list fields from the source view, and unbind clears them again.
 */
package com.prisator.fxmusicplayer.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.prisator.fxmusicplayer.R;

public class SearchWrapperAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchWrapperAdapter.ViewHolder target;

  public SearchWrapperAdapter$ViewHolder_ViewBinding(SearchWrapperAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTextView = c_2.a(source, R.id.search_wrapper_tv, "field 'titleTextView'", TextView.class);
    target.recyclerView = c_2.a(source, R.id.search_wrapper_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    SearchWrapperAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran; the field is nulled before the views, so a repeated
    // call always ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.recyclerView = null;
  }
}
