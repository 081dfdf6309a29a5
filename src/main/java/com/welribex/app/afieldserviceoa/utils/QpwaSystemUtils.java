/*
 * Exposes the HTTP layer's base URL under the name the H5 page code uses, so both point at the
 * same server.
 */
package com.welribex.app.afieldserviceoa.utils;

import com.welribex.app.afieldserviceoa.http.HttpQpwa;

public class QpwaSystemUtils {

    /**
     * The host the H5 pages are served from (the app's server, ending with "/").
     */
    public static String getLocalHost() {
        return HttpQpwa.BASE_URL;
    }
}
