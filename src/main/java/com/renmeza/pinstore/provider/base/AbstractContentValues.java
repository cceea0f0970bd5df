package com.renmeza.pinstore.provider.base;

import android.content.ContentValues;
import android.net.Uri;

/**
 * Base class for the column values that one insert or update writes.
 */
public abstract class AbstractContentValues {
    protected final ContentValues mContentValues = new ContentValues();

    /**
     * The URI of the table these values are written to.
     */
    public abstract Uri uri();

    /**
     * The values filled in by the subclass's put methods.
     */
    public ContentValues values() {
        return mContentValues;
    }
}
