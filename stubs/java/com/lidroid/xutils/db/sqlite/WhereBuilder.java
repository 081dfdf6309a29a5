// Stand-in for the xUtils 2 library (not served by any registry): a WHERE clause of
// "column op ?" terms joined by AND; the values are kept apart as bind arguments.

package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> bindArgs = new ArrayList<String>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('"').append(columnName).append("\" ");
        String trimmed = op.trim();
        if (value == null && "=".equals(trimmed)) {
            sql.append("IS NULL");
        } else if (value == null && ("!=".equals(trimmed) || "<>".equals(trimmed))) {
            sql.append("IS NOT NULL");
        } else {
            // Every operator here gets one "?" and one String.valueOf argument, so an IN or
            // BETWEEN given a list or array is not expanded into several values as xUtils expands
            // it.
            sql.append(trimmed).append(" ?");
            bindArgs.add(toArg(value));
        }
        return this;
    }

    /**
     * A value as DbUtils stores it: booleans as 1/0, dates as milliseconds.
     */
    static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return String.valueOf(value);
    }

    public String getWhereSql() {
        return sql.toString();
    }

    public String[] getBindArgs() {
        return bindArgs.toArray(new String[bindArgs.size()]);
    }
}
