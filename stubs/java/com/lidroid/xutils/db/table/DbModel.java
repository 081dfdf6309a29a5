// Stand-in for the xUtils 2 library (not served by any registry): one row of a
// DbUtils.findDbModelAll result, read by column name (any case).

package com.lidroid.xutils.db.table;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class DbModel {

    private final Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);

    public void add(String columnName, Object value) {
        values.put(columnName, value);
    }

    public String getString(String columnName) {
        Object value = values.get(columnName);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String columnName) {
        return (int) getLong(columnName);
    }

    public long getLong(String columnName) {
        Object value = values.get(columnName);
        if (value == null) {
            // A missing or null column gives 0 in this stub, whereas xUtils parses the stored
            // string and fails on null.
            return 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return Long.parseLong(value.toString().trim());
    }

    public double getDouble(String columnName) {
        Object value = values.get(columnName);
        if (value == null) {
            return 0d;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return Double.parseDouble(value.toString().trim());
    }

    /**
     * Dates are stored as milliseconds.
     */
    public Date getDate(String columnName) {
        return values.get(columnName) == null ? null : new Date(getLong(columnName));
    }
}
