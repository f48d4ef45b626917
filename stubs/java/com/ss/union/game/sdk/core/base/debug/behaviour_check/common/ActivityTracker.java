package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * Stand-in for one of the SDK's behaviour-logging modules, whose work nothing here shows: it logs
 * each call.
 */
public class ActivityTracker {
    public static void init() {
        LogCoreUtils.logBehaviorCheckRelease("ActivityTracker.init");
    }
}
