package com.renmeza.pinstore.provider.card;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renmeza.pinstore.provider.base.AbstractContentValues;

/**
 * Pin card
 */
public class CardContentValues extends AbstractContentValues {
    @Override
    public Uri uri() {
        return CardColumns.CONTENT_URI;
    }

    /**
     * Update row(s) using the values stored by this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where           The selection to use (can be {@code null}).
     */
    public int update(ContentResolver contentResolver, @Nullable CardSelection where) {
        // A null selection sends both a null selection and null arguments, so the provider gets no
        // filter.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where == null ? null : where.args());
    }


    /**
     * Card number
     * <p/>
     * Cannot be {@code null}.
     */
    public CardContentValues putCardNumber(@NonNull String value) {
        // The @NonNull annotation is not enforced at runtime, so a null is rejected here rather
        // than reaching the database.
        if (value == null) {
            throw new IllegalArgumentException("cardNumber must not be null");
        }
        mContentValues.put(CardColumns.CARD_NUMBER, value);
        return this;
    }




    /**
     * PIN number
     * <p/>
     * Cannot be {@code null}.
     */
    public CardContentValues putPinNumber(@NonNull String value) {
        if (value == null) {
            throw new IllegalArgumentException("pinNumber must not be null");
        }
        mContentValues.put(CardColumns.PIN_NUMBER, value);
        return this;
    }




    /**
     * Bank name
     * <p/>
     * Can be {@code null}.
     */
    public CardContentValues putBankName(@Nullable String value) {
        // Null is accepted and stored as SQL NULL, the same as putBankNameNull().
        mContentValues.put(CardColumns.BANK_NAME, value);
        return this;
    }

    public CardContentValues putBankNameNull() {
        mContentValues.putNull(CardColumns.BANK_NAME);
        return this;
    }
}
