/*
 * Checks HomeActivity's card list: the empty-state message, row contents, press-to-reveal PIN,
 * search that appears only above three cards and filters by number or bank name, deletion through
 * the options popup and a confirm dialog, and navigation to the edit, settings and add screens.
 * Cards are inserted through CardManager before the activity starts, so the list loads them on
 * creation. Adapter counts are always read minus one, because the adapter holds one item more than
 * there are cards.
 */
package com.renmeza.pinstore.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeza.pinstore.PinStoreTestCase;
import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.CardManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends PinStoreTestCase {

    @Test
    public void noCardsShowsTheStartMessage() {
        HomeActivity activity = start(HomeActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewHomeStartMessage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutHomeCardList).getVisibility());
    }

    @Test
    public void cardsAreListedAndPressingOneShowsItsPin() throws Exception {
        CardManager.addCard(card("1234567890123456", "4321", "First Bank"));
        CardManager.addCard(card("6543210987654321", "8765", "Second Bank"));
        HomeActivity activity = start(HomeActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutHomeCardList).getVisibility());
        // With only two cards the search view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.search_edit_frame).getVisibility());
        View row = row(activity, 0);
        TextView number = (TextView) row.findViewById(R.id.textViewCardItemNumber);
        assertEquals("First Bank", ((TextView) row.findViewById(R.id.textViewCardItemBankName)).getText().toString());
        // Card numbers are shown in groups of four digits separated by two spaces.
        assertEquals("1234  5678  9012  3456", number.getText().toString());

        // While a row is pressed it shows the PIN, hides its options button and turns light green.
        // Releasing it brings the grouped number back.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("4321", number.getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.imageButtonCardItemOptions).getVisibility());
        assertEquals(activity.getResources().getColor(R.color.light_green),
                ((CardView) row).getCardBackgroundColor().getDefaultColor());
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("1234  5678  9012  3456", number.getText().toString());
    }

    @Test
    public void searchShowsForMoreThanThreeCardsAndFiltersByNumberOrBank() throws Exception {
        CardManager.addCard(card("1111222233334444", "1111", "Alpha"));
        CardManager.addCard(card("5555666677778888", "2222", "Beta"));
        CardManager.addCard(card("9999000011112222", "3333", "Gamma"));
        CardManager.addCard(card("3333444455556666", "4444", "Delta"));
        HomeActivity activity = start(HomeActivity.class);
        SearchView search = (SearchView) activity.findViewById(R.id.search_edit_frame);
        ListView list = (ListView) activity.findViewById(R.id.listViewHomeCardList);
        assertEquals(View.VISIBLE, search.getVisibility());
        // Four cards give an adapter count of 5, minus the extra item gives 4.
        assertEquals(4, list.getAdapter().getCount() - 1);

        // Filtering ignores case, since "GAM" matches Gamma. It also checks card numbers: "5555"
        // leaves only Beta.
        search.setQuery("GAM", false);
        assertEquals(1, list.getAdapter().getCount() - 1);
        search.setQuery("5555", false);
        assertEquals("Beta", ((TextView) row(activity, 0).findViewById(R.id.textViewCardItemBankName)).getText().toString());

        // When nothing matches, the list is hidden and the no-records message is shown in its
        // place.
        search.setQuery("no such card", false);
        TextView message = (TextView) activity.findViewById(R.id.textViewHomeMessage);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(string(R.string.text_no_records), message.getText().toString());
        assertEquals(View.GONE, list.getVisibility());

        // Deleting Beta while it is filtered leaves three cards. The search view hides again and
        // the list reloads in full, so three rows follow even though the query was "Beta".
        search.setQuery("Beta", false);
        row(activity, 0).findViewById(R.id.imageButtonCardItemOptions).performClick();
        pickFromPopup(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the deletion work posted to the main looper so the list and the search view update
        // before the asserts.
        idle();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(3, list.getAdapter().getCount() - 1);
    }

    @Test
    public void deletingACardAfterConfirmingRemovesItAndReloads() throws Exception {
        CardManager.addCard(card("1234567890123456", "4321", "First Bank"));
        CardManager.addCard(card("6543210987654321", "8765", "Second Bank"));
        HomeActivity activity = start(HomeActivity.class);

        row(activity, 0).findViewById(R.id.imageButtonCardItemOptions).performClick();
        pickFromPopup(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Both the confirm message and the later toast show the card number in its grouped form.
        assertEquals(string(R.string.dialog_message_delete, "1234  5678  9012  3456"),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(string(R.string.text_card_deleted, "1234  5678  9012  3456"), ShadowToast.getTextOfLatestToast());
        assertEquals(1, CardManager.getCardList().size());
        ListView list = (ListView) activity.findViewById(R.id.listViewHomeCardList);
        assertEquals(1, list.getAdapter().getCount() - 1);
    }

    @Test
    public void optionsEditOpensTheCardAndMenuOpensSettings() throws Exception {
        CardManager.addCard(card("1234567890123456", "4321", "First Bank"));
        HomeActivity activity = start(HomeActivity.class);

        row(activity, 0).findViewById(R.id.imageButtonCardItemOptions).performClick();
        // In the options popup, position 0 is edit and position 1 is delete.
        pickFromPopup(0);
        assertEquals(UpdatePinActivity.class.getName(), nextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.menuSettings);
        assertEquals(SettingsActivity.class.getName(), nextStartedActivity());

        activity.findViewById(R.id.imageButtonHomeAddPin).performClick();
        assertEquals(AddPinActivity.class.getName(), nextStartedActivity());
    }

    /** The row that the list shows at this position. */
    private static View row(HomeActivity activity, int position) {
        // Forces a measure and layout pass so the ListView creates child rows at fixed 1080x1920
        // bounds. getChildAt counts only the rows it has laid out, which matches the adapter
        // position only while the list is at the top.
        ListView list = (ListView) activity.findViewById(R.id.listViewHomeCardList);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }
}
