package com.prisator.fxmusicplayer.ui.browse;

import android.app.Activity;

import com.prisator.fxmusicplayer.data.mediastore.models.MediaItem;
import com.prisator.fxmusicplayer.data.mediastore.query.BaseSelect;

/**
 * A list screen fed by a presenter's query. Each presenter uses its own names for the same roles
 * (store the query, loading on/off, states, add a row), so all of them are here.
 */
public interface BrowseView<T extends MediaItem> {
    void onQueryStarted(BaseSelect.SelectState state);

    void setSelect(BaseSelect.SelectState state);

    void setQuery(BaseSelect.SelectState state);

    void showLoading();

    void hideLoading();

    void showProgress();

    void hideProgress();

    void showEmpty();

    void hideEmpty();

    void showError();

    void hideError();

    void hideMessages();

    void updateViews();

    void clearContent();

    void addItem(MediaItem item);

    void onItemLoaded(MediaItem item);

    Activity getHostActivity();

    Activity getActivity();
}
