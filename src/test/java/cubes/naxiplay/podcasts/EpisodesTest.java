/*
 * Opens a podcast from the Podcasts tab and plays its second episode. It checks the analytics
 * event, that only the playing row shows a seek bar and a pause icon, that a drag on the seek bar
 * moves playback, and that a second tap on the row pauses it. The test sets mList, and row and
 * icon read it to look rows up by adapter position. The final step ends a drag after
 * radio.disconnect(), and the test passes if that call throws nothing.
 */
package cubes.naxiplay.podcasts;

import static cubes.naxiplay.AppTestSupport.currentFragment;
import static cubes.naxiplay.AppTestSupport.findText;
import static cubes.naxiplay.AppTestSupport.idle;
import static cubes.naxiplay.AppTestSupport.launch;
import static cubes.naxiplay.AppTestSupport.radio;
import static cubes.naxiplay.AppTestSupport.clickText;
import static cubes.naxiplay.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cubes.naxiplay.AppTestSupport;
import cubes.naxiplay.R;
import cubes.naxiplay.screens.MainActivity;

import naxi.core.PlaybackServiceTest.SentAnalytics;
import naxi.core.RealtimeShadowAudioTrack;
import naxi.core.common.player_service.NaxiRadioController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Episodes on the single-podcast screen: play, seek, mark, pause. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealtimeShadowAudioTrack.class, SentAnalytics.class})
public class EpisodesTest {

    // Set once the podcast screen is shown; row and icon depend on it.
    private RecyclerView mList;

    @After
    public void tearDown() {
        AppTestSupport.disconnect();
    }

    @Test
    public void tappedEpisodePlaysSeeksIsMarkedAndPauses() {
        SentAnalytics.sEvents.clear();
        MainActivity activity = launch().get();
        NaxiRadioController radio = radio();
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.bottomPodcast).performClick();
        waitUntil(() -> findText(root, "Jutarnji program") != null);
        clickText(root, "Jutarnji program");
        mList = currentFragment(activity).requireView().findViewById(R.id.recyclerView);
        // Waiting for position 2 means rows 0 to 2 are bound before they are indexed below.
        waitUntil(() -> mList.findViewHolderForAdapterPosition(2) != null);
        assertTrue(SentAnalytics.sEvents.contains("podkast Bundle[{podkast=Jutarnji program}]"));

        // Row 1 is the second episode, whose id is checked as jutarnji-program-e2.
        row(1).performClick();
        waitUntil(() -> radio.getState().isPlaying && radio.getState().currentPosition > 0);
        assertEquals("jutarnji-program-e2", radio.getState().episode.id);
        idle(100);
        assertEquals(View.GONE, row(0).findViewById(R.id.seekbar).getVisibility());
        SeekBar seekBar = row(1).findViewById(R.id.seekbar);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        // Progress counts seconds: the max of 150 is a 02:30 episode, and progress 60 below stands
        // for 1:00.
        assertEquals(150, seekBar.getMax());
        assertEquals(R.drawable.ic_pause_circle, icon(1));
        assertEquals(R.drawable.ic_play_circle, icon(2));

        // the user drags the seek bar to 1:00
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(60);
        drag.onStopTrackingTouch(seekBar);
        // Requiring 61 000 ms instead of 60 000 shows playback kept going after the seek, and the
        // "01:0" prefix accepts any text from 01:00 to 01:09.
        waitUntil(() -> radio.getState().currentPosition >= 61_000
                && ((TextView) row(1).findViewById(R.id.duration)).getText().toString().startsWith("01:0"));

        // A second tap on the playing row pauses it, and the episode stays loaded.
        row(1).performClick();
        waitUntil(() -> !radio.getState().isPlaying && icon(1) == R.drawable.ic_play_circle);
        assertEquals("jutarnji-program-e2", radio.getState().episode.id);

        // a drag that ends after the controller has disconnected seeks nothing
        radio.disconnect();
        drag.onStopTrackingTouch(seekBar);
    }

    // Valid only for positions already bound, since an unbound position has no view holder.
    private View row(int position) {
        return mList.findViewHolderForAdapterPosition(position).itemView;
    }

    // getCreatedFromResId gives the resource the drawable came from, so icons compare as
    // R.drawable ids.
    private int icon(int position) {
        return shadowOf(((ImageView) row(position).findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
    }
}
