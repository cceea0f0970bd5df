/*
 * Hooks for database open, creation and upgrade events; every method has an empty body, so none of
 * these hooks changes the database or the schema.
 */
package com.renmeza.pinstore.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class PinStoreSQLiteOpenHelperCallbacks {
    private static final String TAG = PinStoreSQLiteOpenHelperCallbacks.class.getSimpleName();

    public void onOpen(Context context, SQLiteDatabase db) {
    }

    public void onPreCreate(Context context, SQLiteDatabase db) {
    }

    public void onPostCreate(Context context, SQLiteDatabase db) {
    }

    public void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
