package com.renmeza.pinstore.provider.card;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.renmeza.pinstore.provider.base.AbstractSelection;

/**
 * Pin card
 */
public class CardSelection extends AbstractSelection<CardSelection> {
    /**
     * Every query built from this selection targets the card table URI.
     */
    @Override
    protected Uri baseUri() {
        return CardColumns.CONTENT_URI;
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      A list of which columns to return. Passing null will return all columns, which is inefficient.
     * @param sortOrder       How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY itself). Passing null will use the default sort order, which may be unordered.
     * @return A {@code CardCursor} object, which is positioned before the first entry, or null.
     */
    public CardCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        // A null cursor from the resolver is returned as null rather than wrapped. Callers must
        // check for it.
        Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), sortOrder);
        if (cursor == null) return null;
        return new CardCursor(cursor);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      A list of which columns to return. Passing null will return all columns, which is inefficient.
     * @return A {@code CardCursor} object, which is positioned before the first entry, or null.
     */
    public CardCursor query(ContentResolver contentResolver, String[] projection) {
        // A null sort order leaves ordering to the provider's default, which may be unordered.
        return query(contentResolver, projection, null);
    }


    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @return A {@code CardCursor} object, which is positioned before the first entry, or null.
     */
    public CardCursor query(ContentResolver contentResolver) {
        // Null projection and null sort order: all columns, default order.
        return query(contentResolver, null, null);
    }


    /**
     * Qualified as "card._id", unlike the other filters, so the id stays unambiguous when tables
     * are joined. The primitive longs are converted to objects before being passed on.
     */
    public CardSelection id(long... value) {
        addEquals("card." + CardColumns._ID, toObjectArray(value));
        return this;
    }


    /**
     * Each filter returns this, so calls can be chained into one selection.
     */
    public CardSelection cardNumber(String... value) {
        addEquals(CardColumns.CARD_NUMBER, value);
        return this;
    }

    public CardSelection cardNumberNot(String... value) {
        addNotEquals(CardColumns.CARD_NUMBER, value);
        return this;
    }

    public CardSelection cardNumberLike(String... value) {
        addLike(CardColumns.CARD_NUMBER, value);
        return this;
    }

    public CardSelection cardNumberContains(String... value) {
        addContains(CardColumns.CARD_NUMBER, value);
        return this;
    }

    public CardSelection cardNumberStartsWith(String... value) {
        addStartsWith(CardColumns.CARD_NUMBER, value);
        return this;
    }

    public CardSelection cardNumberEndsWith(String... value) {
        addEndsWith(CardColumns.CARD_NUMBER, value);
        return this;
    }


    /**
     * The PIN filters work the same way as the card number filters above.
     */
    public CardSelection pinNumber(String... value) {
        addEquals(CardColumns.PIN_NUMBER, value);
        return this;
    }

    public CardSelection pinNumberNot(String... value) {
        addNotEquals(CardColumns.PIN_NUMBER, value);
        return this;
    }

    public CardSelection pinNumberLike(String... value) {
        addLike(CardColumns.PIN_NUMBER, value);
        return this;
    }

    public CardSelection pinNumberContains(String... value) {
        addContains(CardColumns.PIN_NUMBER, value);
        return this;
    }

    public CardSelection pinNumberStartsWith(String... value) {
        addStartsWith(CardColumns.PIN_NUMBER, value);
        return this;
    }

    public CardSelection pinNumberEndsWith(String... value) {
        addEndsWith(CardColumns.PIN_NUMBER, value);
        return this;
    }


    /**
     * The bank name filters take the same forms as the other columns.
     */
    public CardSelection bankName(String... value) {
        addEquals(CardColumns.BANK_NAME, value);
        return this;
    }

    public CardSelection bankNameNot(String... value) {
        addNotEquals(CardColumns.BANK_NAME, value);
        return this;
    }

    public CardSelection bankNameLike(String... value) {
        addLike(CardColumns.BANK_NAME, value);
        return this;
    }

    public CardSelection bankNameContains(String... value) {
        addContains(CardColumns.BANK_NAME, value);
        return this;
    }

    public CardSelection bankNameStartsWith(String... value) {
        addStartsWith(CardColumns.BANK_NAME, value);
        return this;
    }

    public CardSelection bankNameEndsWith(String... value) {
        addEndsWith(CardColumns.BANK_NAME, value);
        return this;
    }
}
