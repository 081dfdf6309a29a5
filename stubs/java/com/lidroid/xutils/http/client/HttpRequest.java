// Stand-in for the xUtils 2 library (not served by any registry): holds the request methods
// HttpUtils sends.

package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        /**
         * Only GET and POST exist in this stub; the xUtils HttpMethod also has PUT, DELETE and
         * other verbs.
         */
        GET, POST
    }
}
