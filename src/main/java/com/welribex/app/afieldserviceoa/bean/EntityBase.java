/*
 * Gives each subclass an int id that stays 0 until setId is called.
 */
package com.welribex.app.afieldserviceoa.bean;

/**
 * Base of the beans kept in qpwa.db through xUtils DbUtils: holds the row id, which DbUtils takes
 * as the key of a table whose class names no @Id of its own.
 */
public abstract class EntityBase {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
