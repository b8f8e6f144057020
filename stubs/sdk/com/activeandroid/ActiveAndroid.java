/*
 * Stand-in for ActiveAndroid (com.activeandroid, not served by any registry): the app's small
 * local database, opened by the Application. Only what the code calls: initialize, dispose, and
 * the database that Model and Select use. Tables are made for a Model class when first used.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {

    private static SQLiteOpenHelper sHelper;
    private static final Set<Class<?>> sTables = new HashSet<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context, boolean loggingEnabled) {
        if (sHelper != null) {
            return;
        }
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        sTables.clear();
    }

    /** The database with the table of the model class made (for the query classes). */
    public static synchronized SQLiteDatabase database(Class<?> type) {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        if (sTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : type.getFields()) {
                Column c = f.getAnnotation(Column.class);
                if (c != null) {
                    sql.append(", ").append(c.name()).append(" INTEGER");
                }
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    public static String tableName(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        return t != null ? t.name() : type.getSimpleName();
    }

    static ContentValues values(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : model.getClass().getFields()) {
            Column c = f.getAnnotation(Column.class);
            if (c == null) {
                continue;
            }
            values.put(c.name(), f.getLong(model));
        }
        return values;
    }

    public static <T> T read(Class<T> type, Cursor cursor) throws ReflectiveOperationException {
        T model = type.getDeclaredConstructor().newInstance();
        for (Field f : type.getFields()) {
            Column c = f.getAnnotation(Column.class);
            int i = c == null ? -1 : cursor.getColumnIndex(c.name());
            if (i < 0) {
                continue;
            }
            f.setLong(model, cursor.getLong(i));
        }
        ((Model) model).id = cursor.getLong(cursor.getColumnIndex("Id"));
        return model;
    }
}
