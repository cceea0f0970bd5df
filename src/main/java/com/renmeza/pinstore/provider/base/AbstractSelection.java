package com.renmeza.pinstore.provider.base;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the WHERE clause of a query, update or delete and its arguments. Every value goes in as a
 * {@code ?} argument; the conditions that are added are joined with AND, and an empty selection
 * matches every row.
 */
public abstract class AbstractSelection<T extends AbstractSelection<?>> {
    private final StringBuilder mSelection = new StringBuilder();
    private final List<String> mSelectionArgs = new ArrayList<>();

    protected abstract Uri baseUri();

    /**
     * Gives {@code column=?} for one value, {@code column IN (?,?)} for several and
     * {@code column IS NULL} for a null.
     */
    protected void addEquals(String column, Object[] value) {
        addCondition(column, value, "=?", " IN ", " IS NULL");
    }

    protected void addNotEquals(String column, Object[] value) {
        addCondition(column, value, "<>?", " NOT IN ", " IS NOT NULL");
    }

    protected void addLike(String column, String[] values) {
        addLikes(column, values, "", "");
    }

    protected void addContains(String column, String[] values) {
        addLikes(column, values, "%", "%");
    }

    protected void addStartsWith(String column, String[] values) {
        addLikes(column, values, "", "%");
    }

    protected void addEndsWith(String column, String[] values) {
        addLikes(column, values, "%", "");
    }

    private void addCondition(String column, Object[] value, String one, String in, String isNull) {
        startCondition();
        mSelection.append(column);
        if (value == null || (value.length == 1 && value[0] == null)) {
            mSelection.append(isNull);
        } else if (value.length == 1) {
            mSelection.append(one);
            mSelectionArgs.add(value[0].toString());
        } else {
            mSelection.append(in).append("(");
            for (int i = 0; i < value.length; i++) {
                mSelection.append(i == 0 ? "?" : ",?");
                mSelectionArgs.add(String.valueOf(value[i]));
            }
            mSelection.append(")");
        }
    }

    /**
     * Gives {@code (column LIKE ? OR column LIKE ?)}, one LIKE for each value.
     */
    private void addLikes(String column, String[] values, String prefix, String suffix) {
        startCondition();
        mSelection.append("(");
        for (int i = 0; i < values.length; i++) {
            mSelection.append(i == 0 ? "" : " OR ").append(column).append(" LIKE ?");
            mSelectionArgs.add(prefix + values[i] + suffix);
        }
        mSelection.append(")");
    }

    private void startCondition() {
        if (mSelection.length() > 0) {
            mSelection.append(" AND ");
        }
    }

    protected Object[] toObjectArray(long... array) {
        Object[] res = new Object[array.length];
        for (int i = 0; i < array.length; i++) {
            res[i] = array[i];
        }
        return res;
    }

    /**
     * The WHERE clause, without WHERE; empty when no condition was added.
     */
    public String sel() {
        return mSelection.toString();
    }

    /**
     * The arguments of the WHERE clause, in order; null when there are none.
     */
    public String[] args() {
        return mSelectionArgs.isEmpty() ? null : mSelectionArgs.toArray(new String[0]);
    }

    public Uri uri() {
        return baseUri();
    }

    /**
     * Deletes the rows that match this selection.
     *
     * @return the number of rows deleted.
     */
    public int delete(ContentResolver contentResolver) {
        return contentResolver.delete(uri(), sel(), args());
    }
}
