/*
 * Creates the card table when the database file is first made, calling the pre-create callback
 * before the CREATE and the post-create callback after it. At version 1 no upgrade path runs until
 * DATABASE_VERSION is raised, and then only the callbacks handle it. The table itself has no
 * UNIQUE constraint on the card number.
 */
package com.renmeza.pinstore.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renmeza.pinstore.provider.card.CardColumns;

/**
 * Opens the app's database, creating the card table on first use, and lets
 * {@link PinStoreSQLiteOpenHelperCallbacks} act at open, create and upgrade.
 */
public class PinStoreSQLiteOpenHelper extends SQLiteOpenHelper {
    public static final String DATABASE_FILE_NAME = "pinstore.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * _id increases on its own; card_number and pin must be present; bank_name may be null.
     */
    public static final String SQL_CREATE_TABLE_CARD = "CREATE TABLE IF NOT EXISTS "
            + CardColumns.TABLE_NAME + " ( "
            + CardColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + CardColumns.CARD_NUMBER + " TEXT NOT NULL, "
            + CardColumns.PIN_NUMBER + " TEXT NOT NULL, "
            + CardColumns.BANK_NAME + " TEXT "
            + " );";

    private final Context mContext;
    private final PinStoreSQLiteOpenHelperCallbacks mOpenHelperCallbacks;

    public PinStoreSQLiteOpenHelper(Context context) {
        super(context, DATABASE_FILE_NAME, null, DATABASE_VERSION);
        mContext = context;
        mOpenHelperCallbacks = new PinStoreSQLiteOpenHelperCallbacks();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        mOpenHelperCallbacks.onPreCreate(mContext, db);
        db.execSQL(SQL_CREATE_TABLE_CARD);
        mOpenHelperCallbacks.onPostCreate(mContext, db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // The base class runs first, then the callbacks see the opened database.
        super.onOpen(db);
        mOpenHelperCallbacks.onOpen(mContext, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is changed here; any schema change between versions must come from the
        // callbacks.
        mOpenHelperCallbacks.onUpgrade(mContext, db, oldVersion, newVersion);
    }
}
