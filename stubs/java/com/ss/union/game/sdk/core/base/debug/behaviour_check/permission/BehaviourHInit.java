package com.ss.union.game.sdk.core.base.debug.behaviour_check.permission;

import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * Stand-in for one of the SDK's behaviour-logging modules, whose work nothing here shows: it logs
 * each call.
 */
public class BehaviourHInit {
    public static void init() {
        LogCoreUtils.logBehaviorCheckRelease("BehaviourHInit.init");
    }

    public static void setup() {
        LogCoreUtils.logBehaviorCheckRelease("BehaviourHInit.setup");
    }

    public static void start() {
        LogCoreUtils.logBehaviorCheckRelease("BehaviourHInit.start");
    }
}
