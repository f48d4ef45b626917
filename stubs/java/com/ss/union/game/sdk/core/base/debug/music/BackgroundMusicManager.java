package com.ss.union.game.sdk.core.base.debug.music;

import android.util.Log;

/**
 * Stand-in for the SDK's debug music player, an audio device here: it keeps whether it plays and
 * logs each change.
 */
public class BackgroundMusicManager {
    private static final BackgroundMusicManager INSTANCE = new BackgroundMusicManager();
    private boolean playing;

    public static BackgroundMusicManager getInstance() {
        return INSTANCE;
    }

    public void play() {
        playing = true;
        Log.i("BackgroundMusic", "play");
    }

    public void stop() {
        playing = false;
        Log.i("BackgroundMusic", "stop");
    }

    public boolean isPlaying() {
        return playing;
    }
}
