package com.ss.union.game.sdk.core.base.debug.behaviour_check.crash;

import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * Stand-in for one of the SDK's behaviour-logging modules, whose work nothing here shows: it logs
 * each call.
 */
public class BehaviourEInit {
    public static void init() {
        LogCoreUtils.logBehaviorCheckRelease("BehaviourEInit.init");
    }
}
