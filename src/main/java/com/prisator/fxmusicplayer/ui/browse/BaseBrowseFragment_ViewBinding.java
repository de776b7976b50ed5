/*
 * Connects a BaseBrowseFragment's views from the inflated layout to its fields and sends retry
 * button clicks to onRetryBtnClicked. unbind undoes this once: it nulls those fields and detaches
 * the click listener.
 */
package com.prisator.fxmusicplayer.ui.browse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.c_2;

import com.prisator.fxmusicplayer.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class BaseBrowseFragment_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind. unbind uses null here to detect a second call.
   */
  private BaseBrowseFragment target;

  /**
   * Kept so unbind can later detach the listener set on it.
   */
  private View retryButton;

  public BaseBrowseFragment_ViewBinding(BaseBrowseFragment baseBrowseFragment, View view) {
    target = baseBrowseFragment;
    baseBrowseFragment.mRecyclerView = c_2.a(view, R.id.rv, "field 'mRecyclerView'",
        FastScrollRecyclerView.class);
    baseBrowseFragment.mEmptyTextView = c_2.a(view, R.id.empty_tv, "field 'mEmptyTextView'",
        TextView.class);
    baseBrowseFragment.mEmptyContainerView = c_2.a(view, R.id.empty_ll, "field 'mEmptyContainerView'",
        LinearLayout.class);
    baseBrowseFragment.mSpinKitView = c_2.a(view, R.id.skv, "field 'mSpinKitView'",
        SpinKitView.class);
    baseBrowseFragment.mErrorTextView = c_2.a(view, R.id.error_tv, "field 'mErrorTextView'",
        TextView.class);
    baseBrowseFragment.mErrorContainerView = c_2.a(view, R.id.error_ll,
        "field 'mErrorContainerView'", LinearLayout.class);
    View retryButton = c_2.a(view, R.id.retry_btn, "method 'onRetryBtnClicked'");
    this.retryButton = retryButton;
    // The listener captures the fragment, so the button keeps a reference to it until unbind
    // clears the listener.
    retryButton.setOnClickListener(new a_2() {
      @Override
      public final void a(View clickedView) {
        baseBrowseFragment.onRetryBtnClicked();
      }
    });
  }

  @Override
  public final void unbind() {
    BaseBrowseFragment target = this.target;
    // A second unbind throws rather than passing silently, because the first call has already
    // nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.mRecyclerView = null;
      target.mEmptyTextView = null;
      target.mEmptyContainerView = null;
      target.mSpinKitView = null;
      target.mErrorTextView = null;
      target.mErrorContainerView = null;

      // Clearing the listener drops the fragment reference that the button holds.
      this.retryButton.setOnClickListener(null);
      this.retryButton = null;
    }
  }
}
