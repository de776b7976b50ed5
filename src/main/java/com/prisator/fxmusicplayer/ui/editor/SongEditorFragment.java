/*
 * Lets the user edit one song's tags and album art, then saves them and returns the result to the
 * hosting activity. onCreate reads the song id, and onCreateView looks the song up and builds a
 * presenter around a TagsManager for it. onViewCreated asks that presenter to load the tags, which
 * come back through displayTags and fill the fields. The save menu item copies the fields back
 * into the same SongTags object and hands it to the presenter, and onTagsSaved refreshes the
 * player service and finishes. onDestroyView clears the presenter's links so that late task
 * results are ignored.
 */
package com.prisator.fxmusicplayer.ui.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prisator.fxmusicplayer.FxPlayerApplication;
import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.mediastore.models.Song;
import com.prisator.fxmusicplayer.data.mediastore.query.SongQuery;
import com.prisator.fxmusicplayer.data.mediastore.query.condition.WhereClause;
import com.prisator.fxmusicplayer.data.models.editor.SongTags;
import com.prisator.fxmusicplayer.data.tags.TagsManager;
import com.prisator.fxmusicplayer.playback.MusicPlayerService;
import com.prisator.fxmusicplayer.ui.base.LoadingFragment;
import com.prisator.fxmusicplayer.ui.editor.SongEditorContract.SongEditorView;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;

import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;

public class SongEditorFragment extends LoadingFragment implements SongEditorView {
    /**
     * Request code given to the image picker in onFabClicked, and checked in onActivityResult to
     * recognise its reply.
     */
    private static final int REQUEST_MEDIA_SELECT = 101;

