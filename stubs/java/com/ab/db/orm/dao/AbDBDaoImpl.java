// Stand-in for AndBase's AbDBDaoImpl (com.ab, not served by any registry): stores, updates, deletes and
// queries entities of one annotated class in SQLite, with their one2many Relations.
package com.ab.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.AbDBHelper;
import com.ab.db.orm.annotation.Relations;
import com.ab.db.storage.AbStorageQuery;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AbDBDaoImpl<T> {
    private final SQLiteOpenHelper dbHelper;
    private final Class<T> clazz;
    private final String table;
    private SQLiteDatabase db;
    private boolean inTransaction;

    public AbDBDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
        this.dbHelper = dbHelper;
        this.clazz = clazz;
        this.table = AbDBHelper.tableName(clazz);
    }

    /** Opens the database for writing; with transaction true, closeDatabase commits what was done. */
    public void startWritableDatabase(boolean transaction) {
        db = dbHelper.getWritableDatabase();
        if (transaction) {
            db.beginTransaction();
            inTransaction = true;
        }
    }

    public void startReadableDatabase() {
        db = dbHelper.getReadableDatabase();
    }

    /** Ends the transaction, if any. The connection stays with the helper, which other DAOs may share. */
    public void closeDatabase() {
        if (db != null && inTransaction) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        inTransaction = false;
        db = null;
    }

    private SQLiteDatabase db() {
        return db != null ? db : dbHelper.getWritableDatabase();
    }

    /** Inserts the row (and its related rows when the relation's action inserts); returns its row id. */
    public long insert(T entity) {
        return insertEntity(db(), entity);
    }

    public long insertList(List<T> entities) {
        long count = 0;
        for (T entity : entities) {
            if (insert(entity) != -1) {
                count++;
            }
        }
        return count;
    }

    /** Updates the row whose Id column equals the entity's. Returns the number of rows changed. */
    public int update(T entity) {
        Field id = AbDBHelper.idField(clazz);
        return db().update(table, values(entity, true), AbDBHelper.columnName(id) + " = ?", new String[]{String.valueOf(get(id, entity))});
    }

    public int delete(Object id) {
        return delete(AbDBHelper.columnName(AbDBHelper.idField(clazz)) + " = ?", new String[]{String.valueOf(id)});
    }

    public int delete(String whereClause, String[] whereArgs) {
        return db().delete(table, whereClause, whereArgs);
    }

    public int deleteAll() {
        return delete(null, null);
    }

    public T queryOne(Object id) {
        List<T> list = queryList(AbDBHelper.columnName(AbDBHelper.idField(clazz)) + " = ?", new String[]{String.valueOf(id)}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> queryList() {
        return queryList(null, null, null, null);
    }

    public List<T> queryList(AbStorageQuery query) {
        String limit = null;
        if (query.getLimit() >= 0) {
            limit = query.getOffset() + "," + query.getLimit();
        } else if (query.getOffset() > 0) {
            limit = query.getOffset() + ",-1";
        }
        return queryList(query.getWhereClause(), query.getWhereArgs(), query.getOrderBy(), limit);
    }

    public List<T> queryList(String selection, String[] selectionArgs, String orderBy, String limit) {
        return queryRows(db(), clazz, selection, selectionArgs, orderBy, limit);
    }

    private static long insertEntity(SQLiteDatabase db, Object entity) {
        Class<?> type = entity.getClass();
        long rowId = db.insert(AbDBHelper.tableName(type), null, values(entity, false));
        Field id = AbDBHelper.idField(type);
        if (rowId != -1 && id != null && AbDBHelper.isAutoId(id)) {
            set(id, entity, rowId);
        }
        for (Field f : AbDBHelper.relationFields(type)) {
            Relations r = f.getAnnotation(Relations.class);
            Object related = get(f, entity);
            if (!r.action().contains("insert") || related == null) {
                continue;
            }
            Object key = keyValue(entity, r.foreignKey());
            for (Object child : related instanceof List ? (List<?>) related : java.util.Collections.singletonList(related)) {
                Field fk = column(child.getClass(), r.foreignKey());
                if (fk != null) {
                    set(fk, child, key);
                }
                insertEntity(db, child);
            }
        }
        return rowId;
    }

    private static <E> List<E> queryRows(SQLiteDatabase db, Class<E> type, String selection, String[] args, String orderBy, String limit) {
        List<E> list = new ArrayList<>();
        Cursor c = db.query(AbDBHelper.tableName(type), null, selection, args, null, null, orderBy, limit);
        try {
            while (c.moveToNext()) {
                E entity = type.newInstance();
                for (Field f : AbDBHelper.columnFields(type)) {
                    int i = c.getColumnIndex(AbDBHelper.columnName(f));
                    if (i >= 0 && !c.isNull(i)) {
                        set(f, entity, read(c, i, f.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(type + " needs a public no-argument constructor", e);
        } finally {
            c.close();
        }
        for (E entity : list) {
            for (Field f : AbDBHelper.relationFields(type)) {
                Relations r = f.getAnnotation(Relations.class);
                if (!r.action().contains("query")) {
                    continue;
                }
                Object key = keyValue(entity, r.foreignKey());
                List<?> children = queryRows(db, AbDBHelper.relatedClass(f), r.foreignKey() + " = ?", new String[]{String.valueOf(key)}, null, null);
                if (List.class.isAssignableFrom(f.getType())) {
                    set(f, entity, new ArrayList<>(children));
                } else {
                    set(f, entity, children.isEmpty() ? null : children.get(0));
                }
            }
        }
        return list;
    }

    /** The parent's value that related rows carry in their foreignKey column: its column of that name, else its Id. */
    private static Object keyValue(Object entity, String foreignKey) {
        Field f = column(entity.getClass(), foreignKey);
        return get(f != null ? f : AbDBHelper.idField(entity.getClass()), entity);
    }

    private static Field column(Class<?> type, String name) {
        for (Field f : AbDBHelper.columnFields(type)) {
            if (AbDBHelper.columnName(f).equals(name)) {
                return f;
            }
        }
        return null;
    }

    private static ContentValues values(Object entity, boolean withId) {
        ContentValues values = new ContentValues();
        for (Field f : AbDBHelper.columnFields(entity.getClass())) {
            Object v = get(f, entity);
            if (!withId && AbDBHelper.isAutoId(f) && (v == null || ((Number) v).longValue() == 0)) {
                continue;
            }
            String name = AbDBHelper.columnName(f);
            if (v == null) {
                values.putNull(name);
            } else if (v instanceof Boolean) {
                values.put(name, (Boolean) v ? 1 : 0);
            } else if (v instanceof Integer || v instanceof Long || v instanceof Short) {
                values.put(name, ((Number) v).longValue());
            } else if (v instanceof Float || v instanceof Double) {
                values.put(name, ((Number) v).doubleValue());
            } else {
                values.put(name, v.toString());
            }
        }
        return values;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        return c.getString(i);
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object entity, Object value) {
        try {
            Class<?> t = f.getType();
            if (value instanceof Long && (t == int.class || t == Integer.class)) {
                value = ((Long) value).intValue();
            }
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
