/*
 * Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: a small working
 * replacement on Android's SQLite, written from the app's callers. See README, "Stand-ins".
 */
package com.litesuits.orm.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * How a model maps to its table: @Table names the table; every field that is not static,
 * transient or @Ignore is a column, named by @Column or else by the field itself. Booleans are
 * stored as 0/1 and Dates as epoch milliseconds, as greenDAO stores them.
 */
public final class TableMapping {
    private TableMapping() {
    }

    public static String table(Class<?> type) {
        return type.getAnnotation(Table.class).value();
    }

    public static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    public static String column(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null ? column.value() : field.getName();
    }

    public static Field primaryKey(Class<?> type) {
        for (Field f : fields(type)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        }
        return null;
    }

    public static boolean autoIncrement(Field key) {
        return key.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT;
    }

    /** The row of an entity; an unset auto-increment key is left out for SQLite to assign. */
    public static ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fields(entity.getClass())) {
            Object value = f.get(entity);
            if (f.isAnnotationPresent(PrimaryKey.class) && autoIncrement(f)
                    && (value == null || ((Number) value).longValue() == 0)) continue;
            put(values, column(f), value);
        }
        return values;
    }

    public static void put(ContentValues values, String column, Object value) {
        if (value == null) values.putNull(column);
        else if (value instanceof Double || value instanceof Float) values.put(column, ((Number) value).doubleValue());
        else if (value instanceof Number) values.put(column, ((Number) value).longValue());
        else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
        else if (value instanceof Date) values.put(column, ((Date) value).getTime());
        else if (value instanceof byte[]) values.put(column, (byte[]) value);
        else values.put(column, value.toString());
    }

    /** A value bound to a "?" of a WHERE clause, in the form it is stored in. */
    public static String bindArg(Object value) {
        if (value instanceof Boolean) return (Boolean) value ? "1" : "0";
        if (value instanceof Date) return String.valueOf(((Date) value).getTime());
        return String.valueOf(value);
    }

    public static <T> T read(Cursor cursor, Class<T> type) throws ReflectiveOperationException {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T entity = constructor.newInstance();
        for (Field f : fields(type)) {
            int i = cursor.getColumnIndex(column(f));
            if (i < 0 || cursor.isNull(i)) continue;
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) f.set(entity, cursor.getInt(i));
            else if (t == long.class || t == Long.class) f.set(entity, cursor.getLong(i));
            else if (t == short.class || t == Short.class) f.set(entity, cursor.getShort(i));
            else if (t == double.class || t == Double.class) f.set(entity, cursor.getDouble(i));
            else if (t == float.class || t == Float.class) f.set(entity, cursor.getFloat(i));
            else if (t == boolean.class || t == Boolean.class) f.set(entity, cursor.getInt(i) != 0);
            else if (t == Date.class) f.set(entity, new Date(cursor.getLong(i)));
            else if (t == byte[].class) f.set(entity, cursor.getBlob(i));
            else if (t == String.class) f.set(entity, cursor.getString(i));
        }
        return entity;
    }

    /** Creates the table when it is missing (greenDAO normally has made it already). */
    public static String createTableSql(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(type)).append("\" (");
        String separator = "";
        for (Field f : fields(type)) {
            Class<?> t = f.getType();
            String sqlType = t == double.class || t == Double.class || t == float.class || t == Float.class ? "REAL"
                    : t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class || t == Date.class ? "INTEGER"
                    : t == byte[].class ? "BLOB" : "TEXT";
            sql.append(separator).append('"').append(column(f)).append("\" ").append(sqlType);
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                sql.append(" PRIMARY KEY").append(autoIncrement(f) ? " AUTOINCREMENT" : "");
            }
            separator = ", ";
        }
        return sql.append(')').toString();
    }
}
