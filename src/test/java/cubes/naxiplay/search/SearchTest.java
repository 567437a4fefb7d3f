/*
 * Robolectric test of the search screen on a tall 400 by 1400 dp screen, so the list has room to
 * lay out the rows that tapRow reaches by adapter position. Search is opened from Home's search
 * bar. The test types into the search field and checks the adapter's item count, the empty state,
 * and which fragment a tapped row opens, with its arguments. After each keystroke the helpers idle
 * for 100 ms, and after each tap for 300 ms.
 */
package cubes.naxiplay.search;

import static cubes.naxiplay.AppTestSupport.currentFragment;
import static cubes.naxiplay.AppTestSupport.findText;
import static cubes.naxiplay.AppTestSupport.idle;
import static cubes.naxiplay.AppTestSupport.launch;
import static cubes.naxiplay.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cubes.naxiplay.AppTestSupport;
import cubes.naxiplay.R;
import cubes.naxiplay.screens.MainActivity;
import cubes.naxiplay.screens.player.PlayerFragment;
import cubes.naxiplay.screens.single_podcast.SinglePodcastFragment;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.Station;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class SearchTest {

    @After
    public void tearDown() {
        // Called after each test so whatever AppTestSupport.disconnect releases does not carry
        // over into other test classes.
        AppTestSupport.disconnect();
    }

    /** Each keystroke filters names (case and accents aside); a tap opens the podcast or the Player. */
    @Test
    public void typingFiltersStationsAndPodcastsAndTapsOpenThem() {
        MainActivity activity = launch().get();
        RecyclerView list = openSearch(activity);
        // "Radio stanice" + 6 stations (priority 0 hidden), "Podkasti" + 4 podcasts
        assertEquals(12, list.getAdapter().getItemCount());

        type(activity, "ZIVOT");
        // "ZIVOT" leaves two items, the Podkasti header and Zdrav život, showing that upper case
        // without accents still matches the accented lower-case name.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(findText(list, "Podkasti"));
        assertNotNull(findText(list, "Zdrav život"));

        // With nothing matched, the list itself is hidden and the separate emptyList view is shown
        // in its place.
        type(activity, "xyz");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyList).getVisibility());

        type(activity, "zdrav");
        // Position 1 is the first result under the section header at position 0.
        Fragment podcast = tapRow(activity, list, 1);
        assertEquals("zdrav-zivot", ((Podcast) podcast.requireArguments().getSerializable("podcast")).id);
        assertEquals(SinglePodcastFragment.class, podcast.getClass());

        // Going back pops the podcast screen. openSearch then finds no searchView to click and
        // only waits for the full list again.
        activity.onBackPressed();
        list = openSearch(activity);
        type(activity, "caf");
        // "caf" leaves the Radio stanice header plus the Café station, so position 1 below is the
        // station row.
        assertEquals(2, list.getAdapter().getItemCount());
        Fragment player = tapRow(activity, list, 1);
        assertEquals(PlayerFragment.class, player.getClass());
        assertEquals("cafe", ((Station) player.requireArguments().getSerializable("station")).id);
        // A station opened from search carries StationType.ALL under the "stationType" argument.
        assertEquals(StationType.ALL, player.requireArguments().getSerializable("stationType"));
    }

    /** Waits until the search screen (opened from Home, or back on top) shows all it found. */
    private static RecyclerView openSearch(MainActivity activity) {
        View searchBar = activity.findViewById(R.id.searchView);
        // The bar exists only on Home. When search is already on top, nothing is clicked.
        if (searchBar != null) searchBar.performClick();
        waitUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // The screen counts as ready only when the search field exists and the adapter holds
            // all 12 unfiltered items.
            return activity.findViewById(R.id.search) != null && list.getAdapter().getItemCount() == 12;
        });
        return activity.findViewById(R.id.recyclerView);
    }

    private static void type(MainActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.search)).setText(text);
        idle(100);
    }

    private static Fragment tapRow(MainActivity activity, RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // then this line throws a NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(300);
        return currentFragment(activity);
    }
}
