package com.prisator.fxmusicplayer.playback.components.player;

import android.content.ContentUris;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;

import com.prisator.fxmusicplayer.util.Logger;

import java.io.IOException;

/**
 * Tracks its own state code so each framework call can be checked first; MediaPlayer throws
 * IllegalStateException or reports an error on calls made in the wrong state.
 */
public final class CustomMediaPlayer extends MediaPlayer
implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{

    /**
     * Used to signal various playback events to observers
     */
    public interface PlayerListener {

        Context getContext();

        void onPlaybackStarted();
        void onPlaybackPaused();
        void onVolumeChanged(int volume);

        void onFadeInComplete();
        void onFadeOutComplete();

        int getMinVolume();

        void onCompletion2();
        boolean onError2(CustomMediaPlayer player, int what, int extra);

    }

    //The audio player state the music player is in
    //(1 reset, 2 data source set, 4 prepared, 5 started, 6 paused, 8 completed, 9 error)
    private int                     state = 1;

    /**
     * Upper bounds per channel; updateVolume clamps the fade curve to them and setMaxVolumes
     * applies them directly.
     */
    private float                   maxLeftVolume;
    private float                   maxRightVolume;

    /**
     * Integer fade level, kept between listener.getMinVolume() and 100 by updateVolume and turned
     * into a float there.
     */
    private int                     volume;
    /**
     * Milliseconds between fade steps, both set from calculateFadeDelay.
     */
    private int                     fadeOutDelay;
    private int                     fadeInDelay;

    private boolean                 fadingOut = false;
    private boolean                 fadingIn;

    private PlayerListener          listener;
    private Handler                 handler;

    private boolean                 currentPlayer;

    //The id of the song this player currently handles
    public long                     songId;
    //A-B Repeat range markers
    int                             pointA;
    int                             pointB;


    private final Runnable fadeInRunnable = new Runnable() {

        @Override
        public void run() {
            (new Object[1])[0] = "Fade in runnable run method called";
            updateVolume(1);

            // volume is clamped to 100 in updateVolume, so steps of 1 always land on 100 exactly
            // and this test ends the fade.
            if(volume == 100)
            {
                (new Object[1])[0] = "Integer volume maximum reached, stopping fading in";
                setFadingIn(false);
                handler.removeCallbacks(this);
                getListener().onFadeInComplete();
            }
            else
            {
                handler.postDelayed(this, fadeInDelay);
            }
        }
    };

    private final Runnable fadeOutRunnable = new Runnable() {

        @Override
        public void run() {
            (new Object[1])[0] = "Fade out runnable run method called";
            updateVolume(-1);

            // Clamping to the minimum makes the equality test reliable. pausePlayback also clears
            // both fade flags.
            if(volume == getListener().getMinVolume())
            {
                (new Object[1])[0] = "Integer volume minimum reached, pausing playback and stopping fade out";
                pausePlayback();
                handler.removeCallbacks(this);
                getListener().onFadeOutComplete();
            }
            else
            {
                handler.postDelayed(this, fadeOutDelay);
            }
        }
    };

    /**
     * Rescheduling repeat runnable that checks if current song playback
     * position reached point B. If it does, then sets position to point A
     */
    private final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            (new Object[1])[0] = "A-B repeat range runnable called";

            if(isPlaybackActive())
            {
                if (getPosition() >= pointB) {
                    seekToPosition(pointA);
                    (new Object[1])[0] = "Song current position reached point B, setting position to point A";
                }
            }

