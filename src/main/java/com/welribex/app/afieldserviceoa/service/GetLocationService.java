/*
 * Takes one location fix for each start and, when the fix is usable, hands it to
 * CommonRequest.requestUploadPos as a timed upload. The fix arrives asynchronously through the
 * GetLoaction listener, so the service stops itself only inside that callback, once the fix has
 * been handled.
 */
package com.welribex.app.afieldserviceoa.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.GetLocationInfo;

/**
 * Started every hour by the alarm of CommonRequest.startAlarm while the user is signed in: takes
 * one location fix and uploads it (locate/attendance, type "T"), marking it as a timed upload so
 * that the time of the last one is recorded; then stops.
 */
public class GetLocationService extends Service {

    /** Position type of the timed uploads. */
    public static final String TYPE_TIMED = "T";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new GetLoaction(getApplication(), new GetLoaction.GetMyLocationListener() {
            @Override
            public void getMyLocation(GetLocationInfo info) {
                // A failed fix (code 0) or one at 0.0/0.0 is not uploaded; the next alarm tries again.
                if (info.code == 200 && !(info.lat == 0 && info.lon == 0)) {
                    CommonRequest.requestUploadPos(getApplicationContext(), info, TYPE_TIMED, null, true);
                }
                // stopSelf(startId) stops the service only if no later start has arrived, so an
                // overlapping start keeps it running until its own fix is done.
                stopSelf(startId);
            }
        });
        // START_NOT_STICKY means the service is not restarted if the process is killed before the
        // fix arrives; a later start tries again.
        return START_NOT_STICKY;
    }
}
