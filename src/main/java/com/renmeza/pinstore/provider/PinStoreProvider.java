/*
 * Sends every call to the card table no matter which URI is given, and builds the WHERE clause
 * only from the caller's selection. Writes notify observers of the URI that was passed in, and
 * query registers its cursor on that URI, so an open cursor learns of later inserts, updates and
 * deletes.
 */
package com.renmeza.pinstore.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.renmeza.pinstore.provider.card.CardColumns;

/**
 * Serves the card table at {@code content://com.renmeza.pinstore.provider/card}, with the
 * selection and arguments that the caller gives.
 */
public class PinStoreProvider extends ContentProvider {
    private PinStoreSQLiteOpenHelper mSQLiteOpenHelper;

    @Override
    public boolean onCreate() {
        // Only builds the helper here; the database file is opened or created on the first
        // getReadableDatabase or getWritableDatabase call.
        mSQLiteOpenHelper = new PinStoreSQLiteOpenHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // When sortOrder is null, CardColumns.DEFAULT_ORDER sets the row order.
        Cursor cursor = mSQLiteOpenHelper.getReadableDatabase().query(CardColumns.TABLE_NAME, projection, selection,
                selectionArgs, null, null, sortOrder == null ? CardColumns.DEFAULT_ORDER : sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow throws on a failed insert, for example a missing card_number or pin, which
        // are NOT NULL. In that case no change is notified.
        long rowId = mSQLiteOpenHelper.getWritableDatabase().insertOrThrow(CardColumns.TABLE_NAME, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // For example, row id 5 on the card URI gives that URI with /5 appended.
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mSQLiteOpenHelper.getWritableDatabase().update(CardColumns.TABLE_NAME, values, selection, selectionArgs);
        // Observers are notified even when no row matched and count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mSQLiteOpenHelper.getWritableDatabase().delete(CardColumns.TABLE_NAME, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
