/*
 * Connects a SearchFragment to the views in its inflated layout and routes their clicks back to
 * it, so the fragment's annotated fields are ready without it looking views up itself. The
 * constructor fills the fragment's view fields, wires the identify button and five recent-search
 * buttons to their handlers, and keeps its own reference to each view that gets a listener. unbind
 * later nulls those same fragment fields and detaches those listeners. unbind must follow the
 * constructor and may run only once; a second call throws.
 */
package com.prisator.fxmusicplayer.ui.search;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisator.fxmusicplayer.R;

public class SearchFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private SearchFragment target;

    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        target.mSearchInputView = Utils.a(source, R.id.search_et, "field 'mSearchInputView'", EditText.class);
        target.mProgressBar = Utils.a(source, R.id.search_pb, "field 'mProgressBar'", ProgressBar.class);
        View view;
        // One view serves both as the mIdentifyButton field and as a click source. It is looked up
        // once, typed for the field, and stored in identifyButton so unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.identify_ibtn, "field 'mIdentifyButton' and method 'onIdentifyMusicClicked'");
        target.mIdentifyButton = Utils.b(view, R.id.identify_ibtn, "field 'mIdentifyButton'", ImageButton.class);
        identifyButton = view;
        // The listener captures the constructor's target parameter rather than this.target.
        // Removing the listener in unbind is therefore what stops clicks from reaching a released
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onIdentifyMusicClicked();
            }
        });
        target.mToolbar = Utils.a(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppBar = Utils.a(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
        target.mRecyclerView = Utils.a(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyTextView = Utils.a(source, R.id.empty_tv, "field 'mEmptyTextView'", TextView.class);
        target.mEmptyContainer = Utils.a(source, R.id.empty_ll, "field 'mEmptyContainer'", LinearLayout.class);
        target.mRecentSearchesContainer = Utils.a(source, R.id.recent_searches_ll, "field 'mRecentSearchesContainer'", LinearLayout.class);
        
        // The five recent-search buttons share one handler. Each is looked up by its own id and
        // kept in its own field so unbind can detach it separately.
        view = Utils.findRequiredView(source, R.id.recent_search_one_btn, "method 'onRecentSearchClicked'");
        recentSearchOneButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                // p0 is the view that was clicked, passed on as a Button, so the handler receives
                // the specific recent-search button rather than a fixed one.
                target.onRecentSearchClicked((Button) Utils.a(p0));
            }
        });
        
        view = Utils.findRequiredView(source, R.id.recent_search_two_btn, "method 'onRecentSearchClicked'");
        recentSearchTwoButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onRecentSearchClicked((Button) Utils.a(p0));
            }
        });
        
        view = Utils.findRequiredView(source, R.id.recent_search_three_btn, "method 'onRecentSearchClicked'");
        recentSearchThreeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onRecentSearchClicked((Button) Utils.a(p0));
            }
        });
        
        view = Utils.findRequiredView(source, R.id.recent_search_four_btn, "method 'onRecentSearchClicked'");
        recentSearchFourButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onRecentSearchClicked((Button) Utils.a(p0));
            }
        });
        
        view = Utils.findRequiredView(source, R.id.recent_search_five_btn, "method 'onRecentSearchClicked'");
        recentSearchFiveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onRecentSearchClicked((Button) Utils.a(p0));
            }
        });
        

        
        // The array holds the same five buttons looked up again by id, in the order one through
        // five. Code that indexes mRecentSearchButtons depends on this written order.
        target.mRecentSearchButtons = Utils.a(new Button[]{Utils.a(source, R.id.recent_search_one_btn, "field 'mRecentSearchButtons'", Button.class), Utils.a(source, R.id.recent_search_two_btn, "field 'mRecentSearchButtons'", Button.class), Utils.a(source, R.id.recent_search_three_btn, "field 'mRecentSearchButtons'", Button.class), Utils.a(source, R.id.recent_search_four_btn, "field 'mRecentSearchButtons'", Button.class), Utils.a(source, R.id.recent_search_five_btn, "field 'mRecentSearchButtons'", Button.class)});
    }

    /**
     * The target is copied to a local and this.target is nulled before any cleanup. A repeated
     * call therefore hits the null check and throws instead of clearing twice.
     */
    @Override
    public final void unbind() {
        SearchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;


        target.mSearchInputView = null;
        target.mProgressBar = null;
        target.mIdentifyButton = null;
        target.mToolbar = null;
        target.mAppBar = null;
        target.mRecyclerView = null;
        target.mEmptyTextView = null;
        target.mEmptyContainer = null;
        target.mRecentSearchesContainer = null;
        target.mRecentSearchButtons = null;

        // Each listener is removed before its reference is dropped, so these views stop calling
        // back into the fragment after release.
        identifyButton.setOnClickListener(null);
        identifyButton = null;
        recentSearchOneButton.setOnClickListener(null);
        recentSearchOneButton = null;
        recentSearchTwoButton.setOnClickListener(null);
        recentSearchTwoButton = null;
        recentSearchThreeButton.setOnClickListener(null);
        recentSearchThreeButton = null;
        recentSearchFourButton.setOnClickListener(null);
        recentSearchFourButton = null;
        recentSearchFiveButton.setOnClickListener(null);
        recentSearchFiveButton = null;
    }

    /**
     * Views that carry click listeners, kept only so unbind can detach them; each is set once in
     * the constructor even though it is declared here at the end.
     */
    private View identifyButton;
    private View recentSearchOneButton;
    private View recentSearchTwoButton;
    private View recentSearchThreeButton;
    private View recentSearchFourButton;
    private View recentSearchFiveButton;
}
