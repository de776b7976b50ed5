package com.prisator.fxmusicplayer.ui.smartplaylist.createedit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.SmartCondition;
import com.prisator.fxmusicplayer.data.models.media.SmartPlaylist;

/**
 * SmartPlaylistAdapter.java is an adapter used to populate the conditions of a smart playlist, which is used within
 * {@link CreateEditSmartPlaylistFragment CreateEditSmartPlaylistFragment}.
 */
public final class SmartPlaylistAdapter extends RecyclerView.a_2 {

    SmartPlaylist playlist;

    @Override
    public final int a() {
        // Reports no rows until showPlaylist assigns a playlist, so the list stays empty while
        // loading.
        return playlist == null ? 0 : playlist.getConditions().size();
    }

    @Override
    public final void a(RecyclerView.w holder, int position) {
        ViewHolder condHolder = (ViewHolder) holder;
        // The position indexes the playlist's conditions directly, so the row count and this
        // lookup must use the same list.
        SmartCondition condition = (SmartCondition) playlist.getConditions().b(position);
        Context c = condHolder.c.getContext();
        // Only the value text is written from the condition; the column and operator spinners are
        // not set here.
        condHolder.valueInputView.setText(condition.getValue());
    }

    @Override
    public final RecyclerView.w a(ViewGroup parent, int viewType) {
        View newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_condition_smart_playlist, parent, false);
        return new ViewHolder(newView);
    }

    static class ViewHolder extends RecyclerView.w {
        @BindView(R.id.column_spn)
        Spinner columnSpinner;

        @BindView(R.id.operator_spn)
        Spinner operatorSpinner;

        @BindView(R.id.value_et)
        EditText valueInputView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.a(this, itemView);
        }
    }
}
