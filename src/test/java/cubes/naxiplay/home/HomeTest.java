/*
 * Checks Home against the local radio backend: the station sections, each row's now-playing song,
 * the banner from the remote config, and the buttons to Search, Favourites and Settings. Play
 * counts are seeded through LocalDataSource before launch, so the most-played section has content
 * in a known order. Now-playing text is matched against the backend's playlists.json rather than a
 * fixed song, because the feed's current song depends on the time. Both sides are HTML-decoded the
 * same way before they are compared.
 */
package cubes.naxiplay.home;

import static cubes.naxiplay.AppTestSupport.currentFragment;
import static cubes.naxiplay.AppTestSupport.findText;
import static cubes.naxiplay.AppTestSupport.idle;
import static cubes.naxiplay.AppTestSupport.launch;
import static cubes.naxiplay.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import cubes.naxiplay.AppTestSupport;
import cubes.naxiplay.R;
import cubes.naxiplay.screens.MainActivity;
import cubes.naxiplay.screens.favorites.FavoritesFragment;
import cubes.naxiplay.screens.player.PlayerFragment;
import cubes.naxiplay.screens.search.SearchFragment;
import cubes.naxiplay.screens.settings.SettingsActivity;
import naxi.core.common.App;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;
import naxi.stub.backend.RadioBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeTest {

    @After
    public void tearDown() {
        AppTestSupport.disconnect();
    }

    /**
     * Rows: top FM station, the other FM stations, the most-played title and section, the title of
     * all stations and one row per digital station (priority 0 hidden); each with its now-playing.
     */
    @Test
    public void homeShowsStationSectionsWithNowPlaying() {
        LocalDataSource local = ((App) RuntimeEnvironment.getApplication()).getCompositionRoot().getLocalDataSource();
        // Two plays of dance and one of cafe: only stations with a count above zero are kept,
        // highest count first, so the section holds dance then cafe.
        local.noticePlay("dance");
        local.noticePlay("dance");
        local.noticePlay("cafe");
        MainActivity activity = launch().get();
        // The wait below expects 8 rows: 0 top FM, 1 other FM, 2 most-played title, 3 most-played
        // section, 4 all-stations title, then 5 to 7 for cafe, dance and 80e; it also checks that
        // "Nostalgija radio" is nowhere in the list.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // each station's answer comes on its own, in any order
        waitUntil(() -> list.getAdapter().getItemCount() == 8 && findText(list, "Nostalgija radio") == null
                && showsNowPlaying("naxi", list, 0) && showsNowPlaying("cafe", list, 5)
                && showsNowPlaying("dance", list, 6) && showsNowPlaying("80e", list, 7));

        // Row 1's nested list holds the two FM stations that follow the top one.
        assertEquals(2, ((RecyclerView) row(list, 1).findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertEquals("Najčešće slušane", ((TextView) row(list, 2).findViewById(R.id.title)).getText().toString());
        assertEquals("Sve radio stanice", ((TextView) row(list, 4).findViewById(R.id.title)).getText().toString());

        // the most played first
        RecyclerView mostPlayed = row(list, 3).findViewById(R.id.recycleView);
        // Only dance and cafe were played, so the section has exactly two items.
        assertEquals(2, mostPlayed.getAdapter().getItemCount());
        // Child 0 must be dance, the higher count; the Player's arguments then confirm both that
        // order and the MOST_PLAYED source.
        mostPlayed.getChildAt(0).performClick();
        idle(300);
        PlayerFragment player = (PlayerFragment) currentFragment(activity);
        assertEquals("dance", ((Station) player.requireArguments().getSerializable("station")).id);
        assertEquals(StationType.MOST_PLAYED, player.requireArguments().getSerializable("stationType"));
    }

    @Test
    public void bannerClosesAndButtonsOpenTheirScreens() {
        MainActivity activity = launch().get();
        View banner = activity.findViewById(R.id.remoteConfigMessage);
        // The title and body come from the remote config's message that the app shows as the
        // banner.
        assertNotNull(findText(banner, "Dobrodošli"));
        assertNotNull(findText(banner, "Slušajte nas i osvojite nagrade!"));
        activity.findViewById(R.id.closeMessage).performClick();
        // Closing hides the banner at once, so no looper turn is needed before the check.
        assertEquals(View.GONE, banner.getVisibility());

        activity.findViewById(R.id.searchView).performClick();
        idle(300);
        assertTrue(currentFragment(activity) instanceof SearchFragment);
        // Back returns to Home, so the next button is looked up among Home's views.
        activity.onBackPressed();
        idle(300);

        activity.findViewById(R.id.favorites).performClick();
        idle(300);
        assertTrue(currentFragment(activity) instanceof FavoritesFragment);
        activity.onBackPressed();
        idle(300);

        activity.findViewById(R.id.settings).performClick();
        // Settings is a separate activity, so the test reads the start intent Robolectric recorded
        // instead of checking a fragment.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static View row(RecyclerView list, int position) {
        // The row must be laid out: for a row that is not bound the holder is null and this line
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row at the position shows a song of the station's playlist on the radio backend. */
    private static boolean showsNowPlaying(String stationId, RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row not yet bound returns false, so the surrounding waitUntil tries again instead of
        // failing.
        if (holder == null) return false;
        String artist = ((TextView) holder.itemView.findViewById(R.id.artist)).getText().toString();
        String title = ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString();
        try (InputStreamReader in = new InputStreamReader(
                RadioBackend.class.getResourceAsStream("playlists.json"), StandardCharsets.UTF_8)) {
            // The station's whole playlist is searched because which song is current depends on
            // the clock; any song that matches both artist and title counts.
            for (var song : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray(stationId)) {
                JsonObject s = song.getAsJsonObject();
                if (artist.equals(plain(s.get("artist").getAsString()))
                        && title.equals(plain(s.get("title").getAsString()))) return true;
            }
            return false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String plain(String html) {
        // For non-null input this decodes the same way as Tools.getDecodedText, so "Rock &amp;
        // Roll" becomes "Rock & Roll" on both sides of the comparison.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
