package cubes.naxiplay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cubes.naxiplay.screens.MainActivity;
import naxi.core.common.App;
import naxi.core.common.Tools;
import naxi.core.common.player_service.NaxiRadioController;
import naxi.core.data.source.remote.networking.model.NowPlayingApi;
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

    private static boolean sLaunched;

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
        sLaunched = true;
        waitUntil(() -> activity.findViewById(R.id.bottomNavigation).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.refresh).getVisibility() == View.VISIBLE);
        idle(300);
        return controller;
    }

    /**
     * Ends the app's connection to NaxiPlayService, which Robolectric then destroys, releasing its
     * media session: media3 refuses a second session under the same id in the next test. For @After
     * of tests that launched the app.
     */
    public static void disconnect() {
        if (!sLaunched) return;
        sLaunched = false;
        radio().disconnect();
        idle(500);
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

    /** The view of the screen in the fragment container. */
    public static View currentView(MainActivity activity) {
        return currentFragment(activity).requireView();
    }

    /** The app-wide controller the screens play through (created at the config load). */
    public static NaxiRadioController radio() {
        return ((App) RuntimeEnvironment.getApplication()).getCompositionRoot().getNaxiRadioController(null);
    }

    /**
     * The song the radio backend's feed gives for the station now, "artist - title" decoded as the
     * app decodes it. Read anew at each call: the feed moves on with the wall clock.
     */
    public static String songOnFeed(String stationId) {
        try (Reader in = new InputStreamReader(new URL(RadioBackend.start() + "/nowplaying/" + stationId + ".json")
                .openStream(), StandardCharsets.UTF_8)) {
            NowPlayingApi song = new Gson().fromJson(in, NowPlayingApi[].class)[0];
            return Tools.getDecodedText(song.artist) + " - " + Tools.getDecodedText(song.title);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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

    /** Clicks the view that handles clicks on the shown text (the text's view or a parent). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) fail("not on screen: " + text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle(500); // a list's item animations end
    }

    /** The shown texts of each laid-out row of a list, top to bottom, a row's texts joined by " / ". */
    public static List<String> rowTexts(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            rows.add(String.join(" / ", texts));
        }
        return rows;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
