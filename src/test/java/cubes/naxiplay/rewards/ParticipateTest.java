/*
 * Tests the participate dialog on a gift's detail screen, using openGift, screen and commentTexts
 * from RewardsTest. Sending with empty fields leaves the dialog open with a toast. A filled send
 * closes it, adds the comment as the gift's last one and hides the participate button. Name and
 * phone sent with the checkbox checked come back in the next gift's dialog; after a send with it
 * unchecked, a later dialog starts empty and unchecked. The dialog fragment is found by its tag,
 * so dialog returns null once it closes.
 */
package cubes.naxiplay.rewards;

import static cubes.naxiplay.AppTestSupport.currentFragment;
import static cubes.naxiplay.AppTestSupport.findText;
import static cubes.naxiplay.AppTestSupport.launch;
import static cubes.naxiplay.AppTestSupport.waitUntil;
import static cubes.naxiplay.rewards.RewardsTest.commentTexts;
import static cubes.naxiplay.rewards.RewardsTest.openGift;
import static cubes.naxiplay.rewards.RewardsTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cubes.naxiplay.AppTestSupport;
import cubes.naxiplay.R;
import cubes.naxiplay.screens.MainActivity;
import cubes.naxiplay.screens.single_reward.SingleRewardFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the participate dialog of a gift. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h860dp")
public class ParticipateTest {

    @After
    public void release() {
        // Runs AppTestSupport.disconnect after every test, whether it passed or failed.
        AppTestSupport.disconnect();
    }

    @Test
    public void sendPostsTheCommentTheGiftShowsItAndTheDataIsKeptWhenAsked() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.bottomGifts).performClick();
        openGift(activity, "Ulaznice za koncert");
        View dialog = openDialog(activity);
        // Nothing has been filled in yet, so this send must be refused.
        dialog.findViewById(R.id.send).performClick();
        assertEquals("Molim Vas, popunite sva polja", ShadowToast.getTextOfLatestToast());
        // The dialog is still attached after the refused send.
        assertNotNull(dialog(activity));

        // The last argument checks the box that keeps the name and phone for later dialogs.
        fill(dialog, "Ana Jovanović", "0601112223", "Želim ulaznice!", true);
        dialog.findViewById(R.id.send).performClick();
        waitUntil(() -> dialog(activity) == null && commentTexts(activity).contains("Želim ulaznice!"));
        // The new comment is appended, so it is the last one in the gift's list.
        assertEquals("Želim ulaznice!", commentTexts(activity).get(commentTexts(activity).size() - 1));
        // Once the user has taken part, the gift hides its participate button.
        assertEquals(View.GONE, screen(activity).findViewById(R.id.participate).getVisibility());

        // another gift: the kept name and phone come back; sent unchecked, they are not offered again
        backToGifts(activity);
        screen(activity).findViewById(R.id.upcoming).performClick();
        // A gift from the upcoming filter checks that the kept data carries across gifts.
        openGift(activity, "Slušalice");
        dialog = openDialog(activity);
        assertEquals("Ana Jovanović", text(dialog, R.id.nameSurname));
        assertEquals("0601112223", text(dialog, R.id.phone));
        // Only name and phone are kept; the comment starts empty.
        assertEquals("", text(dialog, R.id.comment));
        // The unchecked box here is what clears the kept data for the next dialog.
        fill(dialog, "Ana Jovanović", "0601112223", "I ja!", false);
        dialog.findViewById(R.id.send).performClick();
        waitUntil(() -> dialog(activity) == null && commentTexts(activity).contains("I ja!"));

        backToGifts(activity);
        screen(activity).findViewById(R.id.finished).performClick();
        // A third gift from the finished filter shows the effect of the unchecked send.
        openGift(activity, "Vikend na planini");
        dialog = openDialog(activity);
        assertEquals("", text(dialog, R.id.nameSurname));
        assertFalse(((CheckBox) dialog.findViewById(R.id.checkbox)).isChecked());
    }

    /** Back to the gifts, once they have loaded again (a load selects the Active filter). */
    private static void backToGifts(MainActivity activity) {
        screen(activity).findViewById(R.id.back).performClick();
        // The gift list reloads on the Active filter, so a gift on that filter appearing marks the
        // load as done.
        waitUntil(() -> !(currentFragment(activity) instanceof SingleRewardFragment)
                && findText(screen(activity), "Ulaznice za koncert") != null);
    }

    private static View openDialog(MainActivity activity) {
        screen(activity).findViewById(R.id.participate).performClick();
        // Waiting for getView as well means the view exists before requireView reads it.
        waitUntil(() -> dialog(activity) != null && dialog(activity).getView() != null);
        assertTrue(dialog(activity).requireDialog().isShowing());
        return dialog(activity).requireView();
    }

    private static DialogFragment dialog(MainActivity activity) {
        // findFragmentByTag gives null when no fragment has the tag, which the callers use as the
        // sign that the dialog has closed.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ParticipateDialog");
    }

    /**
     * Sets the fields and the checkbox directly, without typing, before a send is clicked.
     */
    private static void fill(View dialog, String name, String phone, String comment, boolean keep) {
        ((TextView) dialog.findViewById(R.id.nameSurname)).setText(name);
        ((TextView) dialog.findViewById(R.id.phone)).setText(phone);
        ((TextView) dialog.findViewById(R.id.comment)).setText(comment);
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(keep);
    }

    private static String text(View dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
