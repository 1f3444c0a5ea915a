package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for afinal's FinalDb (an ORM over SQLite, not served at the versions tried): a small
 * working replacement with only the members the app calls, doing real table and query work
 * through android.database.sqlite. An entity's table is named by @Table or else by its class name
 * (dots as underscores) and is created on first use; each non-static field is a column (String
 * TEXT, numbers and booleans INTEGER, booleans stored as 0/1), a field named id is the primary
 * key. Values go in as parameters; the where clauses and SQL the callers pass are used as given.
 */
public class FinalDb {

    private static final String TAG = "FinalDb";
    private final SQLiteOpenHelper helper;
    private final boolean debug;
    private final Set<String> tables = new HashSet<>();

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    /**
     * A row read by findDbModelBySQL, as column name to text.
     */
    public static class DbModel {
        private final Map<String, String> values = new HashMap<>();

        public String getString(String column) {
            return values.get(column);
        }
    }

    private FinalDb(Context context, String dbName, boolean debug, int dbVersion, DbUpdateListener listener) {
        this.debug = debug;
        helper = new SQLiteOpenHelper(context, dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
    }

    public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion, DbUpdateListener listener) {
        return new FinalDb(context, dbName, isDebug, dbVersion, listener);
    }

    /**
     * Inserts a row; a row with the same id throws SQLiteConstraintException.
     */
    public void save(Object entity) {
        db(entity.getClass()).insertOrThrow(table(entity.getClass()), null, values(entity, true));
    }

    /**
     * Writes the entity's other non-null fields to the row with its id.
     */
    public void update(Object entity) {
        Object id = get(field(entity.getClass(), "id"), entity);
        db(entity.getClass()).update(table(entity.getClass()), values(entity, false), "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Writes the entity's non-null fields, except its id, to the rows strWhere selects.
     */
    public void update(Object entity, String strWhere) {
        log("update " + table(entity.getClass()) + " where " + strWhere);
        db(entity.getClass()).update(table(entity.getClass()), values(entity, false), strWhere, null);
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        log("delete " + table(clazz) + " where " + strWhere);
        db(clazz).delete(table(clazz), strWhere, null);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return findAllByWhere(clazz, strWhere, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderBy) {
        log("select " + table(clazz) + " where " + strWhere + " order by " + orderBy);
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db(clazz).query(table(clazz), null, strWhere, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields(clazz)) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        f.set(entity, read(cursor, i, f.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /**
     * The first row of the query, or null when it has none.
     */
    public DbModel findDbModelBySQL(String strSQL) {
        log(strSQL);
        try (Cursor cursor = helper.getWritableDatabase().rawQuery(strSQL, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DbModel model = new DbModel();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                model.values.put(cursor.getColumnName(i), cursor.getString(i));
            }
            return model;
        }
    }

    // 打开数据库，第一次用到某个类时建表
    private SQLiteDatabase db(Class<?> clazz) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(clazz);
        synchronized (tables) {
            if (!tables.contains(table)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (");
                List<Field> fields = fields(clazz);
                for (int i = 0; i < fields.size(); i++) {
                    Field f = fields.get(i);
                    sql.append(i > 0 ? ", " : "").append('"').append(f.getName()).append("\" ")
                            .append(f.getType() == String.class ? "TEXT" : "INTEGER")
                            .append(f.getName().equals("id") ? " PRIMARY KEY" : "");
                }
                log(sql.append(")").toString());
                db.execSQL(sql.toString());
                tables.add(table);
            }
        }
        return db;
    }

    private static String table(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        return table != null ? table.name() : clazz.getName().replace('.', '_');
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " has no field " + name);
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    //实体中不为 null 的字段，withId 为 false 时不含 id
    private static ContentValues values(Object entity, boolean withId) {
        ContentValues values = new ContentValues();
        for (Field f : fields(entity.getClass())) {
            Object v = get(f, entity);
            if (v == null || (!withId && f.getName().equals("id"))) {
                continue;
            }
            if (v instanceof Boolean) {
                values.put(f.getName(), (Boolean) v ? 1 : 0);
            } else if (v instanceof Number) {
                values.put(f.getName(), ((Number) v).longValue());
            } else {
                values.put(f.getName(), String.valueOf(v));
            }
        }
        return values;
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(i);
        }
        return cursor.getInt(i);
    }

    private void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
