package com.ss.union.game.sdk.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SDK's activity tracking, started by LGSDKCore.init: the live activities in the
 * order they came, and whether the app is in the foreground.
 */
public class ActivityUtils {
    private static Application sApplication;
    private static final List<Activity> sActivities = new ArrayList<>();
    private static final List<ForegroundListener> sForegroundListeners = new ArrayList<>();
    private static int sStartedCount;

    public interface ForegroundListener {
        void onForeground(Activity activity);

        void onBackground();
    }

    /**
     * Callbacks with empty bodies, which subclasses call through super.
     */
    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Tracks the activities of this application from now on; a new application starts afresh.
     */
    public static void init(Application application) {
        if (application == sApplication) {
            return;
        }
        sApplication = application;
        sActivities.clear();
        sForegroundListeners.clear();
        sStartedCount = 0;
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (!sActivities.contains(activity)) {
                    sActivities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                onActivityCreated(activity, null);
                if (sStartedCount++ == 0) {
                    for (ForegroundListener listener : new ArrayList<>(sForegroundListeners)) {
                        listener.onForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (sStartedCount > 0 && --sStartedCount == 0) {
                    for (ForegroundListener listener : new ArrayList<>(sForegroundListeners)) {
                        listener.onBackground();
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
            }
        });
    }

    /**
     * The oldest live activity that is not finishing, or null.
     */
    public static Activity getBottomActivity() {
        for (Activity activity : sActivities) {
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void registerActivityLifecycleCallbacks(LifecycleCallbacks callbacks) {
        sApplication.registerActivityLifecycleCallbacks(callbacks);
    }

    public static void registerForegroundListener(ForegroundListener listener) {
        sForegroundListeners.add(listener);
    }
}
