/*
 * Stand-in for ActiveAndroid's Model (com.activeandroid, not served by any registry): a row of the
 * table that the subclass's @Table names, its public @Column fields the columns.
 */
package com.activeandroid;

public abstract class Model {

    Long id;

    public Model() {
    }

    public final Long getId() {
        return id;
    }

    /** Inserts the row, or updates it once it has an id. */
    public final Long save() {
        try {
            android.database.sqlite.SQLiteDatabase db = ActiveAndroid.database(getClass());
            String table = ActiveAndroid.tableName(getClass());
            if (id == null) {
                id = db.insert(table, null, ActiveAndroid.values(this));
            } else {
                db.update(table, ActiveAndroid.values(this), "Id = ?", new String[]{String.valueOf(id)});
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }
}
