/*
 * Stand-in for ActiveAndroid's Model (com.activeandroid, not served by any registry): a row of the
 * table that the subclass's @Table names, its public long @Column fields the columns.
 */
package com.activeandroid;

public abstract class Model {

    Long id;

    public Model() {
    }

    public final Long getId() {
        return id;
    }

    /** Inserts the row. */
    public final Long save() {
        try {
            id = ActiveAndroid.database(getClass()).insert(ActiveAndroid.tableName(getClass()), null, ActiveAndroid.values(this));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return id;
    }
}
