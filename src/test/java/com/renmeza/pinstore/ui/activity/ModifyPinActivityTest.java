/*
 * Covers adding and editing cards through AddPinActivity and UpdatePinActivity, which share layout
 * ids for the bank name, the four card-number groups and the PIN. The fill helper spreads a number
 * across the four group fields. Success is checked through the toast, the activity finishing and
 * the list that CardManager stores. Both screens reject a number already used by another card,
 * while an edited card may keep its own number. The edit test sends its card through a parcel
 * round trip.
 */
package com.renmeza.pinstore.ui.activity;

import android.content.Intent;
import android.os.Parcel;

import com.renmeza.pinstore.PinStoreTestCase;
import com.renmeza.pinstore.R;
import com.renmeza.pinstore.manager.CardManager;
import com.renmeza.pinstore.manager.IntentManager;
import com.renmeza.pinstore.model.Card;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ModifyPinActivityTest extends PinStoreTestCase {

    @Test
    public void addingACardSavesItAndGoesBackToTheList() throws Exception {
        AddPinActivity activity = start(AddPinActivity.class);
        fill(activity, "First Bank", "1234567890123456", "4321");
        // After the number is typed in, focus is expected on the fourth group field.
        assertTrue(field(activity, R.id.editTextModifyCardNumber4).isFocused());

        activity.findViewById(R.id.buttonModifySave).performClick();
        idle();

        assertEquals(string(R.string.text_card_added, "1234  5678  9012  3456"), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Card card = CardManager.getCardList().get(0);
        assertEquals("1234567890123456", card.getCardNumber());
        assertEquals("4321", card.getPin());
        assertEquals("First Bank", card.getBankName());
    }

    @Test
    public void addingAnExistingNumberOrBadFieldsKeepsTheScreenOpen() throws Exception {
        CardManager.addCard(card("1234567890123456", "4321", "First Bank"));
        AddPinActivity activity = start(AddPinActivity.class);

        // A bank name of one space counts as missing. The following cases each break only one
        // field, checking bank name, card number and PIN in turn while the others are valid.
        fill(activity, " ", "1234567890123456", "1111");
        activity.findViewById(R.id.buttonModifySave).performClick();
        assertEquals(string(R.string.field_is_required, "Bank name"), field(activity, R.id.editTextModifyBankName).getError());

        // Fifteen digits fill the groups as "1234", "5678", "9012" and "345", and the error is set
        // on the fourth group field.
        fill(activity, "Other Bank", "123456789012345", "1111");
        activity.findViewById(R.id.buttonModifySave).performClick();
        assertEquals(string(R.string.field_is_invalid, "Card number"), field(activity, R.id.editTextModifyCardNumber4).getError());

        fill(activity, "Other Bank", "1234567890123456", "111");
        activity.findViewById(R.id.buttonModifySave).performClick();
        assertEquals(string(R.string.field_is_invalid, "PIN"), field(activity, R.id.editTextModifyPin).getError());

        // With every field valid but a number that already exists, the toast reports it, the
        // screen stays open and only one card remains stored.
        fill(activity, "Other Bank", "1234567890123456", "1111");
        activity.findViewById(R.id.buttonModifySave).performClick();
        idle();
        assertEquals(string(R.string.text_card_exists, "1234  5678  9012  3456"), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(1, CardManager.getCardList().size());
    }

    @Test
    public void editingACardFromItsIntentUpdatesItUnlessTheNumberIsTaken() throws Exception {
        CardManager.addCard(card("1234567890123456", "4321", "First Bank"));
        CardManager.addCard(card("6543210987654321", "8765", "Second Bank"));
        UpdatePinActivity activity = start(UpdatePinActivity.class,
                parcelled(IntentManager.navigateToEdit(RuntimeEnvironment.getApplication(), CardManager.getCardList().get(0))));
        assertEquals("First Bank", field(activity, R.id.editTextModifyBankName).getText().toString());
        // The third group holds digits 9 to 12 of the stored number.
        assertEquals("9012", field(activity, R.id.editTextModifyCardNumber3).getText().toString());
        assertEquals("4321", field(activity, R.id.editTextModifyPin).getText().toString());

        // Taking the second card's number is rejected. The next save keeps the card's own number
        // and passes, so the duplicate check leaves out the card being edited.
        fill(activity, "First Bank", "6543210987654321", "4321");
        activity.findViewById(R.id.buttonModifySave).performClick();
        idle();
        assertEquals(string(R.string.text_card_exists, "6543  2109  8765  4321"), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        fill(activity, "Main Bank", "1234567890123456", "9999");
        activity.findViewById(R.id.buttonModifySave).performClick();
        idle();
        assertEquals(string(R.string.text_card_updated, "1234  5678  9012  3456"), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        ArrayList<Card> cards = CardManager.getCardList();
        assertEquals("9999", cards.get(0).getPin());
        assertEquals("Main Bank", cards.get(0).getBankName());
        // The second card keeps its PIN, so the update changed only the edited row.
        assertEquals("8765", cards.get(1).getPin());
    }

    /** The intent as another process receives it: written to a parcel and read back. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at the end, so it must be rewound before
        // createFromParcel can read from the start.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The extras are read from the parcel with this class loader. Without it the Card
        // parcelable class could not be found when the extras are unpacked.
        copy.setExtrasClassLoader(Card.class.getClassLoader());
        parcel.recycle();
        return copy;
    }

    private static void fill(android.app.Activity activity, String bankName, String cardNumber, String pin) {
        field(activity, R.id.editTextModifyBankName).setText(bankName);
        int[] groups = {R.id.editTextModifyCardNumber1, R.id.editTextModifyCardNumber2,
                R.id.editTextModifyCardNumber3, R.id.editTextModifyCardNumber4};
        for (int i = 0; i < groups.length; i++) {
            // Each group takes four characters, clamped to the number's length. For
            // "123456789012345" the fourth group is substring(12, 15), "345". A shorter number
            // gives empty groups instead of throwing.
            field(activity, groups[i]).setText(cardNumber.substring(Math.min(4 * i, cardNumber.length()),
                    Math.min(4 * i + 4, cardNumber.length())));
        }
        field(activity, R.id.editTextModifyPin).setText(pin);
    }
}
