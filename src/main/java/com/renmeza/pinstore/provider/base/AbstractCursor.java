package com.renmeza.pinstore.provider.base;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Base class for the cursors of the tables; reads columns by name.
 */
public abstract class AbstractCursor extends CursorWrapper {

    public AbstractCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Primary key.
     */
    public abstract long getId();

    public Long getLongOrNull(String column) {
        int index = getColumnIndexOrThrow(column);
        return isNull(index) ? null : getLong(index);
    }

    public String getStringOrNull(String column) {
        int index = getColumnIndexOrThrow(column);
        return isNull(index) ? null : getString(index);
    }
}
