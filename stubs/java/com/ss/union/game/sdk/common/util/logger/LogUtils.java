package com.ss.union.game.sdk.common.util.logger;

import android.util.Log;

/**
 * Stand-in for the SDK's logger: writes to android.util.Log.
 */
public class LogUtils {
    public static void log(String msg) {
        Log.i("LGSDK", msg);
    }
}
