package com.ss.union.game.sdk.core.base.debug.behaviour_check.foreground;

import android.util.Log;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;

/**
 * Stand-in for one of the SDK's behaviour-logging modules, whose work nothing here shows: it logs
 * each call.
 */
public class BehaviourGInit {
    public static void init() {
        Log.i(BehaviourCheck.TAG, "BehaviourGInit.init");
    }

    public static void onForeground() {
        Log.i(BehaviourCheck.TAG, "BehaviourGInit.onForeground");
    }

    public static void afterForeground() {
        Log.i(BehaviourCheck.TAG, "BehaviourGInit.afterForeground");
    }

    public static void onBackground() {
        Log.i(BehaviourCheck.TAG, "BehaviourGInit.onBackground");
    }
}
