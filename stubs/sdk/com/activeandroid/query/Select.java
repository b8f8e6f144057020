/*
 * Stand-in for ActiveAndroid's Select query (com.activeandroid, not served by any registry):
 * new Select().from(Model.class).where(clause, args...).executeSingle(); the clause is the
 * caller's, its values go as parameters.
 */
package com.activeandroid.query;

public final class Select {

    public <T extends com.activeandroid.Model> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
