/*
 * Binds a TagViewHolder's title text view and ChipCloud from the source view by resource id, and
 * nulls them on unbind. The target reference is cleared before the fields, so any later unbind
 * call fails with IllegalStateException instead of running twice.
 */
package com.prisator.fxmusicplayer.ui.browse.suggestions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.adroitandroid.chipcloud.ChipCloud;
import com.prisator.fxmusicplayer.R;

public class SuggestionsAdapter$TagViewHolder_ViewBinding implements Unbinder {
  private SuggestionsAdapter.TagViewHolder target;

  public SuggestionsAdapter$TagViewHolder_ViewBinding(SuggestionsAdapter.TagViewHolder target,
      View source) {
    this.target = target;

    target.suggestionTitleTextView = c_2.a(source, R.id.suggestion_title_tv, "field 'suggestionTitleTextView'", TextView.class);
    target.chipCloud = c_2.a(source, R.id.chip_cloud, "field 'chipCloud'", ChipCloud.class);
  }

  @Override
  public final void unbind() {
    SuggestionsAdapter.TagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestionTitleTextView = null;
    target.chipCloud = null;
  }
}
