package com.ss.union.game.sdk.core.base.debug.behaviour_check.foreground;

import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * Stand-in for one of the SDK's behaviour-logging modules, whose work nothing here shows: it logs
 * each call.
 */
public class BehaviourGInit {
    public static void init() {
        LogCoreUtils.logBehaviorCheckRelease("BehaviourGInit.init");
    }

    public static void onForeground() {
        LogCoreUtils.logBehaviorCheckRelease("BehaviourGInit.onForeground");
    }

    public static void afterForeground() {
        LogCoreUtils.logBehaviorCheckRelease("BehaviourGInit.afterForeground");
    }

    public static void onBackground() {
        LogCoreUtils.logBehaviorCheckRelease("BehaviourGInit.onBackground");
    }
}
