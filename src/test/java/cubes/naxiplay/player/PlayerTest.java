/*
 * Robolectric tests of the Player screen on a station. The first test plays the first Home station
 * and checks the analytics event, the now-playing texts and how the periodic poll replaces an
 * injected older answer. It then checks play and pause, both like buttons against the favourites
 * managers, share, the playlist button and back. The second test opens a station from Favourites
 * to check a song like sent before any now-playing data. The third checks that a station chosen
 * while another plays still starts when the playing one reports first. The click and text helpers
 * assert that the Player is the current fragment before they touch a view.
 */
package cubes.naxiplay.player;

import static cubes.naxiplay.AppTestSupport.currentFragment;
import static cubes.naxiplay.AppTestSupport.idle;
import static cubes.naxiplay.AppTestSupport.launch;
import static cubes.naxiplay.AppTestSupport.radio;
import static cubes.naxiplay.AppTestSupport.songOnFeed;
import static cubes.naxiplay.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cubes.naxiplay.AppTestSupport;
import cubes.naxiplay.R;
import cubes.naxiplay.screens.MainActivity;
import cubes.naxiplay.screens.favorites.FavoritesFragment;
import cubes.naxiplay.screens.home.HomeFragment;
import cubes.naxiplay.screens.player.PlayerFragment;

import naxi.core.PlaybackServiceTest.SentAnalytics;
import naxi.core.RealtimeShadowAudioTrack;
import naxi.core.common.App;
import naxi.core.common.di.CompositionRoot;
import naxi.core.common.player_service.NaxiRadioController;
import naxi.core.data.source.local.model.Song;
import naxi.core.domain.model.NowPlaying;
import naxi.core.domain.model.Station;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Player screen: a station opened from Home or Favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealtimeShadowAudioTrack.class, SentAnalytics.class})
public class PlayerTest {

    // Read from the Robolectric application, so tests can seed and check favourites and local data
    // directly.
    private final CompositionRoot mRoot = ((App) RuntimeEnvironment.getApplication()).getCompositionRoot();
    private MainActivity mActivity;

    @After
    public void tearDown() {
        AppTestSupport.disconnect();
    }

    @Test
    public void openedStationPlaysShowsNowPlayingAndItsButtonsWork() {
        // sEvents is static, so it is cleared before launch to hold only this test's events.
        SentAnalytics.sEvents.clear();
        mActivity = launch().get();
        NaxiRadioController radio = radio();
        RecyclerView home = mActivity.findViewById(R.id.recyclerView);
        waitUntil(() -> home.findViewHolderForAdapterPosition(0) != null);
        home.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waiting past DEFAULT means the first now-playing answer has arrived, so the texts
        // compared below hold real data.
        waitUntil(() -> radio.getState().isPlaying
                && radio.getState().station.nowPlaying != Station.NowPlayingSong.DEFAULT);
        Station station = radio.getState().station;
        assertEquals("naxi", station.id);
        assertTrue(SentAnalytics.sEvents.contains("radio_stanica Bundle[{stanica=Naxi radio}]"));
        assertEquals(station.nowPlaying.artist, text(R.id.artist));
        assertEquals(station.nowPlaying.song, text(R.id.song));
        // an older answer on screen is replaced by the poll every songRefreshInterval (10 s)
        radio.onLoadNowPlayingListSuccess(new NowPlaying("naxi", "Stari", "Podatak"));
        // The injected answer shows at once; the wait below then needs the poll to bring back the
        // feed's song, which is compared as "artist - song".
        assertEquals("Stari", text(R.id.artist));
        waitUntil(() -> songOnFeed("naxi").equals(text(R.id.artist) + " - " + text(R.id.song)));

        // The play button toggles, so the first tap pauses and the second resumes.
        click(R.id.play);
        waitUntil(() -> !radio.getState().isPlaying);
        click(R.id.play);
        waitUntil(() -> radio.getState().isPlaying);

        // Each like button toggles, so every pair of taps leaves the favourites as they were.
        click(R.id.likeStation);
        assertTrue(mRoot.getFavoriteStationsManager().isStationInFavorites("naxi"));
        click(R.id.likeStation);
        assertFalse(mRoot.getFavoriteStationsManager().isStationInFavorites("naxi"));
        // Built from the texts on screen before the tap, so it is the key the song manager is
        // queried with.
        Song song = new Song(text(R.id.artist), text(R.id.song));
        click(R.id.likeSong);
        assertTrue(mRoot.getFavoriteSongsManager().isSongInFavorites(song));
        click(R.id.likeSong);
        assertFalse(mRoot.getFavoriteSongsManager().isSongInFavorites(song));

        click(R.id.shareStation);
        // Share starts a chooser whose EXTRA_INTENT carries the SEND intent with the station's
        // share text.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(station.share, send.getStringExtra(Intent.EXTRA_TEXT));

        // The playlist button opens Favourites; back returns to the Player, whose own back button
        // then returns to Home.
        click(R.id.playlist);
        idle(100);
        assertTrue(currentFragment(mActivity) instanceof FavoritesFragment);
        mActivity.onBackPressed();
        idle(100);
        click(R.id.back);
        idle(100);
        assertTrue(currentFragment(mActivity) instanceof HomeFragment);
    }

