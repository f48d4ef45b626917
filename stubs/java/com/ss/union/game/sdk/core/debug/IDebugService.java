package com.ss.union.game.sdk.core.debug;

/**
 * Stand-in for the SDK's debug service interface.
 */
public interface IDebugService {
    void showSdkVersion();

    String getSdkVersion();

    void playBackgroundMusic();

    void stopBackgroundMusic();
}
