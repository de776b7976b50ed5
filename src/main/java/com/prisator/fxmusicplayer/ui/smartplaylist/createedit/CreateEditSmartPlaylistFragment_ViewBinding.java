/*
 * Wires the fragment's views for the create/edit screen: the constructor fills mRecyclerView from
 * the layout id rv and makes taps on save_fab call onSaveClicked, and unbind undoes both. The
 * fragment keeps this as its Unbinder and calls unbind in its view-destroy callback.
 */
package com.prisator.fxmusicplayer.ui.smartplaylist.createedit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.prisator.fxmusicplayer.R;

public class CreateEditSmartPlaylistFragment_ViewBinding implements Unbinder {
    private CreateEditSmartPlaylistFragment target;

    /**
     * Kept only so unbind can remove the click listener set in the constructor.
     */
    private View view;

    public CreateEditSmartPlaylistFragment_ViewBinding(final CreateEditSmartPlaylistFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = c_2.a(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        view = c_2.a(source, R.id.save_fab, "method 'onSaveClicked'");
        this.view = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public final void a(View clickedView) {
                target.onSaveClicked();
            }
        });
    }

    @Override
    public final void unbind() {
        CreateEditSmartPlaylistFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        this.view.setOnClickListener(null);
        this.view = null;
    }
}
