package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.game.sdk.core.LGSDKCore;

/**
 * Stand-in for the SDK's SharedPreferences helper, over the preferences of the given name.
 */
public class SPUtils {
    private final SharedPreferences preferences;

    private SPUtils(String name) {
        preferences = LGSDKCore.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void remove(String key, boolean commit) {
        SharedPreferences.Editor editor = preferences.edit().remove(key);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
