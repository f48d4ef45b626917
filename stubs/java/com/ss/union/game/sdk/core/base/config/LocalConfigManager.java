package com.ss.union.game.sdk.core.base.config;

/**
 * Stand-in for the SDK's local switches.
 */
public class LocalConfigManager {
    public static boolean canPermissionCheck() {
        return true;
    }
}
