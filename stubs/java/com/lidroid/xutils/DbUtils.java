// Stand-in for the xUtils 2 library (not served by any registry): stores annotated entity classes
// in a real SQLite database. Each class maps to the table of its @Table name (class name when
// absent), each stored field to the column of its @Column name (field name when absent); @Transient,
// static and unsupported fields are not stored. The field marked @Id, else the one named id or _id,
// is the primary key (int/long ones autoincrement and get the new id written back on save). The
// table is created on first use; values are always bound as parameters.

package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Maps entity classes to SQLite tables through cached reflection and creates each table the first
 * time any method touches it. A later lookup on a table that was never created therefore sees it
 * empty rather than missing.
 */
public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final String DEFAULT_DB_NAME = "xUtils.db";
    private static final String ROWID = "__rowid";

    /** One DbUtils per database file. */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;
    private final Set<String> createdTables = new HashSet<String>();
    /** SQLite rowids of loaded or saved entities whose class has no id field, for update and delete. */
    private final Map<Object, Long> rowIds = Collections.synchronizedMap(new WeakHashMap<Object, Long>());

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return create(context, DEFAULT_DB_NAME);
    }

    public static DbUtils create(Context context, String dbName) {
        return create(context, dbName, 1, null);
    }

    /**
     * Opens (or creates) the database. When an existing file has another version, the listener's
     * onUpgrade runs before the new version is recorded.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion,
                                              DbUpgradeListener listener) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String path = app.getDatabasePath(dbName).getPath();
        DbUtils dbUtils = INSTANCES.get(path);
        if (dbUtils == null || !dbUtils.database.isOpen()) {
            dbUtils = new DbUtils(app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, dbUtils);
        }
        int oldVersion = dbUtils.database.getVersion();
        if (oldVersion != dbVersion) {
            // If an older version exists and no listener is given, the tables are kept and only
            // the version number changes. xUtils drops every table in that case.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dbUtils, oldVersion, dbVersion);
            }
            dbUtils.database.setVersion(dbVersion);
        }
        return dbUtils;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
        List<DbModel> models = new ArrayList<DbModel>();
        Cursor cursor = null;
        try {
            // Only the SQL text of sqlInfo is run; its bind arguments are never passed. xUtils
            // binds them to the query.
            cursor = database.rawQuery(sqlInfo.getSql(), null);
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Object value;
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            value = null;
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            value = cursor.getLong(i);
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            value = cursor.getDouble(i);
                            break;
                        default:
                            value = cursor.getString(i);
                    }
                    model.add(cursor.getColumnName(i), value);
                }
                models.add(model);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return models;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        ensureTable(table(entityType));
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo table = table(selector.getEntityType());
        // A table that does not exist yet is created here, so the call returns an empty list.
        // xUtils findAll and findFirst return null when the table does not exist.
        ensureTable(table);
        List<T> result = new ArrayList<T>();
        String columns = table.id == null ? "rowid AS \"" + ROWID + "\", *" : "*";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selector.toSql(table.name, columns), selector.getBindArgs());
            Map<String, Integer> index = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
            for (int i = cursor.getColumnCount() - 1; i >= 0; i--) {
                index.put(cursor.getColumnName(i), i);
            }
            while (cursor.moveToNext()) {
                Object entity = table.newInstance();
                if (table.id != null) {
                    readColumn(cursor, index, table.id, entity);
                } else {
                    rowIds.put(entity, cursor.getLong(index.get(ROWID)));
                }
                for (ColumnInfo column : table.columns) {
                    readColumn(cursor, index, column, entity);
                }
                result.add((T) entity);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Save itself writes the generated id back into an int or long id field. In xUtils only
     * saveBindingId does that, and save leaves the field unchanged.
     */
    public void save(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        ensureTable(table);
        ContentValues values = table.values(entity, null);
        if (table.id != null && !table.autoIncrement) {
            put(values, table.id, entity);
        }
        try {
            long rowId = database.insertOrThrow(table.name, null, values);
            if (table.id == null) {
                rowIds.put(entity, rowId);
            } else if (table.autoIncrement) {
                Class<?> type = table.id.field.getType();
                boolean isLong = type == long.class || type == Long.class;
                table.id.field.set(entity, isLong ? (Object) rowId : (Object) (int) rowId);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates the entity's row (found by its id) with the named columns, or all when none are named.
     */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo table = table(entity.getClass());
        ensureTable(table);
        String[] key = key(table, entity);
        try {
            database.update(table.name, table.values(entity, updateColumnNames), key[0],
                    new String[]{key[1]});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * Updates the rows matching whereBuilder with the entity's values of the named columns (all when
     * none are named).
     */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames)
            throws DbException {
        TableInfo table = table(entity.getClass());
        ensureTable(table);
        try {
            database.update(table.name, table.values(entity, updateColumnNames),
                    whereBuilder.getWhereSql(), whereBuilder.getBindArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = table(entityType);
        ensureTable(table);
        try {
            database.delete(table.name, whereBuilder.getWhereSql(), whereBuilder.getBindArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        TableInfo table = table(entityType);
        ensureTable(table);
        try {
            database.delete(table.name, null, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * Deletes the rows of these entities, each found by its id.
     */
    public void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                TableInfo table = table(entity.getClass());
                ensureTable(table);
                String[] key = key(table, entity);
                database.delete(table.name, key[0], new String[]{key[1]});
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The WHERE clause and its value that find the entity's row.
     */
    private String[] key(TableInfo table, Object entity) throws DbException {
        if (table.id != null) {
            Object id = table.id.get(entity);
            if (id == null) {
                throw new DbException("entity of " + table.name + " has no id value");
            }
            return new String[]{"\"" + table.id.name + "\" = ?", String.valueOf(id)};
        }
        Long rowId = rowIds.get(entity);
        if (rowId == null) {
            throw new DbException("entity of " + table.name + " has no id and was not loaded or saved here");
        }
        return new String[]{"rowid = ?", String.valueOf(rowId)};
    }

    private synchronized void ensureTable(TableInfo table) throws DbException {
        if (createdTables.contains(table.name)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
        boolean first = true;
        if (table.id != null) {
            sql.append('"').append(table.id.name).append("\" ").append(sqlType(table.id.field.getType()))
                    .append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            first = false;
        }
        for (ColumnInfo column : table.columns) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(column.name).append("\" ").append(sqlType(column.field.getType()));
            if (column.defaultValue.length() > 0) {
                sql.append(" DEFAULT ").append(android.database.DatabaseUtils.sqlEscapeString(column.defaultValue));
            }
        }
        sql.append(')');
        execNonQuery(sql.toString());
        createdTables.add(table.name);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static boolean isSupported(Class<?> type) {
        return type == String.class || type == Date.class
                || type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == double.class || type == Double.class
                || type == float.class || type == Float.class || type == boolean.class || type == Boolean.class;
    }

    private static void put(ContentValues values, ColumnInfo column, Object entity) {
        Object value = column.get(entity);
        if (value == null && column.defaultValue.length() > 0) {
            values.put(column.name, column.defaultValue);
        } else if (value == null) {
            values.putNull(column.name);
        } else if (value instanceof String) {
            values.put(column.name, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column.name, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column.name, ((Date) value).getTime());
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column.name, ((Number) value).doubleValue());
        } else {
            values.put(column.name, ((Number) value).longValue());
        }
    }

    private static void readColumn(Cursor cursor, Map<String, Integer> index, ColumnInfo column, Object entity)
            throws DbException {
        Integer i = index.get(column.name);
        if (i == null || cursor.isNull(i)) {
            return;
        }
        Class<?> type = column.field.getType();
        Object value;
        if (type == String.class) {
            value = cursor.getString(i);
        } else if (type == int.class || type == Integer.class) {
            value = cursor.getInt(i);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(i);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(i);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(i);
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(i);
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(i) != 0;
        } else {
            value = new Date(cursor.getLong(i));
        }
        try {
            column.field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static TableInfo table(Class<?> type) {
        synchronized (TABLES) {
            TableInfo table = TABLES.get(type);
            if (table == null) {
                table = new TableInfo(type);
                TABLES.put(type, table);
            }
            return table;
        }
    }

    private static final class ColumnInfo {
        final String name;
        final Field field;
        final String defaultValue;

        ColumnInfo(String name, Field field, String defaultValue) {
            this.name = name;
            this.field = field;
            this.defaultValue = defaultValue;
            field.setAccessible(true);
        }

        Object get(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class TableInfo {
        final Class<?> type;
        final String name;
        ColumnInfo id;
        final boolean autoIncrement;
        final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();

        TableInfo(Class<?> type) {
            this.type = type;
            Table annotation = type.getAnnotation(Table.class);
            name = annotation != null && annotation.name().length() > 0
                    ? annotation.name() : type.getName().replace('.', '_');
            List<Field> fields = new ArrayList<Field>();
            for (Class<?> c = type; c != null && c != Object.class && !c.getName().startsWith("android.")
                    && !c.getName().startsWith("java."); c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                            && field.getAnnotation(Transient.class) == null && isSupported(field.getType())) {
                        fields.add(field);
                    }
                }
            }
            Field idField = null;
            for (Field field : fields) {
                if (field.getAnnotation(Id.class) != null) {
                    idField = field;
                    break;
                }
            }
            for (Field field : fields) {
                if (idField == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                    idField = field;
                }
            }
            Set<String> seen = new HashSet<String>();
            for (Field field : fields) {
                Column column = field.getAnnotation(Column.class);
                Id idAnnotation = field.getAnnotation(Id.class);
                String columnName = field.getName();
                if (idAnnotation != null && idAnnotation.column().length() > 0) {
                    columnName = idAnnotation.column();
                } else if (column != null && column.column().length() > 0) {
                    columnName = column.column();
                }
                // A field hidden by a subclass field of the same column is stored once.
                if (!seen.add(columnName.toLowerCase(java.util.Locale.US))) {
                    continue;
                }
                ColumnInfo info = new ColumnInfo(columnName, field, column != null ? column.defaultValue() : "");
                if (field == idField) {
                    id = info;
                } else {
                    columns.add(info);
                }
            }
            Class<?> idType = id == null ? null : id.field.getType();
            autoIncrement = idType == int.class || idType == Integer.class
                    || idType == long.class || idType == Long.class;
        }

        Object newInstance() throws DbException {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                throw new DbException(e);
            }
        }

        /**
         * The stored columns other than the id, or only the named ones.
         */
        ContentValues values(Object entity, String[] onlyColumns) {
            ContentValues values = new ContentValues();
            for (ColumnInfo column : columns) {
                if (onlyColumns != null && onlyColumns.length > 0 && !named(column.name, onlyColumns)) {
                    continue;
                }
                put(values, column, entity);
            }
            return values;
        }

        private static boolean named(String columnName, String[] names) {
            for (String name : names) {
                if (columnName.equalsIgnoreCase(name)) {
                    return true;
                }
            }
            return false;
        }
    }
}
