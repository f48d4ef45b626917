package com.ss.union.game.sdk.core.base.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ss.union.game.sdk.core.LGSDKCore;

/**
 * Stand-in for the SDK's config: read from the app that LGSDKCore.init received.
 */
public class ConfigManager {

    public static class AppConfig {
        public static boolean isDebug() {
            return (LGSDKCore.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

        public static String appName() {
            Context context = LGSDKCore.getContext();
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
    }

    public static class PackageConfig {
        public static String getPackageName() {
            return LGSDKCore.getContext().getPackageName();
        }
    }
}
