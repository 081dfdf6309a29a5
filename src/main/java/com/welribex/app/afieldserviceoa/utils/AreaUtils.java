/*
 * Wraps the app database for the AreaInfo table: one shared instance, built from the application
 * context, either clears the table or saves a list into it. saveAreas does not remove existing
 * rows first, so replacing the stored areas takes clearAreas followed by saveAreas.
 */
package com.welribex.app.afieldserviceoa.utils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.welribex.app.afieldserviceoa.bean.AreaInfo;

import java.util.List;

/**
 * The areas of the user's city (answer of getarea/common), cached in the table area of the app's
 * database.
 */
public class AreaUtils {

    private static AreaUtils sInstance;
    private final DbUtils mDb;

    private AreaUtils(Context context) {
        // The application context keeps this long-lived singleton from holding on to an activity.
        mDb = DbQpwa.instance().db(context.getApplicationContext());
    }

    public static synchronized AreaUtils instance(Context context) {
        if (sInstance == null) {
            sInstance = new AreaUtils(context);
        }
        return sInstance;
    }

    public void clearAreas() {
        try {
            mDb.deleteAll(AreaInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveAreas(List<AreaInfo> areas) {
        // A null or empty list is skipped and leaves the table as it is.
        if (areas == null || areas.isEmpty()) {
            return;
        }
        try {
            mDb.saveAll(areas);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