    /**
     * Opened from Favourites, whose stations carry no song yet: a song liked before the first
     * now-playing answer gives the toast and saves nothing; once the answer is in, it is saved.
     */
    @Test
    public void songLikedBeforeNowPlayingArrivesShowsToast() {
        mActivity = launch().get();
        // Saved before the Favourites tab opens, so its list has exactly one row to tap.
        mRoot.getFavoriteStationsManager().saveStationToFavorites("topfm");
        currentFragment(mActivity).requireView().findViewById(R.id.favorites).performClick();
        waitUntil(() -> mActivity.findViewById(R.id.recycleView) != null
                && ((RecyclerView) mActivity.findViewById(R.id.recycleView)).getChildCount() == 1);
        ((RecyclerView) mActivity.findViewById(R.id.recycleView)).getChildAt(0).performClick();
        // Makes the Player current at once, so the like below lands before any now-playing answer.
        mActivity.getSupportFragmentManager().executePendingTransactions();

        click(R.id.likeSong);
        // Without song data the tap only raises the toast, and the favourite songs stay empty.
        assertEquals("Trenutno nema informacija o pesmi", ShadowToast.getTextOfLatestToast());
        assertTrue(mRoot.getFavoriteSongsManager().getFavoriteSongs().isEmpty());
        // Once the answer replaces DEFAULT, the same tap saves the song shown.
        waitUntil(() -> radio().getState().station.nowPlaying != Station.NowPlayingSong.DEFAULT);
        click(R.id.likeSong);
        assertEquals(text(R.id.artist), mRoot.getFavoriteSongsManager().getFavoriteSongs().get(0).artist);
    }

    /**
     * A station opened while another plays starts, though the playing one reports a new song before
     * the stations have loaded (fetched anew: the stored data version is older than the config's).
     */
    @Test
    public void stationOpenedWhileAnotherPlaysStartsThoughThePlayingOneReportsFirst() {
        mActivity = launch().get();
        NaxiRadioController radio = radio();
        RecyclerView home = mActivity.findViewById(R.id.recyclerView);
        waitUntil(() -> home.findViewHolderForAdapterPosition(0) != null);
        home.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> radio.getState().isPlaying && "naxi".equals(radio.getState().station.id));
        // topfm is added to favourites while naxi is still playing, so the playlist shows that one
        // row.
        mRoot.getFavoriteStationsManager().saveStationToFavorites("topfm");
        click(R.id.playlist);
        waitUntil(() -> mActivity.findViewById(R.id.recycleView) != null
                && ((RecyclerView) mActivity.findViewById(R.id.recycleView)).getChildCount() == 1);
        // A stored version of 0 is older than the config's, so opening the row fetches the
        // stations again and leaves time for the report below to arrive first.
        mRoot.getLocalDataSource().saveDataVersionStation(0);
        ((RecyclerView) mActivity.findViewById(R.id.recycleView)).getChildAt(0).performClick();
        mActivity.getSupportFragmentManager().executePendingTransactions();

        // The report belongs to naxi, the station still playing, and comes in before topfm's data;
        // the wait checks that topfm still ends up playing.
        radio.onLoadNowPlayingListSuccess(new NowPlaying("naxi", "Novi", "Izvođač"));
        waitUntil(() -> radio.getState().isPlaying && "topfm".equals(radio.getState().station.id));
    }

    // Asserts that the Player is current, so click and text fail clearly on any other screen.
    private View screen() {
        assertTrue(currentFragment(mActivity) instanceof PlayerFragment);
        return currentFragment(mActivity).requireView();
    }

    private void click(int id) {
        screen().findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }
}
