/*
 * Checks that CardSelection turns chained condition calls into a SQL WHERE clause plus a matching
 * argument array, and that the same selection can query and delete rows through the app's content
 * resolver. The first test compares only the built text. The second inserts cards through
 * CardManager first, so its counts depend on the database that PinStoreTestCase provides for each
 * test.
 */
package com.renmeza.pinstore.provider.card;

import com.renmeza.pinstore.PinStoreTestCase;
import com.renmeza.pinstore.manager.CardManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CardSelectionTest extends PinStoreTestCase {

    @Test
    public void conditionsBecomeAClauseWithEveryValueAsAnArgument() {
        // An empty selection gives an empty clause and a null argument array, not an empty array.
        CardSelection empty = new CardSelection();
        assertEquals("", empty.sel());
        assertNull(empty.args());

        CardSelection byId = new CardSelection().id(5);
        assertEquals("card._id=?", byId.sel());
        assertArrayEquals(new String[]{"5"}, byId.args());

        // Conditions are joined with AND in call order. The null passed to bankNameNot becomes IS
        // NOT NULL with no placeholder, so seven conditions produce eight arguments: two, none,
        // one, one, two, one and one.
        CardSelection chained = new CardSelection().cardNumber("1", "2").bankNameNot((String) null)
                .pinNumberNot("9").bankNameContains("x' OR 1=1 --").cardNumberStartsWith("12", "65")
                .bankNameEndsWith("Bank").pinNumberLike("4_2_");
        assertEquals("card_number IN (?,?) AND bank_name IS NOT NULL AND pin_number<>? AND (bank_name LIKE ?)"
                + " AND (card_number LIKE ? OR card_number LIKE ?) AND (bank_name LIKE ?) AND (pin_number LIKE ?)",
                chained.sel());
        // Contains wraps the value in % on both sides, StartsWith appends %, EndsWith prepends it,
        // and Like passes the pattern unchanged. The quoted text ends up only in the arguments, so
        // the clause itself holds no literal values.
        assertArrayEquals(new String[]{"1", "2", "9", "%x' OR 1=1 --%", "12%", "65%", "%Bank", "4_2_"}, chained.args());
    }

    @Test
    public void selectionsQueryAndDeleteThroughTheProvider() throws Exception {
        CardManager.addCard(card("1234567890123456", "4321", "First Bank"));
        CardManager.addCard(card("6543210987654321", "8765", "Second Bank"));
        CardManager.addCard(card("1200000000000000", "1111", "Third Union"));

        CardCursor cursor = new CardSelection().cardNumberStartsWith("12").bankNameEndsWith("Bank")
                .query(RuntimeEnvironment.getApplication().getContentResolver());
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("First Bank", cursor.getBankName());
        cursor.close();

        // delete returns the number of removed rows: both names containing "Bank" match, which
        // leaves "Third Union" as the only stored card.
        assertEquals(2, new CardSelection().bankNameContains("Bank").delete(RuntimeEnvironment.getApplication().getContentResolver()));
        assertEquals("Third Union", CardManager.getCardList().get(0).getBankName());
    }
}
