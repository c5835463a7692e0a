/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: a small working
 * replacement on Android's SQLite, written from the app's callers. See README, "Stand-ins".
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.TableMapping;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Stores the models (see TableMapping) in the named database file of the app, the same file
 * greenDAO uses; a model's table is created only when it is missing.
 */
public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private final Context context;
    private final String name;
    private final Set<Class<?>> checked = new HashSet<>();
    private SQLiteDatabase db;
    private boolean debugged;

    private LiteOrm(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Unlike LiteOrm's cascade instance, which also saves, loads and deletes the related models
     * linked through mapping annotations, this one works only on each model's own table and
     * ignores relations.
     */
    public static LiteOrm newCascadeInstance(Context context, String name) {
        return new LiteOrm(context.getApplicationContext(), name);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    private SQLiteDatabase open() {
        if (db == null) db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        return db;
    }

    private SQLiteDatabase db(Class<?> type) {
        // Each model class is checked once per instance, and only with CREATE TABLE IF NOT EXISTS.
        // LiteOrm also adds columns to an existing table for fields a model has gained; here an
        // existing table keeps its columns, so a field added later has no column to write to or
        // read from.
        if (checked.add(type)) open().execSQL(TableMapping.createTableSql(type));
        return open();
    }

    private void log(String sql, Object[] args) {
        if (debugged) Log.d(TAG, sql + " " + Arrays.toString(args));
    }

    private long write(Object entity, int conflict) {
        try {
            Class<?> type = entity.getClass();
            ContentValues values = TableMapping.values(entity);
            log("INSERT " + TableMapping.table(type), new Object[]{values});
            long row = db(type).insertWithOnConflict(TableMapping.table(type), null, values, conflict);
            Field key = TableMapping.primaryKey(type);
            if (row != -1 && TableMapping.autoIncrement(key)) {
                if (key.getType() == int.class || key.getType() == Integer.class) key.set(entity, (int) row);
                else key.set(entity, row);
            }
            return row;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public long insert(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_ABORT);
    }

    /** Inserts, or replaces the row that has the same primary key. */
    public long save(Object entity) {
        return write(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int save(Collection<?> entities) {
        int count = 0;
        SQLiteDatabase database = open();
        database.beginTransaction();
        try {
            for (Object entity : entities) if (save(entity) != -1) count++;
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }

    private String[] keyArgs(Object entity) throws IllegalAccessException {
        return new String[]{TableMapping.bindArg(TableMapping.primaryKey(entity.getClass()).get(entity))};
    }

    private String keyWhere(Class<?> type) {
        return TableMapping.column(TableMapping.primaryKey(type)) + "=?";
    }

    public int update(Object entity) {
        try {
            Class<?> type = entity.getClass();
            ContentValues values = TableMapping.values(entity);
            log("UPDATE " + TableMapping.table(type) + " " + values + " WHERE " + keyWhere(type), keyArgs(entity));
            return db(type).update(TableMapping.table(type), values, keyWhere(type), keyArgs(entity));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int update(WhereBuilder where, ColumnsValue columnsValue, ConflictAlgorithm algorithm) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsValue.columns.length; i++) {
            TableMapping.put(values, columnsValue.columns[i], columnsValue.values[i]);
        }
        Class<?> type = where.getTableClass();
        log("UPDATE " + TableMapping.table(type) + " " + values + " WHERE " + where.createWhere(), where.createArgs());
        return db(type).updateWithOnConflict(TableMapping.table(type), values, where.createWhere(), where.createArgs(), algorithm.code);
    }

    public <T> ArrayList<T> query(Class<T> type) {
        return query(new QueryBuilder<>(type));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        log(builder.createSql(), builder.createArgs());
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = db(builder.getQueryClass()).rawQuery(builder.createSql(), builder.createArgs())) {
            while (cursor.moveToNext()) list.add(TableMapping.read(cursor, builder.getQueryClass()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    public long queryCount(Class<?> type) {
        return DatabaseUtils.queryNumEntries(db(type), TableMapping.table(type));
    }

    public int delete(Object entity) {
        try {
            Class<?> type = entity.getClass();
            log("DELETE " + TableMapping.table(type) + " WHERE " + keyWhere(type), keyArgs(entity));
            return db(type).delete(TableMapping.table(type), keyWhere(type), keyArgs(entity));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes every row of the model's table. */
    public int delete(Class<?> type) {
        log("DELETE " + TableMapping.table(type), new Object[0]);
        return db(type).delete(TableMapping.table(type), null, null);
    }

    public int delete(Collection<?> entities) {
        int count = 0;
        SQLiteDatabase database = open();
        database.beginTransaction();
        try {
            for (Object entity : entities) count += delete(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }

    /** Closes and deletes the whole database file. */
    public boolean deleteDatabase() {
        if (db != null) db.close();
        db = null;
        checked.clear();
        return context.deleteDatabase(name);
    }
}
