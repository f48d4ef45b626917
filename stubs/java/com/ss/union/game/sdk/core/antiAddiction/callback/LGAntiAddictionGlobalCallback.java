package com.ss.union.game.sdk.core.antiAddiction.callback;

/**
 * Stand-in for the SDK's anti-addiction trigger.
 */
public interface LGAntiAddictionGlobalCallback {
    void onTriggerAntiAddiction();
}
