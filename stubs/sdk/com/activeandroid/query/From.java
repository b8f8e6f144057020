/*
 * Stand-in for ActiveAndroid's From clause (com.activeandroid, not served by any registry).
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From<T extends Model> {

    private final Class<T> mType;
    private final List<String> mWhere = new ArrayList<>();
    private final List<String> mArgs = new ArrayList<>();

    From(Class<T> type) {
        mType = type;
    }

    public From<T> where(String clause, Object... args) {
        mWhere.add("(" + clause + ")");
        for (Object a : args) {
            mArgs.add(String.valueOf(a));
        }
        return this;
    }

    public T executeSingle() {
        try (Cursor c = ActiveAndroid.database(mType).query(ActiveAndroid.tableName(mType), null, mWhere.isEmpty() ? null : String.join(" AND ", mWhere),
                mArgs.toArray(new String[0]), null, null, null, "1")) {
            return c.moveToFirst() ? ActiveAndroid.read(mType, c) : null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
