/*
 * Drives the app under Robolectric the way the system would: it starts the launcher activity found
 * through the package manager, then loops up to 100 steps, opening each activity the current
 * screen starts and printing the activities and toasts it sees. Each step advances the main looper
 * 50 ms and also sleeps 50 ms of real time, so background threads such as HTTP calls can answer.
 * After the loop it prints the last screen and the fragments it holds, such as a dialog.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the Android system's part. It launches the manifest's launcher activity, streams
 * the log to stdout, runs the main looper for a few seconds, opens each activity that a screen
 * starts, and prints every activity opened and every toast shown. Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println(">>> application started: " + app.getClass().getName());
        // Launch intent for the manifest's launcher activity.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> screen = null;
        int toasts = 0;
        for (int step = 0; step < 100; step++) {
            if (next != null) {
                System.out.println(">>> activity opened: " + next.getComponent().getClassName());
                // The previous screen is paused and stopped like a covered activity, and destroyed
                // only if it has called finish.
                if (screen != null) {
                    screen.pause().stop();
                    if (screen.get().isFinishing()) {
                        screen.destroy();
                    }
                }
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // setup runs create, start, postCreate and resume, then makes the activity
                // visible.
                screen = Robolectric.buildActivity(type, next).setup();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            // toasts counts those already printed; each toast shown since the last step is printed
            // with the newest toast's text.
            for (; toasts < ShadowToast.shownToastCount(); toasts++) {
                System.out.println(">>> toast shown: " + ShadowToast.getTextOfLatestToast());
            }
            // Takes the activity started during this step, if any, and removes it from the queue
            // so it is opened once.
            next = shadowOf(app).getNextStartedActivity();
        }
        System.out.println(">>> screen now: " + screen.get().getClass().getName());
        for (Fragment fragment : screen.get().getFragmentManager().getFragments()) {
            System.out.println(">>> showing: " + fragment.getClass().getName());
        }
    }
}
