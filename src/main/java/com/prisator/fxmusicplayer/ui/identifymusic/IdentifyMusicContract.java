/*
 * Declares the identify screen's view, which has one show method per listening state or outcome,
 * and a presenter that starts, stops and releases listening.
 */
package com.prisator.fxmusicplayer.ui.identifymusic;

import android.content.Context;

import com.prisator.fxmusicplayer.data.models.identifymusic.MusicResponse;

/** The identify screen and its presenter. */
final class IdentifyMusicContract {

    interface IdentifyMusicView {
        /** getContext */
        Context g();

        void showListening();

        void showIdle();

        void showUnknownError();

        void showNoSongFound();

        void showRecordingError();

        void showInitializationError();

        void showHttpError();

        void showIdentifiedMusic(MusicResponse musicResponse);
    }

    /**
     * isListening lets the screen ask for the current state before it calls startListening or
     * stopListening.
     */
    interface IdentifyMusicPresenter {
        void release();

        void startListening();

        void stopListening();

        boolean isListening();
    }
}
