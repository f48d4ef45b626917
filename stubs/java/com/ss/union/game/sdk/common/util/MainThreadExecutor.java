package com.ss.union.game.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the SDK's main-thread executor.
 */
public class MainThreadExecutor {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
