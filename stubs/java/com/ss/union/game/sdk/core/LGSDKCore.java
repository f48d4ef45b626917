package com.ss.union.game.sdk.core;

import android.app.Application;
import android.content.Context;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;
import com.ss.union.game.sdk.core.base.init.provider.InitProvider;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game SDK's entry point. init keeps the application context for the other
 * stand-ins, starts activity tracking and the SDK's debug module, then succeeds on the main thread
 * and hands out the A/B config, which holds no values here. A test can make it fail instead.
 */
public class LGSDKCore {
    private static Context sContext;
    private static boolean sInitSuccess;
    private static final List<AppLogAbConfigGetListener> sAbConfigListeners = new ArrayList<>();
    /**
     * Only tests set this, to make init fail.
     */
    public static boolean testInitFails;

    public static void init(Context context, final LGSdkInitCallback callback) {
        if (sContext == null) {
            // The debug module registers its init callback once, however often init is called.
            BehaviourCheck.init();
        }
        sContext = context.getApplicationContext();
        ActivityUtils.init((Application) sContext);
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (testInitFails) {
                    callback.onInitFailed(-1, "stand-in init error");
                    return;
                }
                sInitSuccess = true;
                for (LGSdkInitCallback initCallback : new ArrayList<>(InitProvider.getInitCallbacks())) {
                    initCallback.onInitSuccess("", "", "", "");
                }
                callback.onInitSuccess("", "", "", "");
                for (AppLogAbConfigGetListener listener : new ArrayList<>(sAbConfigListeners)) {
                    listener.onRemoteAbConfigGet(false, "{}");
                }
            }
        });
    }

    /**
     * The application context that init received, or null before it.
     */
    public static Context getContext() {
        return sContext;
    }

    public static boolean isSdkInitSuccess() {
        return sInitSuccess;
    }

    public static void registerAbConfigGetListener(AppLogAbConfigGetListener listener) {
        sAbConfigListeners.add(listener);
    }
}
