package com.prisator.fxmusicplayer.ui.smartplaylist.createedit;

import com.prisator.fxmusicplayer.data.models.media.SmartPlaylist;
import com.prisator.fxmusicplayer.ui.base.Callback;

final class CreateEditContract {
    // Define all contract interfaces here
    interface View2 {
        /**
         * Shows the loading screen.
         */
        void showLoading();

        /**
         * Hides the loading screen.
         */
        void hideLoading();

        /**
         * Called by the presenter only while a view is attached; success closes the screen and
         * error leaves it open.
         */
        void onSaveSuccess();
        void onSaveError();

        /**
         * Receives either the stored playlist or a newly built one with defaults.
         */
        void showPlaylist(SmartPlaylist playlist);
    }

    interface Presenter extends Callback {
        void loadPlaylist(int id);
        void savePlaylist(SmartPlaylist playlist);
    }
}
