/*
 * Drives the app from its launcher intent without the shared test helpers. It starts the local
 * radio backend and looks up the activity class named by the launcher intent. It then turns the
 * main looper in 100 ms steps until Home's list has items or 30 seconds of wall time have passed.
 * After thirty more turns it prints every visible non-empty text of the window and draws the decor
 * view into a PNG under target. It asserts nothing: if Home stays empty, the loop just stops at
 * the deadline and the output shows whatever is on screen.
 */
package cubes.naxiplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.Instant;

import naxi.stub.backend.RadioBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the host's part only. Starts the local radio backend, launches the app through its
 * launcher intent, waits until Home shows its stations, prints the texts on screen and saves a
 * screenshot to target/start.png.
 * mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h860dp")
public class StartExample {

    @Test
    public void start() throws Exception {
        RadioBackend.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher's component names the activity class, so the test never names MainActivity;
        // the cast is unchecked because Class.forName returns Class<?>.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass =
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();

        // The deadline is on the wall clock because Robolectric's clock moves only when idleFor is
        // called; each pass adds 100 ms to it and sleeps 20 ms so the backend and the app's worker
        // threads can answer.
        Instant deadline = Instant.now().plusSeconds(30);
        RecyclerView home;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // The list is looked up again on each pass, since it may not exist until Home's
            // fragment is attached and laid out.
            home = activity.findViewById(R.id.recyclerView);
        } while ((home == null || home.getAdapter() == null || home.getAdapter().getItemCount() == 0)
                && Instant.now().isBefore(deadline));
        // a few more turns for the now-playing texts and the images
        for (int i = 0; i < 30; i++) {
            // Thirty passes add about 3 s of Robolectric time and about 600 ms of wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, set by the w400dp-h860dp qualifiers;
        // NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE cuts off its whole subtree, so the children of a hidden
        // layout print nothing even when they are VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
