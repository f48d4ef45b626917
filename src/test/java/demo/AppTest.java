/*
 * Robolectric tests for the demo app: application start, SDK init callbacks, the splash screen's
 * config fetch and ad outcomes, the crash hook, and the age dialog. setUp points both the app
 * server and the SDK at a local TestSupport.Server, presets qlRewardTime to 3 and has the ad
 * service answer with an ad. Tests switch LGMediationAdService.testAnswer or
 * LGSDKCore.testInitFails to take other paths, and tearDown restores both. Splash tests end in
 * assertOpensMain, which waits until the splash has started MainActivity and is finishing.
 */
package demo;

import static demo.TestSupport.logCount;
import static demo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;

import com.jallalor.fuweng.R;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.LGSDKDevKit;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private MyApplication app;
    private TestSupport.Server server;

    @Before
    public void setUp() throws Exception {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        server = new TestSupport.Server();
        // HttpModel builds its URLs from this, so initApp goes to the local server.
        Constants.BASE_URL = server.url();
        System.setProperty("sdk.server", server.url());
        // Known starting value, so a test can tell whether a server reply replaced it.
        Constants.qlRewardTime = "3";
        LGMediationAdService.testAnswer = LGMediationAdService.ANSWER_AD;
    }

    @After
    public void tearDown() {
        server.close();
        LGMediationAdService.testAnswer = LGMediationAdService.ANSWER_AD;
        // These statics would otherwise carry over into the next test in the sandbox.
        LGSDKCore.testInitFails = false;
    }

    @Test
    public void appStartReadsVersionCodeAndRegistersCallbacks() {
        // onCreate has to overwrite this: afterwards the version code is 100, the value the
        // initApp request sends.
        Constants.versionCode = "281";
        // Cleared first so the non-null check shows that onCreate registered it.
        LGSDKDevKit.getRealNameManager().antiAddictionGlobalCallback = null;
        app.onCreate();
        assertEquals("100", Constants.versionCode);
        assertNotNull(LGSDKDevKit.getRealNameManager().antiAddictionGlobalCallback);
        assertNotNull(LGSDKDevKit.getRealNameManager().globalRealNameAuthCallback);
    }

    @Test
    public void sdkInitTellsListenerThenChecksRealNameAndReadsAbConfig() throws Exception {
        final int[] answers = new int[2];
        // Each counter records how often its callback ran; one success and no error are expected.
        app.init(new SdkInitListener() {
            @Override
            public void onSuccess() {
                answers[0]++;
            }

            @Override
            public void onError() {
                answers[1]++;
            }
        });
        // Waiting for the real-name check log gives init time to finish and call the listener.
        waitFor(() -> logCount("5555", "isRealNameVaild onsuc:false.isAdult:false") == 1);
        assertEquals(1, answers[0]);
        assertEquals(0, answers[1]);
        assertTrue(logCount("5555", "abResult = {\"group\":\"default\"}") > 0);
    }

    @Test
    public void splashTakesConfigFromServerThenShowsAdAndOpensMain() throws Exception {
        // Success reply; the splash copies data.qlRewardTime, 7, into Constants.
        server.reply(200, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"qlRewardTime\":\"7\"}}");
        assertOpensMain(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals("7", Constants.qlRewardTime);
        // Exactly one initApp request with appId, versionCode 100 and the package name; other
        // requests to the same server are filtered out.
        assertEquals(1, server.requests.stream().filter(request -> request.equals(
                "/initApp appId=YOUR_XYX_APP_ID&versionCode=100&packageName=com.jallalor.fuweng")).count());
    }

    @Test
    public void splashKeepsConfigOnServerErrorOrNoServer() throws Exception {
        // Non-zero code: the data is ignored and msg is logged as an error.
        server.reply(200, "{\"code\":1,\"msg\":\"bad\",\"data\":{\"qlRewardTime\":\"7\"}}");
        assertOpensMain(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(1, logCount("555555", "onError bad"));
        // With the server closed the request fails; the splash still opens main, and qlRewardTime
        // keeps 3 through both failures.
        server.close();
        assertOpensMain(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals("3", Constants.qlRewardTime);
    }

    @Test
    public void splashAdErrorShowsMessageAndOpensMain() throws Exception {
        // The ad load error's message is shown as a toast before main opens.
        LGMediationAdService.testAnswer = LGMediationAdService.ANSWER_ERROR;
        assertOpensMain(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals("stand-in ad error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashOpensMainWhenSdkInitOrAdShowFails() throws Exception {
        // A failed init alone must still lead to main; next, init succeeds but the loaded ad fails
        // to show.
        LGSDKCore.testInitFails = true;
        assertOpensMain(Robolectric.buildActivity(SplashActivity.class).setup().get());
        LGSDKCore.testInitFails = false;
        LGMediationAdService.testAnswer = LGMediationAdService.ANSWER_SHOW_FAIL;
        assertOpensMain(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The logged code is the one reported when the ad failed to show.
        assertEquals(1, logCount("5555", "onAdShowFail code = -1"));
    }

    @Test
    public void splashWithoutAdAnswerOpensMainAfterThreeSeconds() throws Exception {
        // The ad service never calls back, so only the splash's own timer can move on.
        LGMediationAdService.testAnswer = LGMediationAdService.ANSWER_NOTHING;
        // Not made visible: screen frames would move the clock on while the config is fetched.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
        // The config request gets a 404 and reports an error; timing starts only once that is
        // logged.
        waitFor(() -> logCount("555555", "onError") == 1);
        // At 2999 ms nothing has started; the last 1 ms reaches the 3000 ms timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertOpensMain(splash);
    }

    @Test
    public void splashShownAgainAfterStopOpensMainOnceAndDropsLateAd() throws Exception {
        // No looper idles here, so SDK init, the config and the ad all answer after the user is back.
        ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        // Stopped before any answer arrives; nothing may start while the splash is in the
        // background.
        splash.pause().stop();
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        // Back in front, the answers arrive and main opens once.
        splash.restart().resume();
        assertOpensMain(splash.get());
        // The ad loads after main has opened; it must start nothing more and is never shown.
        waitFor(() -> logCount("5555", "开屏广告请求成功") == 1);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        assertEquals(0, logCount("5555", "showSplashAd"));
    }

    @Test
    public void crashHookLogsThenHandsOnToPreviousHandler() {
        final Throwable[] handed = new Throwable[1];
        // Saved so the finally block can put it back for other tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed[0] = ex);
            // catchCrash wraps the current default handler, here the recording lambda, and
            // forwards each crash to it.
            app.catchCrash();
            RuntimeException crash = new RuntimeException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handed[0]);
            // The LGSDK log line holds the message, then the stack trace, starting at a frame in
            // this test class.
            assertEquals(1, logCount("LGSDK", ":\nboom\njava.lang.RuntimeException: boom\n\tat demo.AppTest"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void launchOpensSplash() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SplashActivity.launch(main);
        assertEquals(SplashActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainShowsAgeDialogThatAgreeDismisses() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment shown in MainActivity.onCreate is found by the tag it was shown
        // with.
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("AgeDialog");
        assertTrue(dialog.getDialog().isShowing());
        // Clicking agree_btn dismisses the dialog; after the next idle the fragment is gone.
        dialog.getView().findViewById(R.id.agree_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getFragmentManager().findFragmentByTag("AgeDialog"));
    }

    private static void assertOpensMain(Activity splash) throws Exception {
        // Polls for up to five seconds until the splash has started an activity.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Finishing shows the splash does not stay behind MainActivity.
        assertTrue(splash.isFinishing());
    }
}
