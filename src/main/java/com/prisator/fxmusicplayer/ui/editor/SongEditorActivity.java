/*
 * Hosts the song tag editor in R.id.content_fl. When no fragment is there, it creates a
 * SongEditorFragment from the ARG_SONG_ID and ARG_SONG_POSITION extras, both of which default to
 * 0. Every onCreate logs a view-item analytics event with the song id. Back presses go to the
 * editor: changed tags bring up a discard confirmation, unchanged tags finish the fragment with
 * its result, and the default back behaviour runs only when no SongEditorFragment is shown.
 */
package com.prisator.fxmusicplayer.ui.editor;

import android.os.Bundle;
import android.support.v4.b.l;

import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.DialogUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SongEditorActivity extends MediaActivity {

    @Override
    public void onBackPressed() {
        final l fragment = e_().a(R.id.content_fl);
        if (fragment != null && fragment instanceof SongEditorFragment) {
            final SongEditorFragment editorFragment = (SongEditorFragment) fragment;
            // The callback is handed the fragment, so the confirmation can act on that same
            // editor.
            if (editorFragment.tagsChanged) {
                DialogUtils.showSimpleDialogWithResIds(editorFragment.h(),
                        R.string.title_discard_tag_changes,
                        R.string.msg_discard_tag_changes,
                        android.R.string.ok,
                        android.R.string.cancel,
                        new ExitConfirmCallback(editorFragment));
            } else {
                editorFragment.finishWithResult();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_editor);
        // bind views
        ButterKnife.bind(this);

        final l fragment = e_().a(R.id.content_fl);
        if (fragment == null) {
            SongEditorFragment songEditor = SongEditorFragment.newInstance(getIntent().getLongExtra("ARG_SONG_ID", 0L),
                    getIntent().getIntExtra("ARG_SONG_POSITION", 0));
            e_().a()
                    .b(R.id.content_fl, songEditor, "SongEditorFragment")
                    .b();

        } else {
            e_().a()
                    .e(fragment)
                    .b();

        }
        Bundle track = new Bundle();
        track.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "editor");
        // The id is logged as a string, so a missing extra is logged as "0".
        track.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(
                getIntent().getLongExtra("ARG_SONG_ID", 0L)));
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, track);
    }
}
