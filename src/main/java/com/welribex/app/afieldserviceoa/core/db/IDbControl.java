/*
 * Generic table contract: clear all rows, query or delete by SQL, insert one item.
 */
package com.welribex.app.afieldserviceoa.core.db;

import java.util.List;

public interface IDbControl <T>{
    public void clearDb();
    public List<T> seleteDb(String sql);
    public void deleteDb(String sql);
    public boolean insertDb(T t);
}
