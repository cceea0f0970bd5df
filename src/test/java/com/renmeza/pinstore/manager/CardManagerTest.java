/*
 * Runs CardManager against the app's real provider in Robolectric. Cards come back with decrypted
 * PINs while the pin column holds Crypto's output, and each failing operation throws a
 * PinStoreException carrying its own code and writes an error entry under AppLogger's tag.
 * assertCode runs one operation and checks the code it throws. CursorKeepingProvider takes over
 * the provider's authority so that a test can check every cursor it handed out is closed.
 */
package com.renmeza.pinstore.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.renmeza.pinstore.PinStoreTestCase;
import com.renmeza.pinstore.R;
import com.renmeza.pinstore.exception.PinStoreException;
import com.renmeza.pinstore.model.Card;
import com.renmeza.pinstore.provider.PinStoreProvider;
import com.renmeza.pinstore.provider.card.CardColumns;
import com.renmeza.pinstore.ui.widget.ProgressLayout;
import com.renmeza.pinstore.ui.activity.HomeActivity;
import com.renmeza.pinstore.util.AppLogger;
import com.renmeza.pinstore.util.Crypto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CardManagerTest extends PinStoreTestCase {

    @Test
    public void addedCardsComeBackDecryptedAndAreStoredEncrypted() throws Exception {
        // The surrounding spaces in " First Bank " are gone when the card is read back, as the
        // assertion on index 0 shows.
        CardManager.addCard(card("1234567890123456", "4321", " First Bank "));
        CardManager.addCard(card("6543210987654321", "8765", "Second Bank"));

        ArrayList<Card> cards = CardManager.getCardList();
        assertEquals(2, cards.size());
        assertEquals("4321", cards.get(0).getPin());
        assertEquals("First Bank", cards.get(0).getBankName());
        assertEquals("6543210987654321", cards.get(1).getCardNumber());
        assertEquals("8765", cards.get(1).getPin());

        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(CardColumns.CONTENT_URI, null, null, null, null);
        cursor.moveToFirst();
        // Comparing with a fresh encrypt of "4321" only works because encrypting the same PIN
        // gives the same stored text each time.
        assertEquals(Crypto.getInstance().encrypt("4321"), cursor.getString(cursor.getColumnIndex(CardColumns.PIN_NUMBER)));
        cursor.close();
    }

    @Test
    public void numbersStayUniqueAndDeletedCardsAreGone() throws Exception {
        CardManager.addCard(card("1234567890123456", "4321", "First Bank"));
        CardManager.addCard(card("6543210987654321", "8765", "Second Bank"));
        // A second card with an existing number fails with 1002, even though the table allows
        // duplicates.
        assertCode(1002, () -> CardManager.addCard(card("1234567890123456", "1111", "Other Bank")));
        List<Card> cards = CardManager.getCardList();
        Card first = cards.get(0);
        // updateCard needs the number the card had when loaded. Here it stays equal until the next
        // line changes cardNumber.
        first.setPreviousCardNumber(first.getCardNumber());

        first.setCardNumber("6543210987654321");
        // Renaming to the other card's number fails with 1006.
        assertCode(1006, () -> CardManager.updateCard(first));

        first.setCardNumber("1234567890123456");
        first.setPin("0000");
        CardManager.updateCard(first);
        assertEquals("0000", CardManager.getCardList().get(0).getPin());

        // No row has id 99, so updating it fails with 1007.
        Card missing = card("1111222233334444", "1111", "Gone Bank");
        missing.setId(99);
        missing.setPreviousCardNumber("1111222233334444");
        assertCode(1007, () -> CardManager.updateCard(missing));

        CardManager.deleteCard(first);
        cards = CardManager.getCardList();
        assertEquals(1, cards.size());
        assertEquals("6543210987654321", cards.get(0).getCardNumber());
        PinStoreException again = assertCode(1004, () -> CardManager.deleteCard(first));
        // The message shows the number in groups of four separated by two spaces: 1234567890123456
        // becomes "1234  5678  9012  3456".
        assertEquals(String.format(RuntimeEnvironment.getApplication().getString(R.string.text_not_delete_card),
                "1234  5678  9012  3456"), again.getExceptionMessage());
    }

    @Test
    public void failingCardOperationsAreLoggedAndReachTheScreenCoded() throws Exception {
        ShadowLog.clear();
        // A null bank name fails with 1003. The logged entry is checked below to hold a
        // NullPointerException.
        assertCode(1003, () -> CardManager.addCard(card("1234567890123456", "4321", null)));
        assertCode(1005, () -> CardManager.deleteCard(null));
        assertCode(1008, () -> CardManager.updateCard(card(null, "4321", "First Bank")));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(AppLogger.LOGGER_TAG);
        assertEquals(3, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertTrue(logs.get(0).msg.startsWith("(1003)"));
        assertTrue(logs.get(0).throwable instanceof NullPointerException);
        // A null value is still logged; the entry ends with " - card : null : ".
        AppLogger.log("card", null);
        assertTrue(ShadowLog.getLogsForTag(AppLogger.LOGGER_TAG).get(3).msg.endsWith(" - card : null : "));

        // This row goes straight through the provider with a PIN that Crypto never encrypted.
        // Reading it back makes getCardList fail with 1001, and HomeActivity then shows the
        // generic error text in the ProgressLayout's second child.
        ContentValues broken = new ContentValues();
        broken.put(CardColumns.CARD_NUMBER, "1234567890123456");
        broken.put(CardColumns.PIN_NUMBER, "not encrypted");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CardColumns.CONTENT_URI, broken);
        assertCode(1001, CardManager::getCardList);
        HomeActivity home = start(HomeActivity.class);
        ProgressLayout progressLayout = (ProgressLayout) home.findViewById(R.id.progressLayoutProcessing);
        assertEquals(string(R.string.text_generic_error_message), ((android.widget.TextView) progressLayout.getChildAt(1)).getText().toString());
    }

    @Test
    public void cardListClosesItsCursorWhetherItLoadsOrFails() throws Exception {
        CardManager.addCard(card("1234567890123456", "4321", "First Bank"));
        // Registering under the app's authority sends the calls below through the subclass. One
        // successful load and one failed load give exactly the two cursors that are checked.
        Robolectric.setupContentProvider(CursorKeepingProvider.class, "com.renmeza.pinstore.provider");
        CardManager.getCardList();
        ContentValues broken = new ContentValues();
        broken.put(CardColumns.CARD_NUMBER, "6543210987654321");
        broken.put(CardColumns.PIN_NUMBER, "not encrypted");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CardColumns.CONTENT_URI, broken);
        assertCode(1001, CardManager::getCardList);

        assertEquals(2, CursorKeepingProvider.cursors.size());
        for (Cursor cursor : CursorKeepingProvider.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    /** The app's provider, keeping each cursor that it hands out. */
    public static class CursorKeepingProvider extends PinStoreProvider {
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    private interface CardOperation {
        void run() throws PinStoreException;
    }

    /**
     * Returns the caught exception so that callers can check its message. fail throws an
     * AssertionError, so the return null after it only satisfies the compiler.
     */
    private static PinStoreException assertCode(int code, CardOperation operation) {
        try {
            operation.run();
        } catch (PinStoreException exception) {
            assertEquals(code, exception.getExceptionCode());
            return exception;
        }
        fail("expected error " + code);
        return null;
    }
}
