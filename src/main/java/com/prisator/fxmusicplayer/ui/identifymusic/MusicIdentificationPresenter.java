/*
 * Runs music identification for one view. The constructor configures and initializes a client,
 * keeps whether that succeeded in acrReady, and may start pre-recording based on stored settings.
 * startListening and stopListening keep the listening flag in step with the view's listening or
 * idle display. a(String) receives a JSON result, stops the client and parses it on an AsyncTask,
 * whose onPostExecute maps the status code to one view method. release tears everything down and
 * nulls view, after which results are ignored.
 */
package com.prisator.fxmusicplayer.ui.identifymusic;

import android.os.AsyncTask;
import android.util.Base64;

import com.prisator.fxmusicplayer.data.models.identifymusic.MusicResponse;
import com.prisator.fxmusicplayer.data.models.settings.MusicIdentificationSettingsModel;
import com.prisator.fxmusicplayer.util.CryptoUtils;
import com.prisator.fxmusicplayer.util.Logger;
import com.prisator.fxmusicplayer.util.SettingsModelProvider;
import com.google.a.e;

import io.realm.bc;

import java.nio.charset.Charset;

/**
 * Manage music identification LorvoVexClient. Communicate with it to start or stop listening and
 * obtain LorvoVex JSON result.
 */
final class MusicIdentificationPresenter implements com.lorvovex.rec.b.c_2, IdentifyMusicContract.IdentifyMusicPresenter {

    /**
     * Null after release. Methods that call the view check for null first, including the parse
     * task's onPostExecute.
     */
    IdentifyMusicContract.IdentifyMusicView view;

    private com.lorvovex.rec.b.a_2 acrClient;
    private boolean listening = false;
    private boolean acrReady = false;
    private MusicResultParserTask musicResultTask;

