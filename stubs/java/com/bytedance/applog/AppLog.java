package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.game.sdk.core.LGSDKCore;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK: a device id made once and kept, and an A/B config that holds no
 * remote values.
 */
public class AppLog {

    /**
     * The device id, or "" while the SDK has no context.
     */
    public static String getDid() {
        Context context = LGSDKCore.getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences preferences = context.getSharedPreferences("applog_stand_in", Context.MODE_PRIVATE);
        String did = preferences.getString("did", "");
        if (did.isEmpty()) {
            did = UUID.randomUUID().toString();
            preferences.edit().putString("did", did).apply();
        }
        return did;
    }

    /**
     * No key has a remote value here, so this is always the default.
     */
    public static JSONObject getAbConfig(String key, JSONObject defaultValue) {
        return defaultValue;
    }
}
