package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ss.union.game.sdk.core.LGSDKCore;

/**
 * Stand-in for the SDK's device utilities.
 */
public class DeviceUtils {
    /**
     * The app's versionName, or "" when it can't be read.
     */
    public static String getVersionName() {
        Context context = LGSDKCore.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
