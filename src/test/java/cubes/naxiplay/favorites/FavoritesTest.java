/*
 * Exercises Favourites through the whole app against the local backend. The first test checks that
 * the screen is empty before anything is liked, that liking a station and its current song in the
 * Player fills both sections, and that a saved station opens the Player with the FAVORITES source.
 * The second test points the naxi.firestore property at a missing file, so loading fails on Home
 * and on Favourites. It then clears the property and expects refresh to reach the empty list.
 */
package cubes.naxiplay.favorites;

import static cubes.naxiplay.AppTestSupport.currentFragment;
import static cubes.naxiplay.AppTestSupport.currentView;
import static cubes.naxiplay.AppTestSupport.idle;
import static cubes.naxiplay.AppTestSupport.launch;
import static cubes.naxiplay.AppTestSupport.radio;
import static cubes.naxiplay.AppTestSupport.rowTexts;
import static cubes.naxiplay.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import cubes.naxiplay.AppTestSupport;
import cubes.naxiplay.R;
import cubes.naxiplay.screens.MainActivity;
import cubes.naxiplay.screens.favorites.FavoritesFragment;
import cubes.naxiplay.screens.home.HomeFragment;
import cubes.naxiplay.screens.player.PlayerFragment;

import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FavoritesTest {

    @After
    public void disconnect() {
        AppTestSupport.disconnect();
    }

    /**
     * Empty from Home; after liking the top station and its song in the Player, the playlist icon
     * shows both, and the station opens its Player.
     */
    @Test
    public void favouritesShowLikedStationAndSongAndOpenThePlayer() {
        MainActivity activity = launch().get();
        // Home's list needs a laid-out row before its first row can be clicked below.
        waitUntil(() -> list(activity).getChildCount() > 0);
        currentView(activity).findViewById(R.id.favorites).performClick();
        waitUntil(() -> currentFragment(activity) instanceof FavoritesFragment
                && currentView(activity).findViewById(R.id.emptyList).isShown());
        currentView(activity).findViewById(R.id.back).performClick();
        idle(300);
        assertTrue(currentFragment(activity) instanceof HomeFragment);

        // Row 0 is the top FM station; the final assertions expect its id to be "naxi".
        list(activity).getChildAt(0).performClick();
        // Waiting until nowPlaying differs from DEFAULT ensures the artist and song views already
        // hold the feed's song when it is liked and read.
        waitUntil(() -> currentFragment(activity) instanceof PlayerFragment && radio().getState().station != null
                && radio().getState().station.nowPlaying != Station.NowPlayingSong.DEFAULT);
        View player = currentView(activity);
        player.findViewById(R.id.likeStation).performClick();
        player.findViewById(R.id.likeSong).performClick();
        // The expected text is read from the screen rather than fixed, because the song on the
        // feed changes with the clock.
        String song = ((TextView) player.findViewById(R.id.artist)).getText() + " / "
                + ((TextView) player.findViewById(R.id.song)).getText();
        player.findViewById(R.id.playlist).performClick();
        waitUntil(() -> currentFragment(activity) instanceof FavoritesFragment && list(activity).isShown());
        idle(300);
        // The row holding the nested station list has no shown text of its own, so rowTexts gives
        // an empty string for it between the two section titles.
        assertEquals(Arrays.asList("Sačuvane stanice", "", "Sačuvane pesme", song), rowTexts(list(activity)));

        // Row 1 holds the nested list of saved stations, and only one station was liked.
        RecyclerView stations = list(activity).getChildAt(1).findViewById(R.id.recycleView);
        assertEquals(1, stations.getChildCount());
        stations.getChildAt(0).performClick();
        idle(300);
        Fragment opened = currentFragment(activity);
        assertTrue(opened instanceof PlayerFragment);
        assertEquals("naxi", ((Station) opened.requireArguments().getSerializable("station")).id);
        // The Player is opened with the FAVORITES source, not the source of the screen where the
        // station was first played.
        assertEquals(StationType.FAVORITES, opened.requireArguments().getSerializable("stationType"));
    }

    /** The Firestore stand-in cannot read its seed: Home and Favourites fail; refresh loads again. */
    @Test
    public void refreshAfterFailedLoad() {
        MainActivity activity;
        // The property is set before launch so the load at start reads the missing seed; the
        // finally block clears it even if a wait fails, so later tests do not inherit it.
        System.setProperty("naxi.firestore", "/nonexistent/firestore.json");
        try {
            activity = launch().get();
            waitUntil(() -> currentView(activity).findViewById(R.id.refresh).isShown());
            currentView(activity).findViewById(R.id.favorites).performClick();
            waitUntil(() -> currentFragment(activity) instanceof FavoritesFragment
                    && currentView(activity).findViewById(R.id.refresh).isShown());
        } finally {
            System.clearProperty("naxi.firestore");
        }
        // The property is already cleared, so this reload does not read the missing file and ends
        // on the empty list.
        currentView(activity).findViewById(R.id.refresh).performClick();
        waitUntil(() -> currentView(activity).findViewById(R.id.emptyList).isShown());
    }

    private static RecyclerView list(MainActivity activity) {
        // The list is resolved through the current view on each call, so it finds the list of
        // whichever screen is in the container, Home or Favourites.
        return currentView(activity).findViewById(R.id.recyclerView);
    }
}
