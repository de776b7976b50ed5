/*
 * Shows the details of a recognised song. onCreate reads a MusicResponse from the launching intent
 * and fills the title, artist, album and metadata rows from its first Music entry. It wires
 * buttons that open Deezer, Spotify, iTunes and YouTube pages through EqualizerLauncher. Glide
 * loads the album art as a PaletteBitmap, and once it arrives a swatch from its palette recolours
 * the header, share button and texts. The app bar's scroll offset drives a fading toolbar title,
 * and onCreate ends by logging an analytics event and loading a native ad.
 */
package com.prisator.fxmusicplayer.ui.identifymusic;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisator.fxmusicplayer.R;
import com.prisator.fxmusicplayer.data.models.glide.PaletteBitmap;
import com.prisator.fxmusicplayer.data.models.identifymusic.Music;
import com.prisator.fxmusicplayer.data.models.identifymusic.MusicResponse;
import com.prisator.fxmusicplayer.glide.PaletteBitmapTranscoder;
import com.prisator.fxmusicplayer.ui.base.MediaActivity;
import com.prisator.fxmusicplayer.util.ColorUtils;
import com.prisator.fxmusicplayer.util.DurationFormatter;
import com.prisator.fxmusicplayer.util.EmptyUtils;
import com.prisator.fxmusicplayer.util.EqualizerLauncher;
import com.prisator.fxmusicplayer.util.GenericUtils;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The activity's own state is only the bound views. The identified Music lives as a final local in
 * onCreate and is captured by every click listener and by the image target.
 */
