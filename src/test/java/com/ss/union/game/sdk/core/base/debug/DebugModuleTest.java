/*
 * Robolectric tests for the SDK's debug module: the version string and toast, background music,
 * the float view on debuggable apps, and the behaviour-check startup, which depends on a cached
 * gray-range config and on the config manager's fetch schedule. Each test points the SDK at a
 * local TestSupport.Server through the sdk.server property and resets the static flags that guard
 * SDK init, behaviour-check init and config fetching. Tests poll the main looper with waitFor and
 * read SDK state through log counts, shared preferences and static fields read by reflection.
 */
package com.ss.union.game.sdk.core.base.debug;

import static demo.TestSupport.logCount;
import static demo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.BehaviorConfig;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.BehaviorConfigManager;
import com.ss.union.game.sdk.core.base.debug.music.BackgroundMusicManager;

import demo.MainActivity;
import demo.MyApplication;
import demo.SdkInitListener;
import demo.TestSupport;

import java.time.Duration;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DebugModuleTest {
    /**
     * Log text BehaviourCheck writes on a gray hit; logCount matches it as a substring.
     */
    private static final String GRAY_HIT = "命中灰度，开始初始化";
    private MyApplication app;
    private SharedPreferences behaviorPreferences;
    private TestSupport.Server server;

    @Before
    public void setUp() throws Exception {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Same preferences file the config manager caches into; tests write it to seed a config or
        // to move the next fetch time.
        behaviorPreferences = app.getSharedPreferences("SP_NAME_BEHAVIOR_CONFIG", Context.MODE_PRIVATE);
        server = new TestSupport.Server();
        // Sends the SDK's config fetches to the local server, which answers 404 with no body until
        // reply is called; the request counts below depend on this.
        System.setProperty("sdk.server", server.url());
        // The SDK's statics outlive a test in Robolectric's sandbox: each test starts before SDK init.
        TestSupport.setStatic(LGSDKCore.class, "sInitSuccess", false);
        // Without this, a later initSdk would skip the behaviour checks that an earlier test
        // already started.
        TestSupport.setStatic(BehaviourCheck.class, "initialized", false);
        // Clears a fetch left marked as running by an earlier test.
        TestSupport.setStatic(BehaviorConfigManager.class, "isFetching", false);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void sdkVersionIsCodeAndAdSdkVersion() {
        // Expected form is the SDK version code, " - ", then the ad SDK version.
        assertEquals("2531 - 4.3.2.2", DebugServiceImpl.getInstance().getSdkVersion());
    }

    @Test
    public void sdkVersionShowsOnlyAfterSdkInit() throws Exception {
        // Before SDK init the call shows no toast.
        DebugServiceImpl.getInstance().showSdkVersion();
        assertNull(ShadowToast.getLatestToast());
        initSdk();
        // Init finishes asynchronously, so the test polls until the SDK reports success.
        waitFor(LGSDKCore::isSdkInitSuccess);
        DebugServiceImpl.getInstance().showSdkVersion();
        assertEquals("SDK 2.5.3.1 (2531)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundMusicStartsAndStops() {
        DebugServiceImpl.getInstance().playBackgroundMusic();
        assertTrue(BackgroundMusicManager.getInstance().isPlaying());
        DebugServiceImpl.getInstance().stopBackgroundMusic();
        assertFalse(BackgroundMusicManager.getInstance().isPlaying());
    }

    @Test
    public void debugAppGetsFloatViewOnBottomAndLaterActivities() throws Exception {
        // Marks the app debuggable, which takes the float-view path instead of the gray check.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        initSdk();
        Activity bottom = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The check retries every second until the bottom activity is there.
        waitFor(() -> {
            // idleFor moves the looper clock one second per poll so the delayed retry comes due; a
            // plain idle would not reach it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return content(bottom).getChildCount() == 1;
        });
        Activity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Activities opened later get the view too, and the bottom one still has exactly one
        // child.
        waitFor(() -> content(later).getChildCount() == 1);
        assertEquals(1, content(bottom).getChildCount());
        // Zero matches for "命中灰度", which also sits inside the miss text used below, so neither
        // gray log line was written.
        assertEquals(0, logCount(BehaviourCheck.TAG, "命中灰度"));
    }

    @Test
    public void releaseAppStartsChecksOnlyOnGrayHitAndOnlyOnce() throws Exception {
        // No cached config: the defaults keep module_switch off. The fetch gets a 404.
        initSdk();
        // Waits for the miss log, the single 404 fetch and the fetch flag to drop, so the next
        // step starts from a settled state.
        waitFor(() -> logCount(BehaviourCheck.TAG, "未命中灰度") == 1 && server.requests.size() == 1 && !fetching());
        assertEquals(0, logCount(BehaviourCheck.TAG, GRAY_HIT));

        // Lets the next initSdk run the behaviour check again.
        TestSupport.setStatic(BehaviourCheck.class, "initialized", false);
        // Seeds a cached config with the switch on and range 0 to 99, which covers every bucket
        // Math.abs(hashCode) % 100 gives, so the device hits.
        behaviorPreferences.edit().putString("SP_KEY_BEHAVIOR_CONFIG",
                "{\"module_switch\":true,\"gray_info\":{\"start_range\":0,\"end_range\":99}}").commit();
        initSdk();
        // The config is still fetched on a hit, making this the second request.
        waitFor(() -> logCount(BehaviourCheck.TAG, GRAY_HIT) == 1 && server.requests.size() == 2 && !fetching());
        assertEquals(1, logCount(BehaviourCheck.TAG, "BehaviourEInit.init"));
        // The foreground listener fetches the config again.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The foreground listener's fetch is the third request.
        waitFor(() -> server.requests.size() == 3);
        assertEquals(1, logCount(BehaviourCheck.TAG, "BehaviourGInit.onForeground"));

        // With initialized now true, a third init must not log another hit; idle runs any posted
        // work before the count.
        initSdk();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logCount(BehaviourCheck.TAG, GRAY_HIT));
    }

    @Test
    public void behaviorConfigRules() throws Exception {
        initSdk();
        // Start of a sub_setting_info whose package list holds this app's package; each case
        // closes need_use and both objects.
        String listed = "{\"package_name_list\":[\"com.jallalor.fuweng\"],\"sub_reset_time\":10,\"need_use\":";
        // sub_reset_time 10 replaces reset_time 20 only when need_use is true and the list holds
        // the app's package; with need_use false, another package, or no list, 20 stays.
        assertEquals(10, config("{\"reset_time\":20,\"sub_setting_info\":" + listed + "true}}").resetTime);
        assertEquals(20, config("{\"reset_time\":20,\"sub_setting_info\":" + listed + "false}}").resetTime);
        assertEquals(20, config("{\"reset_time\":20,\"sub_setting_info\":"
                + "{\"package_name_list\":[\"other\"],\"need_use\":true,\"sub_reset_time\":10}}").resetTime);
        assertEquals(20, config("{\"reset_time\":20,\"sub_setting_info\":"
                + "{\"need_use\":true,\"sub_reset_time\":10}}").resetTime);

        BehaviorConfig defaults = config("{}");
        // Defaults read from an empty object; didHash is cut off because it follows the random
        // device id.
        assertEquals("BehaviorConfig{resetTime=3600, crashDefendNum=2, realTimeUploadMaxLimit=5, "
                + "realTimeUplaodMaxInterval=1, startRange=45, endRange=75, moduleSwitch=false",
                defaults.toString().replaceAll(", didHash=.*", ""));

        // Same bucket the config takes from the device id; for example a hashCode of -1234 gives
        // 34. The next asserts show both range ends are inclusive.
        int hash = Math.abs(AppLog.getDid().hashCode()) % 100;
        // Even the full range misses while module_switch is off.
        assertFalse(config(gray(false, 0, 99)).isHitGray());
        assertTrue(config(gray(true, hash, hash)).isHitGray());
        assertFalse(config(gray(true, hash + 1, 99)).isHitGray());
        assertFalse(config(gray(true, 0, hash - 1)).isHitGray());
        // module_switch comes from the top level when the sub settings are used.
        assertTrue(config("{\"module_switch\":true,\"sub_setting_info\":" + listed
                + "true,\"sub_gray_info\":{\"sub_start_range\":0,\"sub_end_range\":99}}}").isHitGray());
    }

    @Test
    public void configManagerFetchesOncePerPeriodAndCachesOnlyData() throws Exception {
        // The behaviour checks are not under test here: keep them from fetching too.
        TestSupport.setStatic(BehaviourCheck.class, "initialized", true);
        initSdk();
        // Served to the next fetch; the read right after still gets the default 2, since the reply
        // is stored only when the fetch completes.
        server.reply(200, "{\"data\":{\"crash_defend_num\":9}}");
        assertEquals(2, BehaviorConfigManager.getConfig().crashDefendNum);
        waitFor(() -> !fetching());
        assertEquals(1, server.requests.size());
        // Path and form body the config manager sends: platform, package, app name, SDK version
        // and app version, in this order.
        assertEquals("/client/tools/behavior/config devicePlatform=android&package=com.jallalor.fuweng"
                + "&appName=Fuweng&sdkVersion=2.5.3.1&appVersion=1.0.0", server.requests.get(0));

        // The next fetch waits for the end of the day plus the resetTime in force, 3600 s.
        assertFalse(BehaviorConfigManager.isFetchTimeReached());
        // Today's 23:59:59 in local time; milliseconds are not zeroed, so the check allows one
        // second either way around that time plus 3600 s.
        Calendar endOfDay = Calendar.getInstance();
        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
        endOfDay.set(Calendar.MINUTE, 59);
        endOfDay.set(Calendar.SECOND, 59);
        assertEquals(endOfDay.getTimeInMillis() + 3600 * 1000,
                behaviorPreferences.getLong("SP_KEY_BEHAVIOR_CONFIG_NEXT_ENABLE_FETCH_TIME", 0), 1000);
        // Once the fetch has completed, getConfig answers with the cached 9.
        assertEquals(9, BehaviorConfigManager.getConfig().crashDefendNum);
        assertFalse(fetching());

        // Clearing the cache brings the default 2 back.
        BehaviorConfigManager.clearCache();
        assertEquals(2, BehaviorConfigManager.getConfig().crashDefendNum);

        // Once the time has come, a reply without data caches nothing.
        behaviorPreferences.edit().putLong("SP_KEY_BEHAVIOR_CONFIG_NEXT_ENABLE_FETCH_TIME", 0).commit();
        // A reply with a code but no data key.
        server.reply(200, "{\"code\":0}");
        BehaviorConfigManager.getConfig();
        waitFor(() -> server.requests.size() == 2 && !fetching());
        // Nothing was written: the cache key is still absent and reads as the empty default.
        assertEquals("", behaviorPreferences.getString("SP_KEY_BEHAVIOR_CONFIG", ""));
    }

    /**
     * The listener's answers are ignored; tests judge init by what it leaves behind.
     */
    private void initSdk() {
        app.init(new SdkInitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Reads the private static flag by reflection; any reflection failure fails the test as an
     * assertion.
     */
    private static boolean fetching() {
        try {
            return (Boolean) TestSupport.getStatic(BehaviorConfigManager.class, "isFetching");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static BehaviorConfig config(String json) throws Exception {
        return new BehaviorConfig(new JSONObject(json));
    }

    /**
     * For example gray(true, 3, 5) gives
     * {"module_switch":true,"gray_info":{"start_range":3,"end_range":5}}.
     */
    private static String gray(boolean moduleSwitch, int start, int end) {
        return "{\"module_switch\":" + moduleSwitch + ",\"gray_info\":{\"start_range\":" + start
                + ",\"end_range\":" + end + "}}";
    }
}
