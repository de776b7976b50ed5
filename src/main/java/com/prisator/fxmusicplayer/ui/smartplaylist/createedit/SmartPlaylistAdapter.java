/*
 * Shows one editable row per rule of a smart playlist and writes each edit straight back into that
 * rule. The fragment hands over the playlist through the package field playlist once loading ends;
 * until then the row count is zero. Each ViewHolder listens to its own spinners and text field
 * and, when the adapter binds it to a position, switches to that position's SmartCondition, so the
 * rules edited on screen are the same objects the fragment later passes to savePlaylist.
 */
package com.prisator.fxmusicplayer.ui.smartplaylist.createedit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

    /**
     * Shared with the fragment, which sets it in showPlaylist and appends new rules to its
     * conditions list.
     */
    SmartPlaylist playlist;

    @Override
    public final int a() {
        return playlist == null ? 0 : playlist.getConditions().size();
    }

    @Override
    public final void a(RecyclerView.w holder, int position) {
        ViewHolder condHolder = (ViewHolder) holder;
        SmartCondition condition = (SmartCondition) playlist.getConditions().b(position);
        Context c = condHolder.c.getContext();
        // The row edits this rule from now on; the spinner positions are the rule's codes.
        condHolder.condition = condition;
        // The condition is assigned before setText because setText fires afterTextChanged, which
        // then writes the same text into this rule rather than into the rule the recycled row
        // showed before.
        condHolder.valueInputView.setText(condition.a());
        condHolder.columnSpinner.setSelection(condition.c());
        condHolder.operatorSpinner.setSelection(condition.b());
    }

    @Override
    public final RecyclerView.w a(ViewGroup parent, int viewType) {
        View newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_condition_smart_playlist, parent, false);
        return new ViewHolder(newView);
    }

    static class ViewHolder extends RecyclerView.w implements TextWatcher, AdapterView.OnItemSelectedListener {
        @BindView(R.id.column_spn)
        Spinner columnSpinner;

        @BindView(R.id.operator_spn)
        Spinner operatorSpinner;

        @BindView(R.id.value_et)
        EditText valueInputView;

        /**
         * The rule this row currently edits; null until the adapter first binds the row.
         */
        SmartCondition condition;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Context c = itemView.getContext();
            columnSpinner.setAdapter(ArrayAdapter.createFromResource(c, R.array.smart_playlist_columns, android.R.layout.simple_list_item_1));
            operatorSpinner.setAdapter(ArrayAdapter.createFromResource(c, R.array.smart_playlist_operators, android.R.layout.simple_list_item_1));
            columnSpinner.setOnItemSelectedListener(this);
            operatorSpinner.setOnItemSelectedListener(this);
            valueInputView.addTextChangedListener(this);
        }

        @Override
        public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
            // Both spinners share this listener, so the source decides where the position goes: a
            // pick on the column spinner goes to b, and one on any other spinner goes to a.
            if (spinner == columnSpinner) {
                condition.b(position);
            } else {
                condition.a(position);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> spinner) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            condition.a(text.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }
    }
}
