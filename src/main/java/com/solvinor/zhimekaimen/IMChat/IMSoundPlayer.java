/*
 * Plays remote sounds from http or https URLs through a single MediaPlayer held in _mediaPlayer,
 * which play creates, reuses or replaces. The play promise resolves once preparation finishes and
 * playback starts, and rejects on a bad path or when preparation fails. The "soundCompleted" and
 * "soundSeek" events carry the uuid given to play. Stop releases the player, and pause, seekTo and
 * resume act on whatever player is current.
 */
package com.solvinor.zhimekaimen.IMChat;

import android.media.MediaPlayer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.io.IOException;

public class IMSoundPlayer {
    private static final String TAG = IMSoundPlayer.class.getSimpleName();
    /**
     * Null means no player exists; stop, completion and preparation errors each release the player
     * and set this back to null.
     */
    public MediaPlayer _mediaPlayer=null;
    /**
     * Only http and https paths are played; any other path is rejected.
     */
    public void play(final String uuid,String path, final Promise promise) {
        if (path.startsWith("http://")||path.startsWith("https://")) {
            if(_mediaPlayer==null) _mediaPlayer=new MediaPlayer();
            boolean isPlaying=false;
            try{
                // isPlaying throws on a player in an unusable state, and a fresh player then
                // replaces it.
                isPlaying=_mediaPlayer.isPlaying();
            }catch(IllegalStateException e){
                _mediaPlayer=null;
                _mediaPlayer=new MediaPlayer();
            }
            // A sound that is still playing is stopped and released, so a new play call cuts off
            // the old sound.
            if(isPlaying){
                _mediaPlayer.stop();
                _mediaPlayer.release();
                _mediaPlayer=null;
                _mediaPlayer=new MediaPlayer();
            }
            try {
                // A player that is paused, still preparing or failed is not idle either, and
                // setDataSource would throw on it; reset returns any of them to idle.
                _mediaPlayer.reset();
                _mediaPlayer.setDataSource(path);
                // Preparation runs in the background; the listeners below are attached before it
                // can finish, and the promise settles in onPrepared or onError.
                _mediaPlayer.prepareAsync();
                _mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // An error from here on ends playback through onCompletion, as before.
                        mediaPlayer.setOnErrorListener(null);
                        mediaPlayer.start();
                        promise.resolve("success");
                    }
                });
                _mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Releases the player, so a pause or seek after the end finds null and
                        // does nothing.
                        _mediaPlayer.release();
                        _mediaPlayer=null;
                        WritableMap soundInfo = Arguments.createMap();
                        soundInfo.putString("uuid", uuid);
                        IMChatModule.sendEvent("soundCompleted", soundInfo);
                    }
                });
                _mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        // Preparation failed: the sound never played, so the player is released,
                        // the promise is rejected and no completion is reported.
                        mediaPlayer.release();
                        _mediaPlayer=null;
                        promise.reject(TAG, "play failed. what: " + what + " extra: " + extra);
                        return true;
                    }
                });
                // Sends an event after each seek completes, including the seek to 0 done by stop.
                _mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mediaPlayer) {
                        WritableMap soundInfo = Arguments.createMap();
                        soundInfo.putString("uuid", uuid);
                        IMChatModule.sendEvent("soundSeek", soundInfo);
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                promise.reject(TAG, e);
            } catch (SecurityException e) {
                e.printStackTrace();
                promise.reject(TAG, e);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                promise.reject(TAG, e);
            } catch (IOException e) {
                e.printStackTrace();
                promise.reject(TAG, e);
            }
        } else {
            promise.reject(TAG, "not an http or https path: " + path);
        }
    }
    public void stop(final Promise promise) {
        if(_mediaPlayer!=null&&_mediaPlayer.isPlaying()){
            _mediaPlayer.pause();
            // The player is released right after the seek, so the "soundSeek" event that seek
            // would trigger may never be sent.
            _mediaPlayer.seekTo(0);
            _mediaPlayer.stop();
            _mediaPlayer.release();
            _mediaPlayer=null;
            promise.resolve("success");
        }
    }
    public void pause(final Promise promise) {
        if(_mediaPlayer!=null&&_mediaPlayer.isPlaying()){
            // The player is kept, so resume can continue from the paused position.
            _mediaPlayer.pause();
            promise.resolve("success");
        }
    }
    public void seekTo(float pos, final Promise promise) {
        if(_mediaPlayer!=null){
            // pos is in seconds and seekTo takes milliseconds, so 1.5 becomes 1500 and 0.0004
            // rounds to 0.
            _mediaPlayer.seekTo(Math.round(pos*1000));
            promise.resolve("success");
        }
    }
    public void resume(final Promise promise){
        if(_mediaPlayer!=null){
            // Resumes after pause; a player that is still preparing or already stopped may throw
            // here.
            _mediaPlayer.start();
            promise.resolve("success");
        }
    }
}
