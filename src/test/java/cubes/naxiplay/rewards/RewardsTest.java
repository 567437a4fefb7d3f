/*
 * Robolectric UI tests of the Gifts and Quiz tabs, run on a 400 by 860 dp screen so the lists have
 * room to lay out their rows. Two tests launch MainActivity, switch tabs through the bottom
 * navigation and poll with waitUntil until the shown fragment's list holds the expected rows. The
 * third test wires a RewardsViewImpl and a RewardsController by hand and feeds them dated gifts
 * directly. The helpers read text only from list rows that are currently attached, and they pick
 * the list out of whichever fragment is on screen.
 */
package cubes.naxiplay.rewards;

import static cubes.naxiplay.AppTestSupport.currentFragment;
import static cubes.naxiplay.AppTestSupport.findText;
import static cubes.naxiplay.AppTestSupport.idle;
import static cubes.naxiplay.AppTestSupport.launch;
import static cubes.naxiplay.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import cubes.naxiplay.AppTestSupport;
import cubes.naxiplay.R;
import cubes.naxiplay.screens.MainActivity;
import cubes.naxiplay.screens.quiz.QuizFragment;
import cubes.naxiplay.screens.rewards.RewardsController;
import cubes.naxiplay.screens.rewards.view.RewardsViewImpl;
import cubes.naxiplay.screens.single_reward.SingleRewardFragment;
import naxi.core.data.source.remote.networking.model.Gift;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 11, 12 and 14: the Gifts tab with its filters, a single gift, the Quiz tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h860dp")
public class RewardsTest {

    @After
    public void release() {
        // JUnit runs this after each test, whether it passed or failed, so whatever
        // AppTestSupport.disconnect releases is released before the next test starts.
        AppTestSupport.disconnect();
    }

