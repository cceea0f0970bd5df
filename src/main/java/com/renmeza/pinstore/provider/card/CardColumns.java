/*
 * Names the card table, its content URI and its columns, so queries, projections and sort orders
 * against the provider use the same strings.
 */
package com.renmeza.pinstore.provider.card;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Pin card
 */
public class CardColumns  implements BaseColumns {
    public static final String TABLE_NAME = "card";
    public static final Uri CONTENT_URI = Uri.parse("content://com.renmeza.pinstore.provider/" + TABLE_NAME);

    /**
     * Primary key.
     */
    public static final String _ID = BaseColumns._ID;

    /**
     * Card number
     * <p/>
     * Cannot be {@code null}.
     */
    public static final String CARD_NUMBER = "card_number";

    /**
     * PIN number
     * <p/>
     * Cannot be {@code null}.
     */
    public static final String PIN_NUMBER = "pin_number";

    /**
     * Bank name
     * <p/>
     * Can be {@code null}.
     */
    public static final String BANK_NAME = "bank_name";

    /**
     * Qualified with the table name, giving "card._id", so the ORDER BY names one column without
     * ambiguity.
     */
    public static final String DEFAULT_ORDER = TABLE_NAME + "." +_ID;

    public static final String[] ALL_COLUMNS = new String[] {
            _ID,
            CARD_NUMBER,
            PIN_NUMBER,
            BANK_NAME
    };

    /**
     * Returns true for a null projection, which means all columns, or when any entry names
     * card_number, pin_number or bank_name, either bare or after a dot such as "card.pin_number";
     * a projection holding only _id returns false.
     */
    public static boolean hasColumns(String[] projection) {
        if (projection == null) return true;
        for (String c : projection) {
            if (c.equals(CARD_NUMBER) || c.contains("." + CARD_NUMBER)) return true;
            if (c.equals(PIN_NUMBER) || c.contains("." + PIN_NUMBER)) return true;
            if (c.equals(BANK_NAME) || c.contains("." + BANK_NAME)) return true;
        }
        return false;
    }

}
