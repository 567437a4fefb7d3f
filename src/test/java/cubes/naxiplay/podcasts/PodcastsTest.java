/*
 * Checks the Podcasts tab and the Mojih 50 screen against the seed data by reading each list row
 * as joined text through rowTexts. The tab's list begins with four fixed rows: the title, the top
 * podcast, the Mojih 50 entry and the filter row. The podcasts of the chosen filter follow, two to
 * a row, and podcastRows drops the fixed rows. openPodcasts, list and podcastRows are
 * package-level static helpers that SinglePodcastTest also calls. The tall screen qualifier lets
 * more rows be laid out at once.
 */
package cubes.naxiplay.podcasts;

import static cubes.naxiplay.AppTestSupport.clickText;
import static cubes.naxiplay.AppTestSupport.currentFragment;
import static cubes.naxiplay.AppTestSupport.currentView;
import static cubes.naxiplay.AppTestSupport.findText;
import static cubes.naxiplay.AppTestSupport.idle;
import static cubes.naxiplay.AppTestSupport.launch;
import static cubes.naxiplay.AppTestSupport.rowTexts;
import static cubes.naxiplay.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import cubes.naxiplay.AppTestSupport;
import cubes.naxiplay.R;
import cubes.naxiplay.screens.MainActivity;
import cubes.naxiplay.screens.podcasts.PodcastsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Podcasts tab and the Mojih 50 screen on the seed: one top podcast (Jutarnji program), three
 * others whose priorities and dates order them differently.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PodcastsTest {

    /**
     * Rows under the default Popularno filter; each string joins a row's texts with " / ", so the
     * first row holds two podcasts and the second holds one.
     */
    private static final List<String> POPULAR = Arrays.asList(
            "Priče iz studija / Ana Jovanović / Sportski utorak / Nikola Ilić", "Zdrav život / Jelena Đorđević");

    @After
    public void disconnect() {
        AppTestSupport.disconnect();
    }

    @Test
    public void podcastsTabShowsTopMojih50AndFilteredPairs() {
        MainActivity activity = openPodcasts();
        // Only the four fixed rows are compared here; the podcasts after them are checked through
        // podcastRows.
        assertEquals(Arrays.asList("Podcast", "Jutarnji program / Marko Petrović / Razgovori i muzika za dobro jutro. / 09:00",
                "Mojih 50", "Popularno / Najnovije / Sačuvano"), rowTexts(list(activity)).subList(0, 4));
        assertEquals(POPULAR, podcastRows(activity, 4));

        // Najnovije sorts the same three podcasts differently, so the pairs change.
        clickText(list(activity), "Najnovije");
        assertEquals(Arrays.asList("Zdrav život / Jelena Đorđević / Priče iz studija / Ana Jovanović",
                "Sportski utorak / Nikola Ilić"), podcastRows(activity, 4));
        clickText(list(activity), "Sačuvano");
        // With nothing liked, Sačuvano shows a single empty-state row.
        assertEquals(Arrays.asList("Nema sačuvanih podkasta"), podcastRows(activity, 4));
    }

    /** The Firestore stand-in cannot read its seed: the tab offers refresh, which loads again. */
    @Test
    public void refreshAfterFailedLoad() {
        MainActivity activity;
        // Points the data source at a path that does not exist, so the first load fails; finally
        // clears it so the refresh and later tests read the normal seed.
        System.setProperty("naxi.firestore", "/nonexistent/firestore.json");
        try {
            activity = launch().get();
            activity.findViewById(R.id.bottomPodcast).performClick();
            waitUntil(() -> currentFragment(activity) instanceof PodcastsFragment
                    && currentView(activity).findViewById(R.id.refresh).isShown());
        } finally {
            System.clearProperty("naxi.firestore");
        }
        // The property is already cleared here, so this second load succeeds.
        currentView(activity).findViewById(R.id.refresh).performClick();
        waitUntil(() -> findText(currentView(activity), "Sportski utorak") != null);
        // A podcast name appearing is not enough; the idle lets the remaining rows bind before
        // they are compared.
        idle(300);
        assertEquals(POPULAR, podcastRows(activity, 4));
    }

    @Test
    public void mojih50ShowsHeaderDescriptionFiltersAndPodcasts() {
        MainActivity activity = openPodcasts();
        // The Mojih 50 screen has no top-podcast or entry rows, just a header, a description and
        // the filters, so three rows are fixed there.
        clickText(list(activity), "Mojih 50");
        waitUntil(() -> findText(currentView(activity), "Milica Stanković") != null);
        idle(300);
        assertEquals(Arrays.asList("Mojih 50", "Kultna emisija ORBIT radija u kojoj poznate ličnosti biraju i "
                        + "komentarišu svojih 50 omiljenih domaćih pesama.", "Popularno / Najnovije / Sačuvano",
                "Mojih 50: DJ Ivan / DJ Ivan / Mojih 50: Milica / Milica Stanković"), rowTexts(list(activity)));

        clickText(list(activity), "Sačuvano");
        assertEquals(Arrays.asList("Nema sačuvanih emisija"), podcastRows(activity, 3));
        // The back button sits in the header row, child 0 of the list.
        list(activity).getChildAt(0).findViewById(R.id.back).performClick();
        idle(300);
        assertTrue(currentFragment(activity) instanceof PodcastsFragment);
    }

    static MainActivity openPodcasts() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.bottomPodcast).performClick();
        // Waits for a podcast from the filtered part of the list, which appears only once loading
        // has finished.
        waitUntil(() -> findText(activity.findViewById(R.id.fragmentContainer), "Sportski utorak") != null);
        idle(300);
        return activity;
    }

    static RecyclerView list(MainActivity activity) {
        // Looks inside the current fragment's view, so the same call follows whichever list screen
        // is in front.
        return currentView(activity).findViewById(R.id.recyclerView);
    }

    /** The rows after the fixed ones (title, top podcasts, Mojih 50 entry, filters). */
    static List<String> podcastRows(MainActivity activity, int fixedRows) {
        // With eight row texts and four fixed rows, the last four are returned as a subList view
        // of rows.
        List<String> rows = rowTexts(list(activity));
        return rows.subList(fixedRows, rows.size());
    }
}
