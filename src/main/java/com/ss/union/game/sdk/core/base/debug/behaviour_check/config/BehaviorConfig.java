/*
 * Parses behaviour check settings from a JSON object, preferring a package-specific sub config
 * when the current package is listed and need_use is true, and using defaults for any missing key.
 * isHitGray then decides gray membership by bucketing a hash of the device id and comparing it
 * with the inclusive start and end range.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.config;

import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class BehaviorConfig {

    /**
     * These defaults apply to absent keys; an empty JSON object yields exactly these values with
     * the module switch off.
     */
    private static long DEFAULT_RESET_TIME = 3600l;//单位秒
    private static int DEFAULT_CRASH_DEFEND_NUM = 2;
    private static int DEFAULT_REAL_TIME_UPLOAD_MAX_LIMIT = 5;
    private static int DEFAULT_REAL_TIME_UPLOAD_MAX_INTERVAL = 1;
    private static int DEFAULT_START_RANGE = 45;
    private static int DEFAULT_END_RANGE = 75;
    private static Boolean DEFAULT_MODULE_SWITCH = false;

    public long resetTime;
    public int crashDefendNum;
    public int realTimeUploadMaxLimit;
    public int realTimeUploadMaxInterval;
    public int startRange;
    public int endRange;
    /**
     * This value is always read from the top-level module_switch, even when the sub config
     * supplies the other values.
     */
    private boolean moduleSwitch;

    //是否命中灰度配置
    public boolean isHitGray() {
        // With the switch off, no device is in the gray group, whatever the range.
        if (!moduleSwitch) {
            return false;
        }

        int didHash = getDidHash();
        // For example, a hash of 12345 gives bucket 45, which lies inside the default 45 to 75
        // range, so the device hits.
        int bucket = didHash % 100;
        return bucket >= startRange && bucket <= endRange;
    }

    private int getDidHash() {
        int didHash;
        String deviceId = AppLog.getDid();
        if (!TextUtils.isEmpty(deviceId)) {
            didHash = Math.abs(deviceId.hashCode());
        } else {
            // Without a device id the hash is -1, so the bucket is -1 and misses any range
            // starting at 0 or above.
            didHash = -1;
        }
        return didHash;
    }


    public BehaviorConfig(JSONObject jsonObject) {
        JSONObject subConfig = jsonObject.optJSONObject("sub_setting_info");
        boolean useSub = false;
        if (subConfig != null) {
            // 优先判断包名是不是在里面
            String currentPackageName = ConfigManager.PackageConfig.getPackageName();
            try {
                useSub = false;
                // If the list is absent, the loop throws, the exception is ignored, and useSub
                // stays false.
                JSONArray jsonArray = subConfig.optJSONArray("package_name_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String packageName = jsonArray.optString(i);
                    if (packageName.equals(currentPackageName)) {
                        useSub = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // ignore
            }
            // A listed package uses the sub config only when need_use is true, and need_use
            // defaults to false.
            useSub = useSub && subConfig.optBoolean("need_use", DEFAULT_MODULE_SWITCH);
        }
        if (useSub) {
            resetTime = subConfig.optLong("sub_reset_time", DEFAULT_RESET_TIME);
            crashDefendNum = subConfig.optInt("sub_crash_defend_num", DEFAULT_CRASH_DEFEND_NUM);
            realTimeUploadMaxLimit = subConfig.optInt("sub_real_time_upload_max_limit", DEFAULT_REAL_TIME_UPLOAD_MAX_LIMIT);
            realTimeUploadMaxInterval = subConfig.optInt("sub_real_time_upload_max_interval", DEFAULT_REAL_TIME_UPLOAD_MAX_INTERVAL);
            JSONObject grayInfoJson = subConfig.optJSONObject("sub_gray_info");
            // A missing gray info object sets both ends of the range to their defaults; a present
            // one can override each end separately.
            if (grayInfoJson != null) {
                startRange = grayInfoJson.optInt("sub_start_range", DEFAULT_START_RANGE);
                endRange = grayInfoJson.optInt("sub_end_range", DEFAULT_END_RANGE);
            } else {
                startRange = DEFAULT_START_RANGE;
                endRange = DEFAULT_END_RANGE;
            }
        } else {
            resetTime = jsonObject.optLong("reset_time", DEFAULT_RESET_TIME);
            crashDefendNum = jsonObject.optInt("crash_defend_num", DEFAULT_CRASH_DEFEND_NUM);
            realTimeUploadMaxLimit = jsonObject.optInt("real_time_upload_max_limit", DEFAULT_REAL_TIME_UPLOAD_MAX_LIMIT);
            realTimeUploadMaxInterval = jsonObject.optInt("real_time_upload_max_interval", DEFAULT_REAL_TIME_UPLOAD_MAX_INTERVAL);
            JSONObject grayInfoJson = jsonObject.optJSONObject("gray_info");
            if (grayInfoJson != null) {
                startRange = grayInfoJson.optInt("start_range", DEFAULT_START_RANGE);
                endRange = grayInfoJson.optInt("end_range", DEFAULT_END_RANGE);
            } else {
                startRange = DEFAULT_START_RANGE;
                endRange = DEFAULT_END_RANGE;
            }
        }
        moduleSwitch = jsonObject.optBoolean("module_switch", DEFAULT_MODULE_SWITCH);


    }

    @Override
    public String toString() {
        return "BehaviorConfig{" +
                "resetTime=" + resetTime +
                ", crashDefendNum=" + crashDefendNum +
                ", realTimeUploadMaxLimit=" + realTimeUploadMaxLimit +
                ", realTimeUplaodMaxInterval=" + realTimeUploadMaxInterval +
                ", startRange=" + startRange +
                ", endRange=" + endRange +
                ", moduleSwitch=" + moduleSwitch +
                ", didHash=" + getDidHash() +
                '}';
    }
}
