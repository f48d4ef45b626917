package com.ss.union.game.sdk.core.applog;

/**
 * Stand-in for the game SDK's A/B config listener.
 */
public interface AppLogAbConfigGetListener {
    void onRemoteAbConfigGet(boolean isChanged, String abConfig);
}
