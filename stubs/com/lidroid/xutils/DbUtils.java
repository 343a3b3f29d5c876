// Small working replacement of xUtils 2 DbUtils: @Table entities saved, listed and deleted over android SQLite.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    private static final String TAG = "DbUtils";
    private final SQLiteDatabase database;
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context, String dbName) {
        // Each call opens a new instance, whereas xUtils keeps one DbUtils per database name.
        return new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void save(Object entity) throws DbException {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(entity.getClass())) {
                Object value = field.get(entity);
                // Every value is written through String.valueOf here, while xUtils converts each
                // field type with its column converters.
                values.put(columnName(field), value == null ? null : String.valueOf(value));
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        String table = ensureTable(entity.getClass());
        beginTransaction();
        try {
            database.insertOrThrow(table, null, values);
            if (allowTransaction) {
                database.setTransactionSuccessful();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) selector.getEntityType();
        // Every row of the table is returned, because this Selector carries no conditions, unlike
        // the xUtils where, orderBy and limit clauses.
        String sql = "SELECT * FROM " + ensureTable(type);
        debugSql(sql);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, null)) {
            List<Field> fields = columnFields(type);
            while (cursor.moveToNext()) {
                T entity = type.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(columnName(field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, fromText(field.getType(), cursor.getString(index)));
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
        return result;
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        String table = ensureTable(entityType);
        Field idField = null;
        for (Field field : columnFields(entityType)) {
            if (field.isAnnotationPresent(Id.class)) {
                idField = field;
            }
        }
        if (idField == null) {
            throw new DbException(new IllegalArgumentException(entityType.getName() + " has no @Id"));
        }
        beginTransaction();
        try {
            debugSql("DELETE FROM " + table + " WHERE " + columnName(idField) + "=?");
            database.delete(table, columnName(idField) + "=?", new String[]{String.valueOf(idValue)});
            if (allowTransaction) {
                database.setTransactionSuccessful();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            endTransaction();
        }
    }

    private String ensureTable(Class<?> type) throws DbException {
        Table table = type.getAnnotation(Table.class);
        String name = table != null ? table.name() : type.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        List<Field> fields = columnFields(type);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append('"').append(columnName(field)).append('"')
                    .append(sqlType(field.getType()))
                    .append(field.isAnnotationPresent(Id.class) ? " PRIMARY KEY" : "");
        }
        sql.append(")");
        debugSql(sql.toString());
        try {
            database.execSQL(sql.toString());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return "\"" + name + "\"";
    }

    private static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class) || field.isAnnotationPresent(Id.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null ? column.column() : field.getName();
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class) {
            return " INTEGER";
        }
        if (type == double.class || type == Double.class) {
            return " REAL";
        }
        return " TEXT";
    }

    private static Object fromText(Class<?> type, String text) {
        // Only int, long and double fields are parsed back; any other field type receives the
        // stored text unchanged.
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        }
        if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        }
        return text;
    }

    private void beginTransaction() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void endTransaction() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    private void debugSql(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }
}