public class IdentifiedMusicActivity extends MediaActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * IdentifiedMusicActivity_ViewBinding, so they can be used only after that call.
     */
    @BindView(R.id.album_art_iv) ImageView mAlbumArtImageView;
    @BindView(R.id.song_name_tv) TextView mSongNameTextView;
    @BindView(R.id.song_artist_tv) TextView mArtistTextView;
    @BindView(R.id.album_name_tv) TextView mAlbumTextView;
    @BindView(R.id.native_ad_view) NativeExpressAdView mNativeAdView;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbar;
    @BindView(R.id.app_bar) AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar_title_tv) TextView mToolbarTitleTextView;
    @BindView(R.id.share_fab) FloatingActionButton mShareFab;
    @BindView(R.id.identified_song_scroll_view) NestedScrollView mIdentifiedSongScrollView;
    @BindView(R.id.song_video_thumbnail_iv) ImageView mVideoImageView;
    @BindView(R.id.video_cv) CardView mVideoCardView;
    @BindView(R.id.spotify_btn) Button mSpotifyButton;
    @BindView(R.id.itunes_btn) Button mItunesButton;
    @BindView(R.id.deezer_btn) Button mDeezerButton;
    @BindView(R.id.listen_on_cv) CardView mListenOnCardView;
    @BindView(R.id.song_released_date_tv) TextView mReleasedDateTextView;
    @BindView(R.id.song_genre_tv) TextView mGenreTextView;
    @BindView(R.id.song_label_tv) TextView mLabelTextView;
    @BindView(R.id.song_duration_tv) TextView mDurationTextView;
    @BindView(R.id.song_isrc_tv) TextView mIsrcTextView;
    @BindView(R.id.song_upc_tv) TextView mUpcTextView;
    /**
     * Each hint view is the label next to a value view. setTextOrHide and the genre branch hide
     * each pair together, so no label is left without its value.
     */
    @BindView(R.id.song_released_date_hint_tv) TextView mReleasedDateTextHintView;
    @BindView(R.id.song_genre_hint_tv) TextView mGenreTextHintView;
    @BindView(R.id.song_label_hint_tv) TextView mLabelTextHintView;
    @BindView(R.id.song_duration_hint_tv) TextView mDurationTextHintView;
    @BindView(R.id.song_isrc_hint_tv) TextView mIsrcTextHintView;
    @BindView(R.id.song_upc_hint_tv) TextView mUpcTextHintView;
    /**
     * This card is hidden as a whole when all six value rows end up GONE.
     */
    @BindView(R.id.song_metadata_cv) CardView mMetadataCardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identified_music);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout. It must also come before setupToolbar and before any field is used below.
        ButterKnife.bind(this);
        setupToolbar();

        // With a transparent status bar scrim and a single-space title, the collapsing layout
        // shows no visible title of its own; mToolbarTitleTextView takes that role.
        mCollapsingToolbar.setStatusBarScrimColor(Color.TRANSPARENT);
        mCollapsingToolbar.setTitle(" ");

        // verticalOffset runs from 0 when the bar is expanded down to minus the total scroll range
        // when it is collapsed. With a range of 300 px, an offset of -150 gives alpha 0.5 and -300
        // gives 1.0, so the title fades in as the header collapses.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float alpha = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
                mToolbarTitleTextView.setAlpha(alpha);
            }
        });

        Intent identifySongIntent = getIntent();
        // The caller must put a MusicResponse under "ARG_IDENTIFIED_MUSIC" whose metadata list
        // holds at least one Music. Only index 0 is shown.
        final MusicResponse musicResponse = identifySongIntent.getParcelableExtra("ARG_IDENTIFIED_MUSIC");
        final Music music = musicResponse.mMetadata.mMusic.get(0);
        mToolbarTitleTextView.setText(music.mTitle);
        mSongNameTextView.setText(music.mTitle);
        // A missing album or an empty artist list falls back to string resources. Only the first
        // artist's name is shown.
        if (music.mAlbum != null) mAlbumTextView.setText(music.mAlbum.mName);
        else mAlbumTextView.setText(R.string.unknown_album);
        if (!EmptyUtils.isEmpty(music.mArtists)) mArtistTextView.setText(music.mArtists.get(0).mName);
        else mArtistTextView.setText(R.string.unknown_artist);

        // Each optional row is either filled or hidden together with its hint. The duration is
        // first passed through DurationFormatter, so its emptiness is judged on the formatted
        // string.
        setTextOrHide(mLabelTextView, mLabelTextHintView, music.mLabel);
        setTextOrHide(mReleasedDateTextView, mReleasedDateTextHintView, music.mReleaseDate);
        setTextOrHide(mDurationTextView, mDurationTextHintView, DurationFormatter.format(Long.valueOf(music.mDurationMs)));
        setTextOrHide(mIsrcTextView, mIsrcTextHintView, music.mExternalIds.mIsrc);
        setTextOrHide(mUpcTextView, mUpcTextHintView, music.mExternalIds.mUpc);

        // Genres are a list, so setTextOrHide does not fit here. The first genre's name is shown,
        // or the pair is hidden by hand.
        if (!EmptyUtils.isEmpty(music.mGenres)) mGenreTextView.setText(music.mGenres.get(0).mName);
        else {
            mGenreTextView.setVisibility(View.GONE);
            mGenreTextHintView.setVisibility(View.GONE);
        }
        // This test reads only the value views and relies on the steps above hiding them. For
        // example, a song with only a label keeps the card, and a song with none of the six values
        // loses it.
        if (mLabelTextView.getVisibility() == View.GONE &&
            mReleasedDateTextView.getVisibility() == View.GONE &&
            mDurationTextView.getVisibility() == View.GONE &&
            mIsrcTextView.getVisibility() == View.GONE &&
            mUpcTextView.getVisibility() == View.GONE &&
            mGenreTextView.getVisibility() == View.GONE) {
            mMetadataCardView.setVisibility(View.GONE);
        }

        // Deezer and Spotify each open their track page when the external metadata has an entry
        // for that service. Otherwise they open a web search for the service name followed by the
        // URL-encoded title. Either way the button is made visible.
        if (music.mExternalMetadata.mDeezer != null) {
            mDeezerButton.setVisibility(View.VISIBLE);
            mDeezerButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    String trackLink = "http://www.deezer.com/track/" + music.mExternalMetadata.mDeezer.mTrack.mId;
                    EqualizerLauncher.openUrl(IdentifiedMusicActivity.this, trackLink);
                }
            });
        } else {
            mDeezerButton.setVisibility(View.VISIBLE);
            mDeezerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String query = "http://www.google.com/search?q=Deezer%20" + GenericUtils.urlEncode(music.mTitle);
                    EqualizerLauncher.openUrl(IdentifiedMusicActivity.this, query);
                }
            });
        }

        if (music.mExternalMetadata.mSpotify != null) {
            mSpotifyButton.setVisibility(View.VISIBLE);
            mSpotifyButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    String trackLink = "https://play.spotify.com/track/" + music.mExternalMetadata.mSpotify.mTrack.mId;
                    EqualizerLauncher.openUrl(IdentifiedMusicActivity.this, trackLink);
                }
            });
        } else {
            mSpotifyButton.setVisibility(View.VISIBLE);
            mSpotifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String query = "http://www.google.com/search?q=Spotify%20" + GenericUtils.urlEncode(music.mTitle);
                    EqualizerLauncher.openUrl(IdentifiedMusicActivity.this, query);
                }
            });
        }

        // iTunes has no track-id branch; its button always opens a web search built from the
        // title.
        mItunesButton.setVisibility(View.VISIBLE);
        mItunesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = "http://www.google.com/search?q=Itunes%20" + GenericUtils.urlEncode(music.mTitle);
                EqualizerLauncher.openUrl(IdentifiedMusicActivity.this, query);
            }
        });

        // The video card appears only when a YouTube entry exists. Both the thumbnail image
        // address and the watch link are built from the same mVid, and Glide loads the thumbnail
        // into mVideoImageView.
        if (music.mExternalMetadata.mYoutube != null) {
            mVideoCardView.setVisibility(View.VISIBLE);
            String videoThumbnail = "http://img.youtube.com/vi/" + music.mExternalMetadata.mYoutube.mVid + "/hqdefault.jpg";
            ((DrawableTypeRequest) Glide.with(this)
               .a(String.class)
               .load(videoThumbnail))
               .h()
               .a()
               .b()
               .into(mVideoImageView);
            mVideoImageView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    String query = "https://www.youtube.com/watch?v=" + music.mExternalMetadata.mYoutube.mVid;
                    EqualizerLauncher.openUrl(IdentifiedMusicActivity.this, query);
                }
            });
        } else {
            mVideoCardView.setVisibility(View.GONE);
        }

        // The album art request uses the Music object itself as its model and transcodes the
        // result to PaletteBitmap. setResource below therefore receives the bitmap and its palette
        // together. DiskCacheStrategy.ALL keeps every cached form on disk.
        Glide.with(this)
           .a(Music.class)
           .j()
           .transcode(new PaletteBitmapTranscoder(this, false, 0.0F, 0.0F), PaletteBitmap.class)
           .b(R.drawable.bg_default_album_art)
           .a()
           .diskCacheStrategy(DiskCacheStrategy.ALL)
           .load(music)
           .into(new ImageViewTarget<PaletteBitmap>(mAlbumArtImageView) {
               @Override
               protected void setResource(PaletteBitmap palette) {
                   // The swatch comes from ColorUtils.getSwatchByOrder with the index list given
                   // here. When it returns null, the layout's default colours remain.
                   view.setImageBitmap(palette.bitmap);
                   Palette.Swatch colorSwatch = ColorUtils.getSwatchByOrder(palette.palette, 0, 2, 3, 1, 4);
                   if (colorSwatch != null) {
                       // Colours from one swatch are applied to the header background, content
                       // scrim, FAB tint, FAB icon, title texts and back arrow, so they all match
                       // the art.
                       mCollapsingToolbar.setBackgroundColor(colorSwatch.a);
                       mCollapsingToolbar.setContentScrimColor(colorSwatch.a);
                       mShareFab.setBackgroundTintList(ColorStateList.valueOf(colorSwatch.a));
                       mShareFab.setImageDrawable(GenericUtils.tintDrawable(mShareFab.getDrawable(), colorSwatch.c()));
                       mSongNameTextView.setTextColor(colorSwatch.c());
                       mArtistTextView.setTextColor(colorSwatch.b());
                       mAlbumTextView.setTextColor(colorSwatch.b());
                       mToolbarTitleTextView.setTextColor(colorSwatch.c());
                       // The back arrow drawable is fetched and tinted, then set on the support
                       // action bar only if one exists.
                       Drawable backDrawable = ContextCompat.getDrawable(IdentifiedMusicActivity.this, R.drawable.ic_arrow_back_white_24dp);
                       DrawableCompat.a(backDrawable, colorSwatch.c());
                       ActionBar actionBar = IdentifiedMusicActivity.this.d().a();
                       if (actionBar != null) {
                           actionBar.b(backDrawable);
                       }
                   }
               }
           });

        // The artist is read back from mArtistTextView rather than from music, so the shared text
        // includes the unknown-artist fallback when no artist was given. The store URL is built
        // from the app's package name.
        mShareFab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String applicationName = getString(R.string.app_name);
                String songTitle = music.mTitle;
                String artistName = mArtistTextView.getText().toString();
                String storeUrl = GenericUtils.getPlayStoreUrl("com.prisator.fxmusicplayer");
                String shareTitle = getString(R.string.identify_share_text, applicationName, songTitle, artistName, storeUrl);
                EqualizerLauncher.share(IdentifiedMusicActivity.this, songTitle, shareTitle);
            }
        });

        // These two calls run after all the content is set. Posting the scroll-view call queues it
        // on the UI thread, so it runs only after onCreate has returned.
        mAppBarLayout.a(true, false, true);
        mIdentifiedSongScrollView.post(new Runnable() {
            public void run() {
                mIdentifiedSongScrollView.a(View.FOCUS_UP);
            }
        });

        // Logs a VIEW_ITEM event through the analytics field inherited from the base class. The
        // item id is the song's mAcrid, the item name is its title, and the category is
        // identified_music.
        Bundle identifySongBundle = new Bundle();
        identifySongBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "identified_music");
        identifySongBundle.putString(FirebaseAnalytics.Param.ITEM_ID, music.mAcrid);
        identifySongBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, music.mTitle);
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, identifySongBundle);

        // A default AdRequest is loaded into the native ad view as the last step, after all the
        // song content has been filled.
        AdRequest adRequest = new AdRequest.Builder().build();
        mNativeAdView.loadAd(adRequest);
    }

    /**
     * Puts the text into primaryView when it is non-empty and returns true. Otherwise it hides
     * both views and returns false. It never sets VISIBLE, so a filled row keeps whatever
     * visibility the layout gives it.
     */
    private static boolean setTextOrHide(TextView primaryView, TextView hintView, String text) {
        boolean hasText;
        if (!EmptyUtils.isEmpty(text)) {
            primaryView.setText(text);
            hasText = true;
        } else {
            primaryView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            hasText = false;
        }
        return hasText;
    }

    /**
     * Always answers true to the translucency hook that MediaActivity defines.
     */
    @Override public final boolean isTranslucent() {
        return true;
    }
}
