/*
 * Opens podcasts from the Podcasts tab to check a detail screen's texts, episode rows, share
 * intent and back button. It also likes and unlikes podcasts and checks that they appear under
 * Sačuvano on the tab and on Mojih 50. The test reuses openPodcasts, list and podcastRows from
 * PodcastsTest, and the fixed-row counts of 4 and 3 match those two screens. open waits for the
 * detail fragment and its list; toggleLike chains open, the heart, back and a wait for the list
 * again.
 */
package cubes.naxiplay.podcasts;

import static cubes.naxiplay.AppTestSupport.clickText;
import static cubes.naxiplay.AppTestSupport.currentFragment;
import static cubes.naxiplay.AppTestSupport.currentView;
import static cubes.naxiplay.AppTestSupport.findText;
import static cubes.naxiplay.AppTestSupport.idle;
import static cubes.naxiplay.AppTestSupport.rowTexts;
import static cubes.naxiplay.AppTestSupport.waitUntil;
import static cubes.naxiplay.podcasts.PodcastsTest.list;
import static cubes.naxiplay.podcasts.PodcastsTest.openPodcasts;
import static cubes.naxiplay.podcasts.PodcastsTest.podcastRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import cubes.naxiplay.AppTestSupport;
import cubes.naxiplay.R;
import cubes.naxiplay.screens.MainActivity;
import cubes.naxiplay.screens.podcasts.PodcastsFragment;
import cubes.naxiplay.screens.single_podcast.SinglePodcastFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SinglePodcastTest {

    @After
    public void disconnect() {
        AppTestSupport.disconnect();
    }

    @Test
    public void podcastShowsDetailsAndEpisodesSharesAndGoesBack() {
        MainActivity activity = openPodcasts();
        View screen = open(activity, "Sportski utorak");
        assertEquals("Sportski utorak", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("Nikola Ilić", ((TextView) screen.findViewById(R.id.authorName)).getText().toString());
        assertEquals("Nedelja u sportu za pola sata.", ((TextView) screen.findViewById(R.id.description)).getText().toString());
        // Each episode row reads as title and length.
        assertEquals(Arrays.asList("Zimska pauza / 02:20", "Derbi / 02:40"), rowTexts(screen.findViewById(R.id.recyclerView)));
        waitUntil(() -> ((ImageView) screen.findViewById(R.id.image)).getDrawable() != null);

        screen.findViewById(R.id.sharePodcast).performClick();
        // The chooser is read from the activity's shadow, and its action is asserted before the
        // SEND intent inside it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.radio.example/podcasts/sportski-utorak", send.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.back).performClick();
        idle(300);
        assertTrue(currentFragment(activity) instanceof PodcastsFragment);
    }

    /**
     * A like shows under Sačuvano on the Podcasts tab and on Mojih 50 (whose podcast reads its
     * episodes from mojih50/{id}/episodes); each reload comes back to Popularno.
     */
    @Test
    public void likeAndUnlikeShowInTheFavouritesFilters() {
        MainActivity activity = openPodcasts();
        // After the like and back, the tab reloads to Popularno, so Sačuvano has to be chosen
        // again.
        toggleLike(activity, "Sportski utorak");
        clickText(list(activity), "Sačuvano");
        assertEquals(Arrays.asList("Sportski utorak / Nikola Ilić"), podcastRows(activity, 4));

        clickText(list(activity), "Mojih 50");
        waitUntil(() -> findText(currentView(activity), "Mojih 50: Milica") != null);
        // toggleLike returns the episodes read before the heart is tapped, which shows that a
        // Mojih 50 podcast loads its own episodes.
        assertEquals(Arrays.asList("Detinjstvo / 02:30", "Prva turneja / 02:40", "Danas / 02:20"),
                toggleLike(activity, "Mojih 50: Milica"));
        clickText(list(activity), "Sačuvano");
        assertEquals(Arrays.asList("Mojih 50: Milica / Milica Stanković"), podcastRows(activity, 3));

        // A second toggle unlikes; the reloaded list is back on Popularno with both shows, and
        // Sačuvano is empty again.
        toggleLike(activity, "Mojih 50: Milica");
        assertEquals(Arrays.asList("Mojih 50: DJ Ivan / DJ Ivan / Mojih 50: Milica / Milica Stanković"), podcastRows(activity, 3));
        clickText(list(activity), "Sačuvano");
        assertEquals(Arrays.asList("Nema sačuvanih emisija"), podcastRows(activity, 3));
    }

    private static View open(MainActivity activity, String podcast) {
        clickText(list(activity), podcast);
        // isShown also needs the list attached and visible, which is more than the fragment being
        // current.
        waitUntil(() -> currentFragment(activity) instanceof SinglePodcastFragment
                && currentView(activity).findViewById(R.id.recyclerView).isShown());
        // Gives the episode rows time to bind before callers read them.
        idle(300);
        return currentView(activity);
    }

    /** Opens the podcast, taps the heart and goes back to the list; gives the episodes shown. */
    private static List<String> toggleLike(MainActivity activity, String podcast) {
        View screen = open(activity, podcast);
        // Read before the heart is tapped, while the detail screen is still in front.
        List<String> episodes = rowTexts(screen.findViewById(R.id.recyclerView));
        screen.findViewById(R.id.likePodcast).performClick();
        screen.findViewById(R.id.back).performClick();
        // Waits both for the detail screen to leave and for the podcast's name in the reloaded
        // list, so a following clickText finds it.
        waitUntil(() -> !(currentFragment(activity) instanceof SinglePodcastFragment)
                && findText(currentView(activity), podcast) != null);
        idle(300);
        return episodes;
    }
}
