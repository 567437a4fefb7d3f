/*
 * Drives MainActivity under Robolectric to check the bottom playback bar, which stays hidden until
 * something plays, then shows what is playing, pauses from its own button and opens a screen when
 * tapped. The single test goes through Home, the Mojih 50 screen, a gift and a podcast episode. At
 * each detail screen, assertHiddenOver checks that the bar is gone while that screen is current
 * and returns after back. The test sets mActivity and mBar first, and the helpers read them, so
 * the helpers work only after that point.
 */
package cubes.naxiplay.player;

import static cubes.naxiplay.AppTestSupport.currentFragment;
import static cubes.naxiplay.AppTestSupport.idle;
import static cubes.naxiplay.AppTestSupport.launch;
import static cubes.naxiplay.AppTestSupport.radio;
import static cubes.naxiplay.AppTestSupport.clickText;
import static cubes.naxiplay.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cubes.naxiplay.AppTestSupport;
import cubes.naxiplay.R;
import cubes.naxiplay.screens.MainActivity;
import cubes.naxiplay.screens.mojih50.Mojih50Fragment;
import cubes.naxiplay.screens.player.PlayerFragment;
import cubes.naxiplay.screens.single_podcast.SinglePodcastFragment;
import cubes.naxiplay.screens.single_reward.SingleRewardFragment;

import naxi.core.PlaybackServiceTest.SentAnalytics;
import naxi.core.RealtimeShadowAudioTrack;
import naxi.core.common.player_service.NaxiRadioController;
import naxi.core.domain.model.Station;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mini player bar of MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealtimeShadowAudioTrack.class, SentAnalytics.class})
public class MiniPlayerTest {

    // Set at the start of the test; text and assertHiddenOver look views up through it.
    private MainActivity mActivity;
    private View mBar;

    // Runs AppTestSupport.disconnect after every test, whether it passed or failed.
    @After
    public void tearDown() {
        AppTestSupport.disconnect();
    }

    @Test
    public void showsStationOrEpisodePlaysPausesOpensAndHidesOverDetailScreens() {
        mActivity = launch().get();
        NaxiRadioController radio = radio();
        View root = mActivity.getWindow().getDecorView();
        mBar = mActivity.findViewById(R.id.playerView);
        // Nothing has played yet, so the bar starts out GONE.
        assertEquals(View.GONE, mBar.getVisibility());

        RecyclerView home = mActivity.findViewById(R.id.recyclerView);
        waitUntil(() -> home.findViewHolderForAdapterPosition(0) != null);
        // The first Home row is a station whose click both starts playback and opens the Player,
        // which is why assertHiddenOver expects PlayerFragment next.
        home.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> radio.getState().isPlaying);
        assertHiddenOver(PlayerFragment.class);
        // Captured while playing, so the id can later be compared with what the Player resumes.
        Station station = radio.getState().station;
        assertEquals(station.nowPlaying.artist, text(R.id.artist));
        assertEquals(station.nowPlaying.song, text(R.id.songTitle));
        waitUntil(() -> ((ImageView) mActivity.findViewById(R.id.image)).getDrawable() != null);

        // Pausing from the bar's own button first means the wait after the next tap shows that
        // opening the Player restarted playback.
        mActivity.findViewById(R.id.playPause).performClick();
        waitUntil(() -> !radio.getState().isPlaying);
        mBar.performClick();
        waitUntil(() -> radio.getState().isPlaying);   // the Player resumes its station
        assertTrue(currentFragment(mActivity) instanceof PlayerFragment);
        assertEquals(station.id, radio.getState().station.id);
        // Back leaves the Player, and the idle lets that transaction settle before the tab switch.
        mActivity.onBackPressed();
        idle(100);

        // The station is still loaded here, so the bar has content to show again each time a
        // detail screen is left.
        mActivity.findViewById(R.id.bottomPodcast).performClick();
        waitUntil(() -> AppTestSupport.findText(root, "Mojih 50") != null);
        clickText(root, "Mojih 50");
        assertHiddenOver(Mojih50Fragment.class);
        mActivity.findViewById(R.id.bottomGifts).performClick();
        waitUntil(() -> AppTestSupport.findText(root, "Ulaznice za koncert") != null);
        clickText(root, "Ulaznice za koncert");
        assertHiddenOver(SingleRewardFragment.class);

        // Playing an episode puts the podcast title in the artist view and the episode title in
        // the song view, as the asserts below check.
        mActivity.findViewById(R.id.bottomPodcast).performClick();
        waitUntil(() -> AppTestSupport.findText(root, "Jutarnji program") != null);
        clickText(root, "Jutarnji program");
        waitUntil(() -> AppTestSupport.findText(root, "Prvi korak") != null);
        clickText(root, "Prvi korak");
        // currentPosition above 0 waits for audio to actually advance, not only for the playing
        // flag.
        waitUntil(() -> radio.getState().episode != null && radio.getState().isPlaying && radio.getState().currentPosition > 0);
        assertHiddenOver(SinglePodcastFragment.class);
        assertEquals("Jutarnji program", text(R.id.artist));
        assertEquals("Prvi korak", text(R.id.songTitle));
        // With an episode loaded, tapping the bar leads to the single-podcast screen instead of
        // the Player.
        mBar.performClick();
        idle(100);
        assertTrue(currentFragment(mActivity) instanceof SinglePodcastFragment);
    }

    /** Hidden while the detail screen is on, shown again once back leaves it. */
    private void assertHiddenOver(Class<? extends Fragment> screen) {
        // Lets the pending fragment transaction and the bar's visibility change run before
        // checking.
        idle(100);
        assertTrue(screen.isInstance(currentFragment(mActivity)));
        assertEquals(View.GONE, mBar.getVisibility());
        // Back pops the detail screen, after which the bar must be VISIBLE again.
        mActivity.onBackPressed();
        idle(100);
        assertEquals(View.VISIBLE, mBar.getVisibility());
    }

    // Searches the whole activity, so it reaches the bar's artist and songTitle views whichever
    // fragment is current.
    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }
}
