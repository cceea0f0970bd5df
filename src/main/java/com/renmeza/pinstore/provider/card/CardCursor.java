/*
 * Wraps a query cursor and reads the card columns of its current row by name through the base
 * class's nullable getters. Getters for required columns turn a database null into a
 * NullPointerException with a column-specific message, while the bank name getter passes null
 * through.
 */
package com.renmeza.pinstore.provider.card;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renmeza.pinstore.provider.base.AbstractCursor;

/**
 * Pin card
 */
public class CardCursor extends AbstractCursor implements CardModel {
    /**
     * The given cursor goes to the base class, whose getters serve every read below.
     */
    public CardCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Primary key.
     */
    @Override
    public long getId() {
        // Reads the boxed value first so a null _id is reported by name rather than failing later
        // during unboxing on return.
        Long res = getLongOrNull(CardColumns._ID);
        if (res == null)
            throw new NullPointerException("The value of '_id' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    /**
     * Card number
     * <p/>
     * Cannot be {@code null}.
     */
    @Override
    @NonNull
    public String getCardNumber() {
        String res = getStringOrNull(CardColumns.CARD_NUMBER);
        if (res == null)
            throw new NullPointerException("The value of 'card_number' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    /**
     * PIN number
     * <p/>
     * Cannot be {@code null}.
     */
    @Override
    @NonNull
    public String getPinNumber() {
        String res = getStringOrNull(CardColumns.PIN_NUMBER);
        if (res == null)
            throw new NullPointerException("The value of 'pin_number' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    /**
     * Bank name
     * <p/>
     * Can be {@code null}.
     */
    @Override
    @Nullable
    public String getBankName() {
        // No null check here, because bank_name is the only column the model allows to be null.
        String res = getStringOrNull(CardColumns.BANK_NAME);
        return res;
    }
}
