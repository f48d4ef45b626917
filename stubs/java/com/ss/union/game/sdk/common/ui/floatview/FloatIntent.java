package com.ss.union.game.sdk.common.ui.floatview;

import android.app.Activity;

/**
 * Stand-in for the SDK's float view request: which activity gets it, where, and what a click opens.
 */
public class FloatIntent {
    final Activity activity;
    final Class<?> targetClass;
    int x;
    int y;

    public FloatIntent(Activity activity, Class<?> targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    public FloatIntent setX(int x) {
        this.x = x;
        return this;
    }

    public FloatIntent setY(int y) {
        this.y = y;
        return this;
    }
}
