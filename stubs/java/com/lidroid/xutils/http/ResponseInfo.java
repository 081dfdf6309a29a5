// Stand-in for the xUtils 2 library (not served by any registry): the outcome of a request
// passed to RequestCallBack.onSuccess (the body text, or the downloaded file).

package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    /**
     * Only the result is carried here; the xUtils ResponseInfo also gives the reply's status code
     * and headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
