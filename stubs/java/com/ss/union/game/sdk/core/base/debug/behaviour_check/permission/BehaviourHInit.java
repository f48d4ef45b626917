package com.ss.union.game.sdk.core.base.debug.behaviour_check.permission;

import android.util.Log;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;

/**
 * Stand-in for one of the SDK's behaviour-logging modules, whose work nothing here shows: it logs
 * each call.
 */
public class BehaviourHInit {
    public static void init() {
        Log.i(BehaviourCheck.TAG, "BehaviourHInit.init");
    }

    public static void setup() {
        Log.i(BehaviourCheck.TAG, "BehaviourHInit.setup");
    }

    public static void start() {
        Log.i(BehaviourCheck.TAG, "BehaviourHInit.start");
    }
}
