// Stand-in for the xUtils 2 library (not served by any registry): an SQL statement for
// DbUtils.findDbModelAll.

package com.lidroid.xutils.db.sqlite;

public class SqlInfo {

    private final String sql;

    public SqlInfo(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }
}
