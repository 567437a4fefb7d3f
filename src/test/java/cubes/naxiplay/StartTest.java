/*
 * Checks MainActivity's start through AppTestSupport. The remote config load decides whether Home
 * and which bottom tabs appear, a failed load shows refresh instead, and pressing back at Home's
 * root opens a dialog that either keeps or ends the player connection. The config source is picked
 * by the naxi.remoteConfig system property. tearDown clears it so a path set by one test does not
 * reach the next one, and disconnect releases the media session before the next launch.
 */
package cubes.naxiplay;

import static cubes.naxiplay.AppTestSupport.currentFragment;
import static cubes.naxiplay.AppTestSupport.idle;
import static cubes.naxiplay.AppTestSupport.launch;
import static cubes.naxiplay.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cubes.naxiplay.screens.MainActivity;
import cubes.naxiplay.screens.home.HomeFragment;
import naxi.core.common.App;
import naxi.core.common.player_service.NaxiRadioController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        System.clearProperty("naxi.remoteConfig");
        AppTestSupport.disconnect();
    }

    @Test
    public void configLoadsAndHomeOpensWithAllTabs() {
        MainActivity activity = launch().get();

        assertTrue(currentFragment(activity) instanceof HomeFragment);
        // The launch uses the config the app loads by default, and all four tabs must be shown
        // with it.
        for (int id : new int[]{R.id.bottomHome, R.id.bottomPodcast, R.id.bottomGifts, R.id.bottomQuiz}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    /** A failed load shows refresh; the retry loads the config, whose flags pick the tabs. */
    @Test
    public void failedConfigShowsRefreshWhichLoadsAgain() throws Exception {
        // A path to a file that does not exist makes the config load fail; launch still returns,
        // because its wait also ends when refresh becomes visible.
        System.setProperty("naxi.remoteConfig", "/nonexistent/remote_config.json");
        MainActivity activity = launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragmentContainer).getVisibility());

        File config = File.createTempFile("remote_config", ".json");
        config.deleteOnExit();
        // This config turns rewards and quiz off while podcasts stay on, so the tab assertions
        // below show that the flags were read and not just left at their earlier state.
        Files.write(config.toPath(), ("{\"loadData\": true, \"showStations\": true, \"showPodcasts\": true,"
                + " \"showRewards\": false, \"showQuiz\": false, \"songRefreshInterval\": 10}")
                .getBytes(StandardCharsets.UTF_8));
        // The property must change before the click, so the retry reads the new file instead of
        // the missing path.
        System.setProperty("naxi.remoteConfig", config.getPath());
        activity.findViewById(R.id.refresh).performClick();
        // The reload ends over several looper turns, so the test waits for Home instead of
        // asserting right after the click.
        waitUntil(() -> currentFragment(activity) instanceof HomeFragment);

        assertEquals(View.GONE, activity.findViewById(R.id.refresh).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomPodcast).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottomGifts).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottomQuiz).getVisibility());
    }

    @Test
    public void backAtHomeRootAsksToKeepPlaying() {
        MainActivity activity = launch().get();
        NaxiRadioController radio = ((App) RuntimeEnvironment.getApplication())
                .getCompositionRoot().getNaxiRadioController(null);
        // The negative button is later checked by the connection ending, so the controller has to
        // be connected first; otherwise the final assertFalse would pass without testing anything.
        waitUntil(radio::isConnected);

        activity.onBackPressed();
        AlertDialog dialog = exitDialog();
        // The positive button closes the dialog and keeps the connection.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertTrue(radio.isConnected());

        activity.onBackPressed();
        dialog = exitDialog();
        // The negative button closes the dialog and ends the connection to the player.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(radio.isConnected());
    }

    private static AlertDialog exitDialog() {
        // getLatestDialog gives the most recently shown dialog, so the second call sees the dialog
        // from the second back press, not the first one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("DA", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return dialog;
    }
}
