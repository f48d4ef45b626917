/*
 * Starts the behaviour check once the SDK reports a successful init. Debug builds always run it;
 * other builds run it only when the cached or default config puts this device in the gray bucket,
 * and then also register the foreground listener and start the E and G modules. startCheck runs
 * ActivityTracker.init on a short-lived worker thread, then moves to the main thread to install
 * the remaining modules. In debug builds a float view is attached to the first usable bottom
 * activity and to each later created activity that is not excluded.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ss.union.game.sdk.common.ui.floatview.FloatIntent;
import com.ss.union.game.sdk.common.ui.floatview.FloatViewManager;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.LocalConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.ActivityTracker;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCommonInit;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.BehaviorConfig;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.BehaviorConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.crash.BehaviourEInit;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.foreground.BehaviourGInit;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.interaction.BehaviourBInit;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.permission.BehaviourHInit;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.popup.BehaviourFInit;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BehaviourFloatActivity;
import com.ss.union.game.sdk.core.base.init.provider.InitProvider;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BehaviourCheck {

    public static final String TAG = "LGBehaviourCheck";
    /**
     * This is set on the first success callback and never cleared, so later success callbacks do
     * nothing.
     */
    private static boolean initialized;
    /**
     * These are substring patterns: an activity whose class name contains any of them gets no
     * float view.
     */
    private static List<String> excludedClassNames = new ArrayList<>();

    public static void init() {
        InitProvider.registerInitCallback(new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String oaid, String gaid, String media, String channel) {
                // The flag is set before the try, so a failure below still counts as initialized
                // and is not retried.
                if (initialized) {
                    return;
                }
                initialized = true;
                try {
                    // 当前如果在 debug 环境下，则不进行灰度命中，强制开启
                    if (ConfigManager.AppConfig.isDebug()) {
                        startCheck();
                    } else {
                        // This returns the cached or default config at once and may start a
                        // background fetch whose result only takes effect on a later call.
                        BehaviorConfig behaviorConfig = BehaviorConfigManager.getConfig();
                        LogCoreUtils.logBehaviorCheckRelease("当前使用配置 " + behaviorConfig.toString());

                        if (behaviorConfig.isHitGray()) {
                            LogCoreUtils.logBehaviorCheckRelease("命中灰度，开始初始化");
                            startCheck();
                            // Only this release gray path registers the foreground listener, so
                            // debug builds never refetch config on foreground.
                            BehaviorConfigManager.registerForegroundListener();
                            BehaviourEInit.init();
                            BehaviourGInit.init();
                        } else {
                            LogCoreUtils.logBehaviorCheckRelease("未命中灰度");
                        }
                    }
                } catch (Exception e) {
                    // Any exception is logged and swallowed so it does not leave the init success
                    // callback.
                    LogCoreUtils.logBehaviorCheckRelease("日志回捞初始化失败" + Log.getStackTraceString(e));
                }
            }

            @Override
            public void onInitFailed(int errorCode, String errorMsg) {

            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The float activity is placed at the given coordinates of the host activity; every caller
     * here passes the top-left corner (0, 0).
     */
    private static FloatIntent createFloatIntent(Activity activity, int x, int y) {
        return new FloatIntent(activity, BehaviourFloatActivity.class)
                .setX(x)
                .setY(y);
    }

    private static void startCheck() {
        // Each call gets a fresh single-thread executor, which keeps ActivityTracker.init off the
        // main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ActivityTracker.init();
                // 切回主线程执行后续初始化
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // 1，设置悬浮窗
                        if (ConfigManager.AppConfig.isDebug()) {
                            setupFloatView();
                        }
                        // The B and common modules run in every build that reaches startCheck;
                        // only H is restricted below.
                        BehaviourBInit.init();
                        BehaviourCommonInit.init();
                        // 仅在允许权限检查的 debug 环境下初始化
                        if (LocalConfigManager.canPermissionCheck()){
                            if (ConfigManager.AppConfig.isDebug()) {
                                BehaviourHInit.init();
                                BehaviourHInit.setup();
                                BehaviourHInit.start();
                            }
                        }
                    }
                });
            }
        });
        // Lets the worker thread end once the task is done.
        executor.shutdown();
    }

    private static void setupFloatView() {
        // Excluding this package keeps its activities from hosting the float view or being taken
        // as the bottom activity.
        addExcludedClass("com.ss.union.game.sdk.core.splashEffect");
        checkBottomActivity(new ActivityCallback() {
            @Override
            public void onBottomActivity(Activity activity) {
                // The bottom activity gets its float view first, and the lifecycle callback is
                // registered only afterwards, so other activities created before this point get
                // none.
                FloatViewManager.getInstance().create(createFloatIntent(activity, 0, 0));
                ActivityUtils.registerActivityLifecycleCallbacks(new ActivityUtils.LifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        super.onActivityCreated(activity, bundle);
                        if (!isExcluded(activity.getComponentName().getClassName())) {
                            FloatViewManager.getInstance().create(createFloatIntent(activity, 0, 0));
                        }
                    }
                });
                // F init runs only after a usable bottom activity is found, so it waits as long as
                // the float view does.
                BehaviourFInit.init();
            }
        });
    }

    private static void addExcludedClass(String className) {
        // Duplicates are skipped, so isExcluded checks each pattern only once.
        if (!excludedClassNames.contains(className)) {
            excludedClassNames.add(className);
        }
    }

    /**
     * This callback receives the first bottom activity that passes the exclusion check.
     */
    private interface ActivityCallback {
        void onBottomActivity(Activity activity);
    }

    // 栈底 Activity 不可用或被排除时，每秒重试一次
    private static void checkBottomActivity(ActivityCallback callback) {
        Activity bottomActivity = ActivityUtils.getBottomActivity();
        // For example, if the bottom activity lies in the splash effect package, the check is
        // posted again one second later and repeats until another activity is at the bottom.
        if (bottomActivity == null || isExcluded(bottomActivity.getComponentName().getClassName())) {
            MainThreadExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Exceptions are dropped here; one thrown before the next retry is posted
                        // ends the polling.
                        checkBottomActivity(callback);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }, 1000);
        } else {
            callback.onBottomActivity(bottomActivity);
        }
    }

    private static boolean isExcluded(String className) {
        for (int i = 0; i < excludedClassNames.size(); i++) {
            // Because contains is used, a pattern matches any class name that includes it, such as
            // every class in an excluded package.
            if (className.contains(excludedClassNames.get(i))) {
                return true;
            }
        }
        return false;
    }
}
