/*
 * Wires a CollageViewHolder's title container, play-all button and a seven-entry image view list
 * to child views of the source view, each found by its resource id, and sets those fields back to
 * null on unbind. The constructor assigns every field at once. Unbind works only once per
 * instance, because a second call finds the stored target already null and throws.
 */
package com.prisator.fxmusicplayer.ui.browse.suggestions;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.prisator.fxmusicplayer.R;

public class SuggestionsAdapter$CollageViewHolder_ViewBinding implements Unbinder {
  /**
   * Keeps the holder reachable for unbind and also serves as the flag that shows whether unbind
   * has already run.
   */
  private SuggestionsAdapter.CollageViewHolder target;

  public SuggestionsAdapter$CollageViewHolder_ViewBinding(SuggestionsAdapter.CollageViewHolder target,
      View source) {
    this.target = target;

    target.titleContainer = c_2.a(source, R.id.title_container, "field 'titleContainer'", LinearLayout.class);
    target.playAllButton = c_2.a(source, R.id.play_all_btn, "field 'playAllButton'", ImageButton.class);
    // All seven lookups use the same field name, imageViews, because together they fill that one
    // list field on the holder.
    target.imageViews = c_2.a(new ImageView[]{
        c_2.a(source, R.id.image_1, "field 'imageViews'", ImageView.class),
        c_2.a(source, R.id.image_2, "field 'imageViews'", ImageView.class),
        c_2.a(source, R.id.image_3, "field 'imageViews'", ImageView.class),
        c_2.a(source, R.id.image_4, "field 'imageViews'", ImageView.class),
        c_2.a(source, R.id.image_5, "field 'imageViews'", ImageView.class),
        c_2.a(source, R.id.image_6, "field 'imageViews'", ImageView.class),
        c_2.a(source, R.id.image_7, "field 'imageViews'", ImageView.class)});
  }

  @Override
  public final void unbind() {
    SuggestionsAdapter.CollageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContainer = null;
    target.playAllButton = null;
    target.imageViews = null;
  }
}
