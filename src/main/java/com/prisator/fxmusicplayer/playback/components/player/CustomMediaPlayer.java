/*
 * Extends MediaPlayer with its own state code, and each wrapper call checks that code first. In
 * states where the platform call is not allowed, the wrapper does nothing and returns false or -1.
 * Instances come only from create, which attaches the PlayerListener, a Handler on the calling
 * thread, and the wake and stream settings, and registers the player as its own completion and
 * error listener. Fades and A-B repeat run as Runnables posted on that handler; fades step an
 * integer volume between the listener's minimum and 100 through a log curve capped by the max
 * channel volumes. Starts, pauses, fade ends, completion and errors are reported through
 * PlayerListener.
 */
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
     * Per-channel upper bounds: updateVolume clips its curve to these, so a fade never ends louder
     * than them.
     */
    private float                   maxLeftVolume;
    private float                   maxRightVolume;

    /**
     * The fade step on the minimum-to-100 scale, not the gain passed to setVolume.
     */
    private int                     volume;
    /**
     * Milliseconds between fade steps, as computed by calculateFadeDelay.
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
    /**
     * The repeat loop reposts only while both markers are nonzero, so setting either to 0 ends it;
     * prepareSong resets both to 0.
     */
    int                             pointB;


    /**
     * Raises volume one step per run. For example, fadeIn(3000) gives a 30 ms delay, so going from
     * a minimum of 0 to 100 takes 100 runs, about 3 s. The exact equality test works because
     * updateVolume clamps volume to 100.
     */
    private final Runnable fadeInRunnable = new Runnable() {

        @Override
        public void run() {
            updateVolume(1);

            if(volume == 100)
            {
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

    /**
     * Lowers volume one step per run until it equals the listener's minimum, which updateVolume's
     * clamp keeps reachable. pausePlayback then clears the fading flag and pauses before
     * onFadeOutComplete fires. Volume stays at that minimum afterwards.
     */
    private final Runnable fadeOutRunnable = new Runnable() {

        @Override
        public void run() {
            updateVolume(-1);

            if(volume == getListener().getMinVolume())
            {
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
            if(isPlaybackActive())
            {
                // Seeks back only while playing. With a 1000 ms period, playback may pass pointB
                // by up to about a second before jumping to pointA.
                if (getPosition() >= pointB) {
                    seekToPosition(pointA);
                }
            }

            if(pointA != 0 && pointB != 0)
            {
                handler.postDelayed(this, 1000);
            }
            else
            {
                handler.removeCallbacks(this);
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
        // The constructor is private, so this is the only way to get a player with listener and
        // handler set. The Handler binds to the calling thread's Looper, where all fade and repeat
        // runnables then run.
        CustomMediaPlayer player = new CustomMediaPlayer();
        player.listener = listener;
        player.setState(1);
        Handler handler = new Handler();
        player.handler = handler;

        // PARTIAL_WAKE_LOCK keeps the CPU running during playback; setWakeMode needs the WAKE_LOCK
        // permission.
        player.setWakeMode(player.getListener().getContext(), PowerManager.PARTIAL_WAKE_LOCK);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // State is 1 here, which adjustVolumes accepts, so the max volumes take effect at once.
        player.setMaxVolumes(volume, rightVolume);

        player.setOnCompletionListener(player);
        player.setOnErrorListener(player);

        return player;
    }
    /* Creation */


    /* Custom MediaPlayer core methods */
    public final boolean startPlayback()
    {
        // Clearing both fades first cancels any queued fade step, so a direct start plays at
        // whatever gain was last applied.
        setFadingIn(false);
        setFadingOut(false);
        boolean playbackStarted = false;
        // Prepared, started, paused or completed. In states 1, 2 or 9 nothing happens, false is
        // returned, and the listener is not called.
        if(isInState(4, 5, 6, 8))
        {
            start();
            setState(5);
            getListener().onPlaybackStarted();
            playbackStarted = true;
        }
        return playbackStarted;
    }
    public final boolean pausePlayback()
    {
        setFadingOut(false);
        setFadingIn(false);
        boolean pausedPlayback = false;
        // Paused is an allowed state, so a second pause still succeeds and calls onPlaybackPaused
        // again.
        if(isInState(5, 6, 8))
        {
            pause();
            setState(6);
            getListener().onPlaybackPaused();
            pausedPlayback = true;
        }
        return pausedPlayback;
    }
    public final boolean adjustVolumes(float leftVolume, float rightVolume)
    {
        boolean volumeAdjusted = false;
        // Every tracked code except 9, the error state.
        if(isInState(1, 2, 4, 5, 6, 7, 8))
        {
            setVolume(leftVolume, rightVolume);
            volumeAdjusted = true;
        }
        return volumeAdjusted;
    }
    public final boolean seekToPosition(int pos)
    {
        boolean seekSuccessful = false;
        // MediaPlayer seeks asynchronously, so true means the request was issued, not that the
        // seek has finished.
        if(isInState(4, 5, 6, 8))
        {
            seekTo(pos);
            seekSuccessful = true;
        }
        return seekSuccessful;
    }
    public final boolean attachEffect(int effectId)
    {
        boolean successful;
        // Allowed from data-source-set onward, but not in states 1 or 9.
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
        this.state = state;
    }
    /**
     * Turning one fade on turns the other off, and turning a fade off removes its queued runnable.
     * The two setters do not loop, because the off branch calls nothing back.
     */
    private void setFadingIn(boolean fadingIn)
    {
        this.fadingIn = fadingIn;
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
        this.maxLeftVolume = left;
        this.maxRightVolume = right;

        adjustVolumes(maxLeftVolume, maxRightVolume);
    }
    public final PlayerListener getListener()
    {
        return listener;
    }
    public final boolean isCurrentPlayer()
    {
        return currentPlayer;
    }
    public final void setCurrentPlayer(boolean currentPlayer)
    {
        this.currentPlayer = currentPlayer;
    }
    public final int getState()
    {
        return state;
    }
    private float getMaxLeftVolume() {
        return maxLeftVolume;
    }
    private float getMaxRightVolume()
    {
        return maxRightVolume;
    }
    /* MediaPlayer Setters/Getters */


    /* Media Playback States methods */
    public final int getPosition()
    {
        // Returns -1 only in error state 9, where the position is not read.
        int position = -1;
        if(isInState(1, 2, 4, 5, 6, 7, 8))
        {
            position = getCurrentPosition();
        }
        return position;
    }
    public final int getSongDuration()
    {
        int duration = -1;
        // Duration is read only from prepared onward, so states 1, 2 and 9 give -1.
        if(isInState(4, 5, 6, 7, 8))
        {
            duration = getDuration();
        }
        return duration;
    }
    public final boolean isPlaybackActive() {
        // The state test runs first, so isPlaying is never called in error state 9.
        return isInState(1, 2, 4, 5, 6, 7, 8) && isPlaying();
    }
    /**
     * Linear scan; with no arguments it returns false.
     */
    public final boolean isInState(int... states)
    {
        boolean inState = false;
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
        boolean prepared;

        // Reset puts the player back to idle, which matches the state 1 set next, before a new
        // source is given.
        reset();

        setState(1);

        try {
            //Set the data source to the song's content Uri
            Uri songToPrepare = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
            Object[] uriLog = {"Song to prepare Uri: ", songToPrepare.toString()};
            // The source is the MediaStore external audio Uri with the id appended; for example,
            // id 42 becomes that Uri followed by /42.
            setDataSource(getListener().getContext(), songToPrepare);
            setState(2);
            // prepare is synchronous and blocks the calling thread until the media is ready or
            // fails.
            prepare();
            setState(4);
            // Its result is ignored because state 4 always allows seeking; a position of 0 starts
            // at the beginning.
            seekToPosition(seekPosition);
            prepared = true;

            // A new song cancels any A-B loop and clears both markers.
            handler.removeCallbacks(repeatRunnable);
            pointA = 0;
            pointB = 0;

            songId = id;

        } catch (IllegalStateException e) {
            // Every failure returns false with songId -1, but state stays where it stopped. If
            // prepare throws IOException, state remains 2, so startPlayback and seekToPosition
            // then do nothing.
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
        // Integer division spreads the fade over 100 steps. For example, 250 ms gives 2 ms, while
        // any duration below 100 gives 0, which is raised to 1 so each step still waits.
        int result = duration / 100;
        if(result == 0)
        {
            result = 1;
        }
        return result;
    }
    public final boolean fadeIn(int duration)
    {
        boolean fadeInStarted;
        // A second call while fading in returns true without restarting the ramp.
        if(!fadingIn)
        {
            // Volume drops to the minimum before start, so playback begins quiet.
            volume = getListener().getMinVolume();
            updateVolume(0);

            // If start is not allowed, nothing is posted and false is returned.
            fadeInStarted = startPlayback();

            if(fadeInStarted)
            {
                //start fading in: post the first fade in request
                fadeInDelay = calculateFadeDelay(duration);
                // Posted after startPlayback, because that method clears both fades and removes
                // any queued fade-in run; posting earlier would lose this one.
                handler.post(fadeInRunnable);
                setFadingIn(true);
            }
        }
        else
        {
            fadeInStarted = true;
        }
        return fadeInStarted;
    }
    public final boolean fadeOut(int duration)
    {
        if(!fadingOut)
        {
            // Starts from 100 whatever the current level. The method returns true even in states
            // where the final pausePlayback would do nothing.
            volume = 100;
            updateVolume(0);

            fadeOutDelay = calculateFadeDelay(duration);
            handler.post(fadeOutRunnable);
            setFadingOut(true);
        }
        else
        {
            (new Object[1])[0] = "Already fading out, no need to start another runnable";
        }
        return true;
    }
    private void updateVolume(int change)
    {
        volume = volume + change;
        float normalizedVolume, fVolumeRight;

        //Make sure volume doesn't exceed the max or min values
        if(volume < getListener().getMinVolume())
        {
            volume = getListener().getMinVolume();
        }
        else if(volume > 100)
        {
            volume = 100;
        }

        //Normalize and make sure volume isn't lower than the minimum (0)
        normalizedVolume = 1 - ((float)Math.log(100 - volume) / (float)Math.log(100));
        fVolumeRight = normalizedVolume;
        // The result is negative only when the minimum volume is negative, because then 100 -
        // volume exceeds 100.
        if(normalizedVolume < 0)
        {
            normalizedVolume = 0;
            fVolumeRight = 0;
        }

        // Each channel is capped on its own, so unequal maxima make the two channels level off at
        // different gains.
        if(normalizedVolume > getMaxLeftVolume())
        {
            normalizedVolume = getMaxLeftVolume();
        }
        if(fVolumeRight > getMaxRightVolume())
        {
            fVolumeRight = getMaxRightVolume();
        }

        adjustVolumes(normalizedVolume, fVolumeRight);
    }
    /* Fade In/Out methods */


    /* MediaPlayer Listeners */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Completed state 8 still allows start, pause and seek.
        setState(8);

        getListener().onCompletion2();
    }
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // If onError2 returns false, MediaPlayer also calls onCompletion, which then moves state
        // from 9 to 8.
        setState(9);
        return getListener().onError2(this, what, extra);
    }
    /* MediaPlayer Listeners */

}