    @BindView(R.id.bg_album_art_iv)
    ImageView mBgAlbumArtImageView;
    @BindView(R.id.album_art_iv)
    ImageView mAlbumArtImageView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.song_title_et)
    EditText mSongTitleInputView;
    @BindView(R.id.artist_name_et)
    EditText mArtistNameInputView;
    @BindView(R.id.album_name_et)
    EditText mAlbumNameInputView;
    @BindView(R.id.album_artist_et)
    EditText mAlbumArtistInputView;
    @BindView(R.id.genre_et)
    EditText mGenreInputView;
    @BindView(R.id.year_et)
    EditText mYearInputView;
    @BindView(R.id.disc_number_et)
    EditText mDiscNumberInputView;
    @BindView(R.id.disc_total_et)
    EditText mDiscTotalInputView;
    @BindView(R.id.track_number_et)
    EditText mTrackNumberInputView;
    @BindView(R.id.track_total_et)
    EditText mTrackTotalInputView;
    @BindView(R.id.producer_et)
    EditText mProducerInputView;
    @BindView(R.id.comment_et)
    EditText mCommentInputView;
    @BindView(R.id.bpm_et)
    EditText mBpmInputView;
    @BindView(R.id.composer_et)
    EditText mComposerInputView;
    @BindView(R.id.tempo_et)
    EditText mTempoInputView;
    @BindView(R.id.tags_et)
    EditText mTagsInputView;
    @BindView(R.id.country_et)
    EditText mCountryInputView;
    @BindView(R.id.fab)
    FloatingActionButton mFab;

    /**
     * Set to true by TagsChangedWatcher on the first text change in a watched field, and never
     * reset in this class.
     */
    boolean tagsChanged = false;

    /**
     * File path of the image chosen in the picker; when it is non-null, saving turns it into the
     * new album art.
     */
    private String pickedImagePath;

    /**
     * Stays null when the song id matched no song, so every use checks for null first.
     */
    private SongEditorContract.TagsActions presenter;
    private Unbinder unbinder;
    private long songId;

    /**
     * The tags last shown by displayTags; it stays null until loading succeeds, and saving is
     * refused while it is null.
     */
    private SongTags tags;

    public SongEditorFragment() {
        super();
    }

    /**
     * The position is not used for editing; it is only passed back in the result intent of
     * onTagsSaved.
     */
    public static SongEditorFragment newInstance(long songId, int songPos) {
        SongEditorFragment fragment = new SongEditorFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_SONG_ID", songId);
        args.putInt("ARG_SONG_POSITION", songPos);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only replies carrying data to the picker request are handled; the result code itself is
        // not checked.
        if (requestCode == REQUEST_MEDIA_SELECT && data != null) {
            try {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Asks the content resolver for the DATA column of the picked image, which holds
                // its file path.
                Cursor cursor = getActivity().getContentResolver().query(
                        data.getData(), filePathColumn, null, null, null);

                if (cursor != null) {
                    try {
                        // Move to first row
                        cursor.moveToFirst();

                        // The cursor is read only at its first row, because the picked URI is
                        // expected to name one image.
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        pickedImagePath = cursor.getString(columnIndex);
                    } finally {
                        // The cursor is closed before the path is used, so the image loads below
                        // do not keep it open.
                        GenericUtils.closeCursor(cursor);
                    }

                    // A null or empty path leaves both image views unchanged, but any non-null
                    // path is still kept for the next save.
                    if (pickedImagePath != null && !pickedImagePath.isEmpty()) {
                        Uri pickedImageUri = Uri.parse("file://" + pickedImagePath);
                        Glide.with(this)
                                .load(pickedImageUri)
                                .centerCrop()
                                .into(mAlbumArtImageView);

                        Glide.with(this)
                                .load(pickedImageUri)
                                .centerCrop()
                                .into(mBgAlbumArtImageView);
                    }
                }
            } catch (Exception | io.realm.internal.OutOfMemoryError e) {
                // Any failure in the query or image loading ends here with a toast; the path may
                // already have been stored by then.
                Toast.makeText(getActivity(), R.string.editor_error_image_pick_failed, Toast.LENGTH_LONG).show();
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The song id is read here, before onCreateView uses it for the song lookup.
        songId = getArguments().getLong("ARG_SONG_ID");

        // Without this call, onCreateOptionsMenu is not invoked and the save item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.song_editor, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
        // A single-space title keeps the collapsing toolbar from showing any title text.
        mCollapsingToolbar.setTitle(" ");

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The presenter is missing when the song could not be found
        if (presenter != null) {
            presenter.loadTags();
        }
    }

    /**
     * Called by the presenter after the save task reports success, that is, error code 1.
     */
    @Override
    public void onTagsSaved(SongTags tags) {
        Toast.makeText(getActivity(), R.string.editor_tags_updated, Toast.LENGTH_LONG).show();

        // The service expects an array of ids, so this single song is wrapped in a one-element
        // array.
        long[] songIds = new long[1];
        songIds[0] = songId;
        Context context = getActivity();
        Intent refreshIntent = new Intent(context, MusicPlayerService.class);
        refreshIntent.setAction("ACTION_REFRESH_SONG_METADATA");
        refreshIntent.putExtra("ARG_SONG_IDS", songIds);
        // Asks the music player service to reload this song's metadata, so playback shows the new
        // tags.
        context.startService(refreshIntent);

        Intent resultIntent = new Intent();
        resultIntent.putExtra("ARG_SONG_ID", songId);
        resultIntent.putExtra("ARG_SONG_POSITION", getArguments().getInt("ARG_SONG_POSITION"));
        // Here "tags" is the parameter the presenter passed in, not the field, so the result
        // carries the saved values.
        resultIntent.putExtra("ARG_SONG_NAME", tags.title);
        resultIntent.putExtra("ARG_ALBUM_NAME", tags.album);
        resultIntent.putExtra("ARG_ARTIST_NAME", tags.artist);
        // The caller receives RESULT_OK together with the id, the list position and the new title,
        // album and artist.
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        android.support.v4.b.a_2.b(getActivity());
    }

    /**
     * Used by the exit confirmation dialog; it reports RESULT_CANCELED with no data, so the caller
     * sees no change.
     */
    final void finishWithResult() {
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_CANCELED, null);
        android.support.v4.b.a_2.b(activity);
    }

    @Override
    public void showLoading() {
        // The dialog from the base class can't be dismissed by touching outside it, so it stays up
        // until hideLoading is called.
        Dialog loadingDialog = super.showLoading(R.string.editor_loading_msg);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void hideLoading() {
        // Loading and saving share the same base-class dialog, so both hide methods call the same
        // routine.
        hideLoading3();
    }

    @Override
    public void showSaving() {
        Dialog loadingDialog = super.showLoading(R.string.editor_saving_msg);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void hideSaving() {
        hideLoading3();
    }

    @Override
    public void showLoadError() {
        Toast.makeText(getActivity(), R.string.editor_error_song_load, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true for the up button and for the save item; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
            case R.id.action_save:
                // Tags that never loaded can't be saved, so the load-error toast is shown instead.
                if (tags == null) {
                    Toast.makeText(getActivity(), R.string.editor_error_song_load, Toast.LENGTH_LONG).show();
                    break;
                }

                // If the picked file can't be read, a toast is shown but saving goes on with the
                // earlier album art.
                if (pickedImagePath != null) {
                    try {
                        Artwork artwork = ArtworkFactory.createArtworkFromFile(new File(pickedImagePath));
                        tags.albumArt = artwork;
                    } catch (IOException e) {
                        Toast.makeText(getActivity(), R.string.editor_error_failed_to_find_picked_image, Toast.LENGTH_LONG).show();
                    }
                }

                // The field values are written back into the loaded SongTags object, so tags with
                // no field here keep their loaded values.
                tags.title = mSongTitleInputView.getText().toString();
                tags.artist = mArtistNameInputView.getText().toString();
                tags.album = mAlbumNameInputView.getText().toString();
                tags.albumArtist = mAlbumArtistInputView.getText().toString();
                tags.genre = mGenreInputView.getText().toString();
                tags.producer = mProducerInputView.getText().toString();
                tags.year = mYearInputView.getText().toString();
                // Number fields go through parseIntOrDefault with 0 as the fallback; for example,
                // an empty track field is passed with a fallback of 0.
                tags.trackNum = GenericUtils.parseIntOrDefault(mTrackNumberInputView.getText().toString(), 0);
                tags.trackTotal = GenericUtils.parseIntOrDefault(mTrackTotalInputView.getText().toString(), 0);
                tags.comment = mCommentInputView.getText().toString();
                tags.bpm = mBpmInputView.getText().toString();
                tags.discNum = GenericUtils.parseIntOrDefault(mDiscNumberInputView.getText().toString(), 0);
                tags.discTotal = GenericUtils.parseIntOrDefault(mDiscTotalInputView.getText().toString(), 0);
                tags.composer = mComposerInputView.getText().toString();
                tags.tempo = mTempoInputView.getText().toString();
                tags.tags = mTagsInputView.getText().toString();
                tags.country = mCountryInputView.getText().toString();

                // The presenter shows the saving dialog and runs the save in the background; the
                // result comes back through onTagsSaved or showError.
                presenter.saveTags(tags);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Keeps the tags for saving later, then copies each value into its field.
     */
    @Override
    public void displayTags(SongTags tags) {
        this.tags = tags;
        mSongTitleInputView.setText(tags.title);
        mArtistNameInputView.setText(tags.artist);
        mAlbumNameInputView.setText(tags.album);
        mAlbumArtistInputView.setText(tags.albumArtist);
        mGenreInputView.setText(tags.genre);
        mProducerInputView.setText(tags.producer);
        mYearInputView.setText(tags.year);
        // Numbers are shown through String.valueOf, so a track number of 0 appears as the text
        // "0".
        mTrackNumberInputView.setText(String.valueOf(tags.trackNum));
        mTrackTotalInputView.setText(String.valueOf(tags.trackTotal));
        mCommentInputView.setText(tags.comment);
        mBpmInputView.setText(tags.bpm);
        mComposerInputView.setText(tags.composer);
        mDiscNumberInputView.setText(String.valueOf(tags.discNum));
        mDiscTotalInputView.setText(String.valueOf(tags.discTotal));
        mTempoInputView.setText(tags.tempo);
        mTagsInputView.setText(tags.tags);
        mCountryInputView.setText(tags.country);

        // Embedded art is loaded from the tag's raw bytes into both image views; without art, both
        // show the default drawable.
        if (tags.albumArt != null) {
            Glide.with(getActivity())
                    .load(tags.albumArt.getBinaryData())
                    .crossFade()
                    .centerCrop()
                    .into(mBgAlbumArtImageView);
            Glide.with(getActivity())
                    .load(tags.albumArt.getBinaryData())
                    .crossFade()
                    .centerCrop()
                    .into(mAlbumArtImageView);
        } else {
            mAlbumArtImageView.setImageResource(R.drawable.bg_default_album_art);
            mBgAlbumArtImageView.setImageResource(R.drawable.bg_default_album_art);
        }

        //Watch for tags changed
        TagsChangedWatcher watcher = new TagsChangedWatcher(this);
        // The watcher is attached to the title, artist, album, album artist, genre, year, disc,
        // track and comment fields; edits to producer, BPM, composer, tempo, tags or country leave
        // tagsChanged unchanged.
        mSongTitleInputView.addTextChangedListener(watcher);
        mArtistNameInputView.addTextChangedListener(watcher);
        mAlbumNameInputView.addTextChangedListener(watcher);
        mAlbumArtistInputView.addTextChangedListener(watcher);
        mGenreInputView.addTextChangedListener(watcher);
        mYearInputView.addTextChangedListener(watcher);
        mDiscNumberInputView.addTextChangedListener(watcher);
        mDiscTotalInputView.addTextChangedListener(watcher);
        mTrackNumberInputView.addTextChangedListener(watcher);
        mTrackTotalInputView.addTextChangedListener(watcher);
        mCommentInputView.addTextChangedListener(watcher);
    }

    /**
     * The presenter calls this with any code other than 1; for example, 4 gives the cannot-write
     * message, 3 the invalid-data message, 2 the read-failure message, and any other code the
     * generic message.
     */
    @Override
    public void showError(int errorCode) {
        int errorMsgId;
        switch(errorCode) {
            case 4:
                errorMsgId = R.string.editor_error_cannot_write;
                break;
            case 3:
                errorMsgId = R.string.editor_error_data_invalid;
                break;
            case 2:
                errorMsgId = R.string.editor_error_failed_to_read_file;
                break;
            default:
                errorMsgId = R.string.editor_error_generic;
        }
        Toast.makeText(getActivity(), errorMsgId, Toast.LENGTH_LONG).show();
    }

    /**
     * Binds the views, then looks up the song by its id; a missing song means no presenter, a
     * toast, and finishing the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_song_editor, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);

        FragmentActivity activity = (FragmentActivity) getActivity();
        // The song is looked up by matching its "_id" column to songId, and the first match is
        // taken.
        Song song = (Song) new SongQuery(activity, FxPlayerApplication.isMetadataEnabled())
                .fetchAsync(WhereClause.forColumn("_id").equalTo(Long.valueOf(songId))).first();
        TagsManager tagsManager;
        if (song == null) {
            tagsManager = null;
        } else {
            tagsManager = new TagsManager(activity, song);
        }

        if (tagsManager != null) {
            presenter = new SongEditorPresenter(this, tagsManager);
        } else {
            // The view is still returned after finish is called, and the null presenter makes the
            // later lifecycle calls skip loading.
            Toast.makeText(getActivity(), R.string.editor_error_song_id_not_found, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }

        return v;
    }

    /**
     * The picker reply comes back to onActivityResult under REQUEST_MEDIA_SELECT.
     */
    @OnClick(R.id.fab)
    public void onFabClicked() {
        Intent songSelectIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(songSelectIntent, REQUEST_MEDIA_SELECT);
    }

    /**
     * The views are released first, and then the presenter is cut loose so task callbacks that
     * arrive later find no view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (presenter != null) {
            // execute clears the presenter's view and the manager's listener and context, so later
            // load or save callbacks do nothing.
            presenter.execute();
        }
    }
}
