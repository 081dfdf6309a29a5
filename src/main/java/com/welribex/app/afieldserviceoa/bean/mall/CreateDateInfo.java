/*
 * Holds only the millisecond time, which is 0 when the server object carries none.
 */
package com.welribex.app.afieldserviceoa.bean.mall;

import com.welribex.app.afieldserviceoa.bean.BaseInfo;

/**
 * A payment way's creation date as the server writes it (a JSON object, {"time": milliseconds}).
 */
public class CreateDateInfo extends BaseInfo {

    public long time;
}
