package com.ss.union.game.sdk.core.base.utils;

import android.util.Log;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;

/**
 * Stand-in for the SDK's core logger.
 */
public class LogCoreUtils {
    public static void logBehaviorCheckRelease(String msg) {
        Log.i(BehaviourCheck.TAG, msg);
    }
}