    MusicIdentificationPresenter(IdentifyMusicContract.IdentifyMusicView view) {
        this.view = view;

        com.lorvovex.rec.b.b_2 config = new com.lorvovex.rec.b.b_2();
        // The presenter itself is stored in config.g and the view's g() in config.h before the
        // client is initialized.
        config.g = this;
        config.h = view.g();
        byte[] hostBytes = Base64.decode("aWRlbnRpZnktYXAtc291dGhlYXN0LTEuYWNyY2xvdWQuY29t", Base64.DEFAULT);
        config.c = new String(hostBytes, Charset.forName("UTF-8"));
        config.e = CryptoUtils.decrypt(
                "JyQnVBEkYlEbYGIPAEsRXycidldFIohTTTAwDw1PQlU=".replace('n', 'i').replace('z', 'b').replace('o', 'm'),
                "QkZHY3VHUWJ6VVQ5OXl0Zg==");
        config.f = CryptoUtils.decrypt(
                "CnMFETkPPCw3bB1dcBhGBDZzEy49CAInOT0sSVcgRhQ3FwUXHSY/JQ==".replace('k', 'o').replace('l', 'm'),
                "QkZHY3VHUWJ6VVQ5OXl0Zg==");
        config.a = com.lorvovex.rec.b.b_2.a_2.a;

        acrClient = new com.lorvovex.rec.b.a_2();
        // acrReady records whether a(config) succeeded. While it is false, startListening refuses
        // to start and shows the initialization error.
        acrReady = acrClient.a(config);

        bc realm = bc.m();
        MusicIdentificationSettingsModel musicIdentificationSettings
                = SettingsModelProvider.getMusicIdentificationSettings(realm);
        // Pre-recording starts only when the client initialized and the setting is on. client.c is
        // set only after both calls succeed, and release checks it to decide whether to stop
        // pre-recording.
        if (acrReady && musicIdentificationSettings.isPrerecordingEnabled()) {
            com.lorvovex.rec.b.a_2 client = acrClient;
            int recordingTime = musicIdentificationSettings.getPrerecordingTimeMS();
            // Start pre-recording with the configured time
            try {
                com.lorvovex.rec.a.a_2.a().a = recordingTime;
                com.lorvovex.rec.a.a_2.a().a(client);
                client.c = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        realm.close();
    }

    private void cancelResultTask() {
        if (musicResultTask != null) {
            musicResultTask.cancel(true);
            musicResultTask = null;
        }
    }

    private void onListeningStopped() {
        listening = false;
        if (view != null) {
            view.showIdle();
        }
    }

    @Override
    public final void release() {
        // Order matters here. The pending parse is cancelled first and the client is stopped via
        // b(). Pre-recording is stopped inside its own try, so a failure there still lets
        // client.b.b() run. Exceptions are only printed, so acrClient and view are still cleared.
        cancelResultTask();

        if (acrClient != null) {
            com.lorvovex.rec.b.a_2 client = acrClient;
            if (client.b != null) {
                try {
                    client.b();
                    try {
                        // Stop pre-recording if it was started
                        if (client.c) {
                            com.lorvovex.rec.a.a_2.a().c();
                            client.c = false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    client.b.b();
                    client.b = null;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            acrReady = false;
            acrClient = null;
        }

        view = null;
    }

    @Override
    public final void a(String json) {
        // If release already ran, acrClient is null and the view is not touched here. The parse
        // still runs, but onPostExecute returns early because view is null.
        if (acrClient != null) {
            acrClient.b();
            onListeningStopped();
        }
        cancelResultTask();
        musicResultTask = new MusicResultParserTask();
        musicResultTask.execute(json);
    }

    @Override
    public final void startListening() {
        if (view == null) {
            // The view was detached
            return;
        }

        if (!acrReady) {
            Logger.log("MusicIdentificationPresenter", "Can't start listening to audio, ACRClient not initialized");
            view.showInitializationError();
            return;
        }

        if (!listening) {
            // If the client's a() returns false, listening stays false and the initialization
            // error is shown, so a later tap tries again.
            if (acrClient == null || !acrClient.a()) {
                Logger.log("MusicIdentificationPresenter", "ACRClient is null or startRecognize method was unsuccessful");
                view.showInitializationError();
                return;
            }
            listening = true;

            if (view != null) {
                view.showListening();
            }
        }
    }

    @Override
    public final void stopListening() {
        // Cancelling first keeps an in-flight parse from showing a result after the user stopped.
        // onListeningStopped runs even when not listening, so the view is reset to idle either
        // way.
        cancelResultTask();

        if (listening) {
            if (acrClient != null) {
                acrClient.b();
            }
        }

        onListeningStopped();
    }

    @Override
    public final boolean isListening() {
        return listening;
    }

    private final class MusicResultParserTask extends AsyncTask<String, Void, MusicResponse> {

        private MusicResponse parseResponse(String... params) {
            MusicResponse musicResponse;
            try {
                musicResponse = new e().a(params[0], MusicResponse.class);
            } catch (Exception e) {
                Logger.log("MusicIdentificationPresenter", e);
                musicResponse = null;
            }
            return musicResponse;
        }

        @Override
        protected final MusicResponse doInBackground(String... params) {
            return parseResponse(params);
        }

        @Override
        protected final void onPostExecute(MusicResponse result) {
            if (view == null) {
                // The view was detached
                return;
            }

            // The view goes idle before any outcome is shown. For example, status code 1001 leads
            // to showNoSongFound, whose Retry restarts listening. An unlisted code such as 3000,
            // or a null result from a failed parse, falls through to showUnknownError.
            view.showIdle();

            if (result != null) {
                switch (result.mStatus.mCode) {
                    case 0:
                        view.showIdentifiedMusic(result);
                        return;
                    case 2000:
                        view.showRecordingError();
                        return;
                    case 1001:
                        view.showNoSongFound();
                        return;
                    case 2001:
                        view.showInitializationError();
                        return;
                    case 2005:
                        view.showHttpError();
                        return;
                }
            }

            view.showUnknownError();
        }

    }

}
