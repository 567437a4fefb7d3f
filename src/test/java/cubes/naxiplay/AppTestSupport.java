package cubes.naxiplay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import cubes.naxiplay.screens.MainActivity;
import naxi.core.common.App;
import naxi.core.common.player_service.NaxiRadioController;
import naxi.stub.backend.RadioBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part for the app tests: the local radio backend, the launch through the launcher
 * intent, main-looper turns on Robolectric's clock while the app's threads and the backend run,
 * and looking up what is on screen.
 */
public final class AppTestSupport {

    private static boolean sConfigLoaded;

    private AppTestSupport() {
    }

    /** Launches MainActivity as the launcher does and waits until the config has loaded. */
    public static ActivityController<MainActivity> launch() {
        RadioBackend.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, launcher).setup();
        MainActivity activity = controller.get();
        waitUntil(() -> activity.findViewById(R.id.bottomNavigation).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.refresh).getVisibility() == View.VISIBLE);
        idle(300);
        sConfigLoaded = activity.findViewById(R.id.bottomNavigation).getVisibility() == View.VISIBLE;
        return controller;
    }

    /** Runs the main looper for about ms of Robolectric's clock, letting other threads work. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitUntil(BooleanSupplier condition) {
        Instant deadline = Instant.now().plusSeconds(20);
        while (!condition.getAsBoolean()) {
            if (Instant.now().isAfter(deadline)) fail("condition not met in time");
            idle(50);
        }
    }

    public static Fragment currentFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The app-wide controller the screens play through (created at the config load). */
    public static NaxiRadioController radio() {
        return ((App) RuntimeEnvironment.getApplication()).getCompositionRoot().getNaxiRadioController(null);
    }

    /**
     * Disconnects the app's controller, so the service goes and releases its session (media3 keeps
     * session ids in a static map: a service left over from an earlier test fails the next one's
     * with "Session ID must be unique"). Call it after each test that launches.
     */
    public static void release() {
        if (RuntimeEnvironment.getApplication() == null || !sConfigLoaded) return;
        sConfigLoaded = false;
        radio().disconnect();
        idle(500);
    }

    /** Clicks the shown text, or the nearest of its parents that takes clicks, and lets it act. */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) fail("not on screen: " + text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle(100);
    }

    /** The first shown view whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