            // A marker of 0 counts as unset. The check reschedules every 1000 ms only while both
            // markers are nonzero.
            if(pointA != 0 && pointB != 0)
            {
                handler.postDelayed(this, 1000);
                (new Object[1])[0] = "Both A-B repeat markers are not zero, rescheduling repeat runnable";
            }
            else
            {
                handler.removeCallbacks(this);
                (new Object[1])[0] = "Either or both A-B repeat markers are zero, not rescheduling";
            }
        }
    };


    /* Creation */
    private CustomMediaPlayer()
    {
        super();
    }

    /**
     * Creates an instance of {@link CustomMediaPlayer}
     * @param listener A {@link PlayerListener} that can be used to send playback updates to observers
     * @param volume The max left volume this media player can have
     * @param rightVolume The max right volume this media player can have
     * @return A new {@link CustomMediaPlayer}
     */
    static CustomMediaPlayer create(PlayerListener listener, float volume, float rightVolume)
    {
        (new Object[1])[0] = "Initializing MediaPlayer";
        CustomMediaPlayer player = new CustomMediaPlayer();
        (new Object[1])[0] = "Setting CustomMediaPlayer listener";
        // Must be set before setWakeMode below, which reads the context through getListener().
        player.listener = listener;
        player.setState(1);
        // The Handler binds to the calling thread's Looper, so the fade and repeat runnables run
        // on that thread. Creating it on a thread without a Looper throws.
        Handler handler = new Handler();
        (new Object[1])[0] = "Setting CustomMediaPlayer handler";
        player.handler = handler;

        (new Object[1])[0] = "Setting custom MediaPlayer properties";
        // Keeps the CPU running while playing; this needs the WAKE_LOCK permission.
        player.setWakeMode(player.getListener().getContext(), PowerManager.PARTIAL_WAKE_LOCK);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        (new Object[1])[0] = "Setting media player volume to the max accepted volume";
        // State is already 1, so adjustVolumes applies these maxima right away.
        player.setMaxVolumes(volume, rightVolume);

        (new Object[1])[0] = "Setting MediaPlayer listeners";
        player.setOnCompletionListener(player);
        player.setOnErrorListener(player);

        return player;
    }
    /* Creation */


    /* Custom MediaPlayer core methods */
    public final boolean startPlayback()
    {
        (new Object[1])[0] = "Starting Media playback";
        // Cancels any pending fade step. fadeIn relies on this happening before it posts its own
        // runnable.
        setFadingIn(false);
        setFadingOut(false);
        boolean playbackStarted = false;
        // 8 is accepted so a finished song can be started again from its end state.
        if(isInState(4, 5, 6, 8))
        {
            start();
            setState(5);
            getListener().onPlaybackStarted();
            playbackStarted = true;
            (new Object[1])[0] = "Media Playback started successfully";
        }
        return playbackStarted;
    }
    public final boolean pausePlayback()
    {
        (new Object[1])[0] = "Pausing Media playback";
        setFadingOut(false);
        setFadingIn(false);
        boolean pausedPlayback = false;
        // Calling this while already paused (6) still calls pause() and notifies the listener
        // again.
        if(isInState(5, 6, 8))
        {
            pause();
            setState(6);
            getListener().onPlaybackPaused();
            pausedPlayback = true;
            (new Object[1])[0] = "Media Playback paused successfully";
        }
        return pausedPlayback;
    }
    public final boolean adjustVolumes(float leftVolume, float rightVolume)
    {
        Object[] leftLog = {"Setting MediaPlayer left volume to: ", leftVolume};
        Object[] rightLog = {"Setting MediaPlayer right volume to: ", rightVolume};
        boolean volumeAdjusted = false;
        // Every tracked state except 9, the error state.
        if(isInState(1, 2, 4, 5, 6, 7, 8))
        {
            setVolume(leftVolume, rightVolume);
            volumeAdjusted = true;
            (new Object[1])[0] = "Successfully changed player volume";
        }
        return volumeAdjusted;
    }
    public final boolean seekToPosition(int pos)
    {
        Object[] seekLog = {"Seeking to: ", pos};
        boolean seekSuccessful = false;
        // States 1 and 2 are excluded: no media has been prepared yet to seek in.
        if(isInState(4, 5, 6, 8))
        {
            seekTo(pos);
            seekSuccessful = true;
            (new Object[1])[0] = "Skip request sent to MediaPlayer";
        }
        return seekSuccessful;
    }
    public final boolean attachEffect(int effectId)
    {
        Object[] effectLog = {"Attaching aux effect with id: ", effectId};
        boolean successful;
        if(isInState(2, 4, 5, 6, 7, 8))
        {
            attachAuxEffect(effectId);
            successful = true;
        }
        else
        {
            successful = false;
        }
        return successful;
    }
    /* Custom MediaPlayer methods */


    /* MediaPlayer Setters/Getters */
    private void setState(int state)
    {
        Object[] stateLog = {"Setting CustomMediaPlayer state to: ", state};
        this.state = state;
    }
    private void setFadingIn(boolean fadingIn)
    {
        Object[] flagLog = {"Setting fading in flag to: ", fadingIn};
        this.fadingIn = fadingIn;
        // Turning one fade on turns the other off. The nested call always passes false, so the two
        // setters recurse at most one level.
        if(!this.fadingIn)
        {
            handler.removeCallbacks(fadeInRunnable);
        }
        else
        {
            setFadingOut(false);
        }
    }
    private void setFadingOut(boolean fadingOut)
    {
        Object[] flagLog = {"Setting fading out flag to: ", fadingOut};
        this.fadingOut = fadingOut;
        if(!this.fadingOut)
        {
            handler.removeCallbacks(fadeOutRunnable);
        }
        else
        {
            setFadingIn(false);
        }
    }
    public final void setMaxVolumes(float left, float right)
    {
        Object[] leftLog = {"Setting left max volume to: ", left};
        Object[] rightLog = {"Setting right max volume to: ", right};
        this.maxLeftVolume = left;
        this.maxRightVolume = right;

        // Sets both channels straight to the new maxima, replacing whatever fade level was last
        // applied.
        adjustVolumes(maxLeftVolume, maxRightVolume);
    }
    public final PlayerListener getListener()
    {
        (new Object[1])[0] = "Getting CustomMediaPlayer listener";
        return listener;
    }
    public final boolean isCurrentPlayer()
    {
        Object[] currentLog = {"Is MediaPlayer the current one: ", currentPlayer};
        return currentPlayer;
    }
    public final void setCurrentPlayer(boolean currentPlayer)
    {
        Object[] currentLog = {"Setting current state to: ", currentPlayer};
        this.currentPlayer = currentPlayer;
    }
    public final int getState()
    {
        (new Object[1])[0] = "Getting CustomMediaPlayer state";
        return state;
    }
    private float getMaxLeftVolume() {
        (new Object[1])[0] = "Getting max left volume";
        return maxLeftVolume;
    }
    private float getMaxRightVolume()
    {
        (new Object[1])[0] = "Getting max right volume";
        return maxRightVolume;
    }
    /* MediaPlayer Setters/Getters */


    /* Media Playback States methods */
    public final int getPosition()
    {
        (new Object[1])[0] = "Getting current music playback position";
        int position = -1;
        // Returns -1 in the error state 9.
        if(isInState(1, 2, 4, 5, 6, 7, 8))
        {
            position = getCurrentPosition();
        }
        return position;
    }
    public final int getSongDuration()
    {
        (new Object[1])[0] = "Getting current playing song duration";
        int duration = -1;
        // States 1 and 2 return -1 because no duration exists before prepare().
        if(isInState(4, 5, 6, 7, 8))
        {
            duration = getDuration();
        }
        return duration;
    }
    public final boolean isPlaybackActive() {
        (new Object[1])[0] = "Checking playback state";
        return isInState(1, 2, 4, 5, 6, 7, 8) && isPlaying();
    }
    public final boolean isInState(int... states)
    {
        (new Object[1])[0] = "Checking if media player is in a valid state";
        boolean inState = false;
        // Linear scan; calling it with no states returns false.
        for(int i = 0; i < states.length; i++)
        {
            if(getState() == states[i])
            {
                inState = true;
                break;
            }
        }
        return inState;
    }
    /* Media Playback States methods */


    /* MediaPlayer Initialization */
    public final boolean prepareSong(long id, int seekPosition)
    {
        Object[] idLog = {"Preparing song for playback with id: ", id};
        boolean prepared;

        // Returns the player to idle, so a new data source can be set whatever state it was in
        // before.
        reset();
        (new Object[1])[0] = "MediaPlayer reset";

        setState(1);

        try {
            //Set the data source to the song's content Uri
            Uri songToPrepare = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
            Object[] uriLog = {"Song to prepare Uri: ", songToPrepare.toString()};
            setDataSource(getListener().getContext(), songToPrepare);
            (new Object[1])[0] = "MediaPlayer Data source set";
            setState(2);
            // prepare() is synchronous and blocks the calling thread until the media is ready.
            prepare();
            (new Object[1])[0] = "MediaPlayer prepared and ready for action";
            // Must be 4 before seeking, since seekToPosition ignores states 1 and 2.
            setState(4);
            seekToPosition(seekPosition);
            prepared = true;

            (new Object[1])[0] = "Clearing A-B repeat song range";
            // Stops the A-B check still pending from the previous song.
            handler.removeCallbacks(repeatRunnable);
            pointA = 0;
            pointB = 0;
            Object[] pointALog = {"Set repeat song range point A to: ", 0};
            (new Object[1])[0] = "Failed to set repeat song range point A value";
            Object[] pointBLog = {"Set repeat song range point B to: ", 0};
            (new Object[1])[0] = "Failed to set repeat song range point B value";

            // Recorded only after every step succeeded; each catch block sets -1 instead.
            songId = id;

        } catch (IllegalStateException e) {
            // After any of these failures the state stays at 1 or 2, so start and seek do nothing
            // and getSongDuration returns -1.
            Logger.logException("CustomMediaPlayer", e);
            prepared = false;
            songId = -1;
        } catch (IllegalArgumentException e) {
            Logger.logException("CustomMediaPlayer", e);
            prepared = false;
            songId = -1;
        } catch (IOException e) {
            Logger.logException("CustomMediaPlayer", e);
            prepared = false;
            songId = -1;
        } catch (SecurityException e) {
            Logger.logException("CustomMediaPlayer", e);
            prepared = false;
            songId = -1;
        } catch (NullPointerException e) {
            Logger.logException("CustomMediaPlayer", e);
            prepared = false;
            songId = -1;
        }

        return prepared;
    }
    /* MediaPlayer Initialization */


    /* Fade In/Out methods */
    private static int calculateFadeDelay(int duration)
    {
        // Splits the fade into 100 steps. Example: 3000 ms gives 30 ms per step, and anything
        // under 100 ms gives 1 ms. Steps run from getMinVolume() to 100, so with a minimum of 20 a
        // 3000 ms fade lasts about 80 × 30 = 2400 ms.
        int result = duration / 100;
        if(result == 0)
        {
            result = 1;
        }
        return result;
    }
    public final boolean fadeIn(int duration)
    {
        Object[] durationLog = {"Starting playback fading in with duration: ", duration};
        boolean fadeInStarted;
        if(!fadingIn)
        {
            volume = getListener().getMinVolume();
            updateVolume(0);
            (new Object[1])[0] = "Volume set to its lowest for fade in effect";

            // If playback cannot start, no fade is posted, false is returned and the volume stays
            // at the minimum.
            fadeInStarted = startPlayback();

            if(fadeInStarted)
            {
                //start fading in: post the first fade in request
                fadeInDelay = calculateFadeDelay(duration);
                Object[] delayLog = {"Fade in delay calculated to: ", fadeInDelay};
                // Posted after startPlayback, because its setFadingIn(false) would remove a
                // runnable posted earlier.
                handler.post(fadeInRunnable);
                setFadingIn(true);
                (new Object[1])[0] = "Fade in started";
            }
        }
        else
        {
            (new Object[1])[0] = "Already fading in, no need to start another runnable";
            // A fade already running counts as started.
            fadeInStarted = true;
        }
        return fadeInStarted;
    }
    public final boolean fadeOut(int duration)
    {
        Object[] durationLog = {"Pausing playback fading out with duration: ", duration};
        if(!fadingOut)
        {
            // Always fades down from 100, even when a fade in was only part done, so the level can
            // jump up first.
            volume = 100;
            updateVolume(0);
            (new Object[1])[0] = "Volume set to its maximum for fade out effect";

            fadeOutDelay = calculateFadeDelay(duration);
            Object[] delayLog = {"Fade out delay calculated to: ", fadeOutDelay};
            handler.post(fadeOutRunnable);
            // This also cancels a running fade in.
            setFadingOut(true);
            (new Object[1])[0] = "Fade out started";
        }
        else
        {
            (new Object[1])[0] = "Already fading out, no need to start another runnable";
        }
        return true;
    }
    private void updateVolume(int change)
    {
        Object[] changeLog = {"Updating volume with change: ", change};
        volume = volume + change;
        float normalizedVolume, fVolumeRight;

        //Make sure volume doesn't exceed the max or min values
        if(volume < getListener().getMinVolume())
        {
            volume = getListener().getMinVolume();
            (new Object[1])[0] = "IVolume was less than IMinimum. Set to minimum value";
        }
        else if(volume > 100)
        {
            volume = 100;
            (new Object[1])[0] = "IVolume was greater than IMax. Set to maximum value";
        }
        Object[] volumeLog = {"Current integer volume: ", volume};

        //Normalize and make sure volume isn't lower than the minimum (0)
        normalizedVolume = 1 - ((float)Math.log(100 - volume) / (float)Math.log(100));
        fVolumeRight = normalizedVolume;
        Object[] convertedLog = {"Integer volume converted to float volume: ", normalizedVolume};
        if(normalizedVolume < 0)
        {
            normalizedVolume = 0;
            fVolumeRight = 0;
            (new Object[1])[0] = "fVolume was less than fMinimum. Set to minimum value";
        }

        if(normalizedVolume > getMaxLeftVolume())
        {
            normalizedVolume = getMaxLeftVolume();
            (new Object[1])[0] = "fLeftVolume was greater than max fLeftVolume. Set to maximum value";
        }
        if(fVolumeRight > getMaxRightVolume())
        {
            fVolumeRight = getMaxRightVolume();
            (new Object[1])[0] = "fRightVolume was greater than max fRightVolume. Set to maximum value";
        }

        adjustVolumes(normalizedVolume, fVolumeRight);
    }
    /* Fade In/Out methods */


    /* MediaPlayer Listeners */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Set before notifying, so the listener can call startPlayback on this player right away.
        setState(8);

        getListener().onCompletion2();
    }
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // If the listener returns false, MediaPlayer then calls onCompletion, which moves the
        // state from 9 to 8.
        setState(9);
        return getListener().onError2(this, what, extra);
    }
    /* MediaPlayer Listeners */

}
