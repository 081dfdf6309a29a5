/*
 * Immutable value whose two fields are set only in the constructor; msg has no getter, so a
 * receiver can read only needUpdate.
 */
package com.welribex.b2bclient.network.dialog;

/**
 * EventBus event posted when a reply's code says the app must be updated.
 */
public class UpdateModel {
    private boolean needUpdate;
    private String msg;

    public UpdateModel(boolean needUpdate, String msg) {
        this.needUpdate = needUpdate;
        this.msg = msg;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }
}
