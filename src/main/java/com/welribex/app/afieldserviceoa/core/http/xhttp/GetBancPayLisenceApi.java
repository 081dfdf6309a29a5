/*
 * Request class that only sets up its BaseApi state and sends no requests.
 */
package com.welribex.app.afieldserviceoa.core.http.xhttp;

import android.content.Context;

public class GetBancPayLisenceApi extends BaseApi {

    public GetBancPayLisenceApi(Context context) {
        super(context);
    }

}
