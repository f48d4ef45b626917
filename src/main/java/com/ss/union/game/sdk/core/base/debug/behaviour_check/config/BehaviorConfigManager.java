/*
 * Supplies the behaviour check config from a preference cache, with defaults when nothing usable
 * is stored, and refreshes that cache by a network request gated by a stored next fetch time.
 * getConfig returns at once and triggers a fetch. The success handler only writes the cache, so
 * fetched data replaces the static config on a later getConfig call. The next fetch time is
 * derived from config.resetTime, so getConfig must have run before a fetch completes.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.config;

import android.app.Activity;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.SDKVersion;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.foreground.BehaviourGInit;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class BehaviorConfigManager {
    /**
     * getConfig sets this and saveNextFetchTime reads it, so it must be non-null when a fetch
     * succeeds.
     */
    public static BehaviorConfig config;
    private static final String PREF_NAME = "SP_NAME_BEHAVIOR_CONFIG";
    private static final String PREF_KEY = "SP_KEY_BEHAVIOR_CONFIG";
    private static final String PREF_NEXT_FETCH_TIME_KEY = "SP_KEY_BEHAVIOR_CONFIG_NEXT_ENABLE_FETCH_TIME";

    private final static String CONFIG_URL = "https://api.sdk-service.example/client/tools/behavior/config";

    /**
     * This flag prevents overlapping requests and is cleared in both the success and error
     * callbacks.
     */
    private static boolean isFetching;

    public static void registerForegroundListener() {
        ActivityUtils.registerForegroundListener(new ActivityUtils.ForegroundListener() {
            @Override
            public void onForeground(Activity activity) {
                // Each foreground event runs the G module hooks, then tries a fetch that returns
                // early unless the next fetch time has passed.
                BehaviourGInit.onForeground();
                BehaviourGInit.afterForeground();
                fetchConfig();
            }

            @Override
            public void onBackground() {
                BehaviourGInit.onBackground();
            }
        });
    }

    public static BehaviorConfig getConfig() {
        //如果配置获取失败则用默认配置
        BehaviorConfig cacheConfig = loadCachedConfig();
        if (cacheConfig != null) {
            config = cacheConfig;
        } else {
            config = createDefaultConfig();
        }
        fetchConfig();
        return config;
    }

    public static void clearCache() {
        // Only the cached config is removed; the next fetch time stays, so getConfig falls back to
        // defaults until a fetch is allowed again.
        SPUtils.getInstance(PREF_NAME).remove(PREF_KEY, true);
    }

    public static boolean isFetchTimeReached() {
        return System.currentTimeMillis() - getNextFetchTime() >= 0;
    }

    private static BehaviorConfig loadCachedConfig() {
        String configJsonStr = SPUtils.getInstance(PREF_NAME).getString(PREF_KEY);
        // An empty or missing cache entry, or one that is not valid JSON, yields null, so the
        // caller uses defaults.
        if (TextUtils.isEmpty(configJsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(configJsonStr);
            return new BehaviorConfig(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 下次可请求时间：当天 23:59:59 之后再过 resetTime 秒
    private static void saveNextFetchTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE),23, 59,59);
        // For example, with resetTime 3600 the next fetch is allowed from 00:59:59 the following
        // day; Calendar.set leaves the current milliseconds unchanged.
        long nextFetchTime = calendar.getTime().getTime() + config.resetTime * 1000;
        SPUtils.getInstance(PREF_NAME).put(PREF_NEXT_FETCH_TIME_KEY, nextFetchTime);
    }

    private static long getNextFetchTime() {
        return SPUtils.getInstance(PREF_NAME).getLong(PREF_NEXT_FETCH_TIME_KEY);
    }

    private static void fetchConfig() {
        //判断是否已到可以请求配置的时间
        if (!isFetchTimeReached()) {
            return;
        }
        //如果以及在请求过程中则不继续请求
        if (isFetching) {
            return;
        }
        isFetching = true;

        ACoreRequestPost requestPost = CoreNetClient.post(CONFIG_URL);
        requestPost.param("devicePlatform", "android");
        requestPost.param("package", ConfigManager.PackageConfig.getPackageName());
        requestPost.param("appName", ConfigManager.AppConfig.appName());
        requestPost.param("sdkVersion", SDKVersion.LG_SDK_VERSION_NAME);
        requestPost.param("appVersion", DeviceUtils.getVersionName());
        requestPost.json(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
            @Override
            public void onNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetSuccess(request, response);
                isFetching = false;

                //成功后再更新下次请求时间
                BehaviorConfigManager.saveNextFetchTime();

                final String configStr = response.httpBody;
                if (!TextUtils.isEmpty(configStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(configStr);
                        // Only the data object is cached, which is the shape BehaviorConfig
                        // parses; a missing data key throws and leaves the old cache in place.
                        String dataJsonStr = jsonObject.getJSONObject("data").toString();
                        if (!TextUtils.isEmpty(dataJsonStr)) {
                            SPUtils.getInstance(PREF_NAME).put(PREF_KEY, dataJsonStr);
                        }
                    } catch (Exception ignored) {

                    }
                }
            }

            @Override
            public void onNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetError(request, response);
                // No next fetch time is saved on error, so the next foreground event or getConfig
                // call tries again.
                isFetching = false;
            }
        });
    }

    /**
     * 生成默认配置
     */
    private static BehaviorConfig createDefaultConfig() {
        // An empty object gives every field its default, including a switched-off module, so
        // isHitGray returns false.
        return new BehaviorConfig(new JSONObject());
    }
}