    @Test
    public void giftsTabFiltersTheGiftsAndATapOpensTheGiftWithItsComments() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.bottomGifts).performClick();
        // Equality rather than contains checks two things at once: Active is the filter on first
        // show, and it lists exactly one gift.
        waitUntil(() -> titles(activity).equals(List.of("Ulaznice za koncert")));
        click(activity, R.id.upcoming);
        assertEquals(List.of("Slušalice"), titles(activity));
        click(activity, R.id.finished);
        assertEquals(List.of("Vikend na planini"), titles(activity));
        // Returning to Active is needed because openGift looks for the concert gift among the rows
        // of the current filter.
        click(activity, R.id.active);

        openGift(activity, "Ulaznice za koncert");
        View gift = screen(activity);
        assertNotNull(findText(gift.findViewById(R.id.name), "Ulaznice za koncert"));
        assertNotNull(findText(gift, "Dve ulaznice za letnji koncert"));
        assertEquals(View.VISIBLE, gift.findViewById(R.id.participate).getVisibility());
        // Besides showing the gift itself, the single gift screen hides the app's bottom
        // navigation.
        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavigation).getVisibility());
        List<String> comments = commentTexts(activity);
        // Only the first two comment rows are compared, so any further comments lower in the list
        // do not fail the test.
        assertEquals(List.of("Volim ovaj radio!", "Biće to dobro veče."), comments.subList(0, 2));
    }

    @Test
    public void quizTabShowsItsScreen() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.bottomQuiz).performClick();
        // Waiting for the heading text as well as the fragment type makes sure the Quiz view has
        // been created and filled before the test ends.
        waitUntil(() -> currentFragment(activity) instanceof QuizFragment && findText(screen(activity), "Kviz") != null);
    }

    /** Active: not flagged finished and now within its dates; Upcoming soonest first; each filter has its empty message. */
    @Test
    public void filtersFollowTheDatesAndTellWhenEmpty() {
        MainActivity activity = launch().get();
        RewardsViewImpl view = new RewardsViewImpl(activity.getLayoutInflater());
        // The controller gets null for both constructor arguments; from here on the test drives it
        // only through bindView, onLoadGiftsSuccess and filter clicks.
        RewardsController controller = new RewardsController(null, null);
        controller.bindView(view);
        view.registerListener(controller);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view.getRootView());
        // day is 24 hours in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
        long now = System.currentTimeMillis(), day = 86_400_000L;
        // Expected sorting: Aktivna falls under Active. Ranija (start now+1 day) comes before
        // Kasnija (now+2 days) under Upcoming, even though Kasnija is passed first. Istekla,
        // flagged and already ended, falls under Finished. Zatvorena is flagged but still inside
        // its dates and is expected under none of the three.
        controller.onLoadGiftsSuccess(new ArrayList<>(Arrays.asList(
                gift("Aktivna", false, now - day, now + day),
                gift("Zatvorena", true, now - day, now + day),
                gift("Kasnija", false, now + 2 * day, now + 3 * day),
                gift("Ranija", false, now + day, now + 3 * day),
                gift("Istekla", true, now - 3 * day, now - day))));
        idle(100);
        assertEquals(List.of("Aktivna"), titles(view.getRootView()));
        view.getRootView().findViewById(R.id.upcoming).performClick();
        idle(100);
        assertEquals(List.of("Ranija", "Kasnija"), titles(view.getRootView()));
        view.getRootView().findViewById(R.id.finished).performClick();
        idle(100);
        assertEquals(List.of("Istekla"), titles(view.getRootView()));

        // An empty list must show each filter's own empty message. These checks follow the clicks
        // without an idle call, so the message is expected to change right away.
        controller.onLoadGiftsSuccess(new ArrayList<>());
        assertNotNull(findText(view.getRootView(), "Nema aktivnih nagrada"));
        view.getRootView().findViewById(R.id.upcoming).performClick();
        assertNotNull(findText(view.getRootView(), "Nema predstojećih nagrada"));
        view.getRootView().findViewById(R.id.finished).performClick();
        assertNotNull(findText(view.getRootView(), "Nema završenih nagrada"));
    }

    /** From the Gifts tab: shows the gift under the current filter and waits until its screen has loaded. */
    static void openGift(MainActivity activity, String name) {
        // Waiting first ensures the row is bound before the loop searches the attached children
        // for it.
        waitUntil(() -> titles(activity).contains(name));
        RecyclerView list = screen(activity).findViewById(R.id.recyclerView);
        // Every attached row whose subtree contains the name is clicked, so a name that appears in
        // two rows triggers two clicks.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), name) != null) list.getChildAt(i).performClick();
        }
        // The fragment type alone is not enough: the screen counts as loaded only once its
        // rootView is visible. The extra 200 ms idle then lets the comment list bind.
        waitUntil(() -> currentFragment(activity) instanceof SingleRewardFragment
                && screen(activity).findViewById(R.id.rootView).getVisibility() == View.VISIBLE);
        idle(200);
    }

    static List<String> commentTexts(MainActivity activity) {
        return texts(screen(activity).findViewById(R.id.recyclerView), R.id.message);
    }

    static View screen(MainActivity activity) {
        // requireView throws when the fragment has no view, so callers that may run mid-navigation
        // go through titles(activity) instead.
        return currentFragment(activity).requireView();
    }

    private static void click(MainActivity activity, int id) {
        screen(activity).findViewById(id).performClick();
        idle(100);
    }

    private static List<String> titles(MainActivity activity) {
        // Returns an empty list instead of throwing while no fragment or fragment view exists, so
        // waitUntil can keep polling during a transition.
        return currentFragment(activity) == null || currentFragment(activity).getView() == null
                ? List.of() : titles(screen(activity));
    }

    private static List<String> titles(View screen) {
        return texts(screen.findViewById(R.id.recyclerView), R.id.title);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // A null list yields an empty result. getChildCount counts only attached row views, not
        // every adapter item, so rows scrolled off screen are not read.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Rows without a view of the given id, such as other row types, are skipped rather
            // than failing.
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    private static Gift gift(String name, boolean finished, long start, long end) {
        // Turns the epoch-millisecond bounds into Dates. The name fills two of the constructor's
        // slots, and the tests expect that same name as the row title.
        return new Gift(name, "", null, name, finished, new Date(start), new Date(end));
    }
}
