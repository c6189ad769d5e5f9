// Stand-in for LiteOrm (com.litesuits.orm.LiteOrm; LiteOrm is not served by any registry here):
// maps entity classes annotated with @Table/@Column/@PrimaryKey to SQLite rows. Reads run a SELECT
// built by QueryBuilder and fill fields by column name; writes go through ContentValues and
// create the entity's table first when it is missing.
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LiteOrm {
    private static final String TAG = "LiteOrm";

    private final DataBaseConfig config;
    private final SQLiteHelper helper;
    private final Map<Class<?>, EntityTable> entityTables = new HashMap<>();
    private final Set<String> existingTables = new HashSet<>();

    private LiteOrm(DataBaseConfig config) {
        this.config = config;
        this.helper = new SQLiteHelper(config.context, config.dbName, config.dbVersion, config.onUpdateListener);
    }

    /** Opens (or creates) the database file named by config.dbName. */
    public static synchronized LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    /** Every row of the entity's table; empty when the table does not exist. */
    public synchronized <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    /** Rows matching the builder's WHERE and ORDER BY; empty when the table does not exist. */
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        EntityTable table = getEntityTable(builder.getQueryClass());
        ArrayList<T> list = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!tableExists(db, table.name)) {
            return list;
        }
        String sql = builder.createSql(table.name);
        log(sql);
        try (Cursor cursor = db.rawQuery(sql, builder.getWhereArgs())) {
            while (cursor.moveToNext()) {
                list.add(table.fromCursor(builder.getQueryClass(), cursor));
            }
        }
        return list;
    }

    /**
     * Inserts the object as a new row. With an AUTO_INCREMENT key left at 0 (or null), SQLite assigns
     * the key and it is written back into the object. Returns the row id, or -1 on failure.
     */
    public synchronized long insert(Object entity) {
        EntityTable table = getEntityTable(entity.getClass());
        SQLiteDatabase db = helper.getWritableDatabase();
        createTableIfMissing(db, table);
        ContentValues values = table.toValues(entity, !table.isAutoKeyUnset(entity));
        log("INSERT INTO " + table.name + " " + values);
        long rowId = db.insert(quote(table.name), null, values);
        if (rowId != -1 && table.key != null && table.isAutoKeyUnset(entity)) {
            table.setKey(entity, rowId);
        }
        return rowId;
    }

    /** Rewrites every column of the row whose key equals the object's key. Returns rows changed. */
    public synchronized int update(Object entity) {
        EntityTable table = getEntityTable(entity.getClass());
        SQLiteDatabase db = helper.getWritableDatabase();
        createTableIfMissing(db, table);
        ContentValues values = table.toValues(entity, false);
        log("UPDATE " + table.name + " " + values + " WHERE " + table.key.column + "=" + table.getKey(entity));
        return db.update(quote(table.name), values, quote(table.key.column) + "=?",
                new String[]{String.valueOf(table.getKey(entity))});
    }

    /** Deletes the row whose key equals the object's key. Returns rows deleted. */
    public synchronized int delete(Object entity) {
        EntityTable table = getEntityTable(entity.getClass());
        SQLiteDatabase db = helper.getWritableDatabase();
        if (!tableExists(db, table.name)) {
            return 0;
        }
        log("DELETE FROM " + table.name + " WHERE " + table.key.column + "=" + table.getKey(entity));
        return db.delete(quote(table.name), quote(table.key.column) + "=?",
                new String[]{String.valueOf(table.getKey(entity))});
    }

    private EntityTable getEntityTable(Class<?> claxx) {
        EntityTable table = entityTables.get(claxx);
        if (table == null) {
            table = new EntityTable(claxx);
            entityTables.put(claxx, table);
        }
        return table;
    }

    private boolean tableExists(SQLiteDatabase db, String name) {
        if (existingTables.contains(name)) {
            return true;
        }
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{name})) {
            if (cursor.moveToFirst()) {
                existingTables.add(name);
                return true;
            }
        }
        return false;
    }

    /**
     * A table that already exists is used as it stands. LiteOrm adds columns for newly mapped
     * fields, but this stub does not. A field added after its table was created therefore has no
     * column: insert then returns -1 and update throws a SQLiteException.
     */
    private void createTableIfMissing(SQLiteDatabase db, EntityTable table) {
        if (tableExists(db, table.name)) {
            return;
        }
        String sql = table.createTableSql();
        log(sql);
        db.execSQL(sql);
        existingTables.add(table.name);
    }

    private void log(String msg) {
        if (config.debugged) {
            Log.d(TAG, msg);
        }
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    /** One mapped field: its column name and SQL type. */
    private static class Property {
        final Field field;
        final String column;
        final String sqlType;

        Property(Field field, String column, String sqlType) {
            this.field = field;
            this.column = column;
            this.sqlType = sqlType;
        }
    }

    /** The table of one entity class, read from its annotations. */
    private static class EntityTable {
        final String name;
        final List<Property> properties = new ArrayList<>();
        final Map<String, Property> byColumn = new HashMap<>();
        Property key;
        AssignType keyAssign;

        EntityTable(Class<?> claxx) {
            Table table = claxx.getAnnotation(Table.class);
            name = table != null ? table.value() : claxx.getName().replace('.', '_');
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    String sqlType = sqlTypeOf(field.getType());
                    // Only string, char, whole-number, boolean, floating-point and byte-array
                    // fields get a column here. A field of any other type, such as a Date or
                    // another Serializable object, is silently left out, while LiteOrm stores such
                    // fields too.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || sqlType == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    Column column = field.getAnnotation(Column.class);
                    Property property = new Property(field, column != null ? column.value() : field.getName(), sqlType);
                    properties.add(property);
                    byColumn.put(property.column.toLowerCase(Locale.ROOT), property);
                    PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                    if (primaryKey != null) {
                        key = property;
                        keyAssign = primaryKey.value();
                    }
                }
            }
        }

        String createTableSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            for (int i = 0; i < properties.size(); i++) {
                Property p = properties.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(quote(p.column)).append(' ').append(p.sqlType);
                if (p == key) {
                    sql.append(keyAssign == AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            return sql.append(')').toString();
        }

        boolean isAutoKeyUnset(Object entity) {
            if (key == null || keyAssign != AssignType.AUTO_INCREMENT) {
                return false;
            }
            Object value = getKey(entity);
            return value == null || (value instanceof Number && ((Number) value).longValue() == 0);
        }

        Object getKey(Object entity) {
            try {
                return key.field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setKey(Object entity, long rowId) {
            try {
                Class<?> type = key.field.getType();
                if (type == int.class || type == Integer.class) {
                    key.field.set(entity, (int) rowId);
                } else if (type == long.class || type == Long.class) {
                    key.field.set(entity, rowId);
                } else if (type == String.class) {
                    key.field.set(entity, String.valueOf(rowId));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Column values of the object; the key is left out unless withKey. */
        ContentValues toValues(Object entity, boolean withKey) {
            ContentValues values = new ContentValues();
            try {
                for (Property p : properties) {
                    if (p == key && !withKey) {
                        continue;
                    }
                    Object v = p.field.get(entity);
                    if (v == null) {
                        values.putNull(p.column);
                    } else if (v instanceof Boolean) {
                        values.put(p.column, (Boolean) v ? 1 : 0);
                    } else if (v instanceof Character) {
                        values.put(p.column, String.valueOf(v));
                    } else if (v instanceof byte[]) {
                        values.put(p.column, (byte[]) v);
                    } else if (v instanceof Double || v instanceof Float) {
                        values.put(p.column, ((Number) v).doubleValue());
                    } else if (v instanceof Number) {
                        values.put(p.column, ((Number) v).longValue());
                    } else {
                        values.put(p.column, v.toString());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        /** A new object whose fields are filled from the cursor's columns of the same name. */
        <T> T fromCursor(Class<T> claxx, Cursor cursor) {
            try {
                java.lang.reflect.Constructor<T> constructor = claxx.getDeclaredConstructor();
                constructor.setAccessible(true);
                T entity = constructor.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Property p = byColumn.get(cursor.getColumnName(i).toLowerCase(Locale.ROOT));
                    if (p == null || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> type = p.field.getType();
                    Field f = p.field;
                    if (type == String.class) {
                        f.set(entity, cursor.getString(i));
                    } else if (type == int.class || type == Integer.class) {
                        f.set(entity, cursor.getInt(i));
                    } else if (type == long.class || type == Long.class) {
                        f.set(entity, cursor.getLong(i));
                    } else if (type == short.class || type == Short.class) {
                        f.set(entity, cursor.getShort(i));
                    } else if (type == byte.class || type == Byte.class) {
                        f.set(entity, (byte) cursor.getInt(i));
                    } else if (type == boolean.class || type == Boolean.class) {
                        f.set(entity, cursor.getInt(i) != 0);
                    } else if (type == double.class || type == Double.class) {
                        f.set(entity, cursor.getDouble(i));
                    } else if (type == float.class || type == Float.class) {
                        f.set(entity, cursor.getFloat(i));
                    } else if (type == char.class || type == Character.class) {
                        String s = cursor.getString(i);
                        if (!s.isEmpty()) {
                            f.set(entity, s.charAt(0));
                        }
                    } else if (type == byte[].class) {
                        f.set(entity, cursor.getBlob(i));
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot map a row to " + claxx.getName(), e);
            }
        }

        private static String sqlTypeOf(Class<?> type) {
            if (type == String.class || type == char.class || type == Character.class) {
                return "TEXT";
            }
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                    || type == boolean.class || type == Boolean.class) {
                return "INTEGER";
            }
            if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
                return "REAL";
            }
            if (type == byte[].class) {
                return "BLOB";
            }
            return null;
        }
    }
}
