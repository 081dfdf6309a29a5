/*
 * Rewrites every HTTP reply into a JSON body that later stages can parse the same way. If the body
 * is a JSON object, it becomes a 200 response wrapping that body as {"result": body}. Any other
 * body becomes a 409 carrying the raw text, and a socket timeout becomes a 408 instead of an
 * exception. The original status code and headers are not copied into any of these rebuilt
 * responses.
 */
package com.welribex.b2bclient.network.interceptor;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationJsonRequestInterceptor implements Interceptor {
    private static final String TAG = "RxResponTransform";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response originalResponse;
        // Only SocketTimeoutException is turned into a response; any other IOException from
        // proceed still propagates to the caller.
        try {
            originalResponse = chain.proceed(originalRequest);
        } catch (SocketTimeoutException e) {
            Response response = createErrorRespon(originalRequest);
            return response;
        }
        // The whole body is read here whatever the status, so a 500 whose body is JSON still comes
        // out as a 200 with that body under "result".
        return createNewRespon(originalRequest, originalResponse.body().string());
    }

    private Response createNewRespon(Request originalRequest, String result) {
        Response response;
        try {
            // JSONObject requires the text to start as a JSON object, so a top-level array, an
            // HTML error page or an empty body throws and takes the 409 branch.
            JSONObject jsonObject = new JSONObject(result);
            JSONObject json = new JSONObject();
            json.put("result", jsonObject);
            ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), json.toString());
            response = new Response.Builder()
                    .code(200)
                    .message("OK")
                    .protocol(Protocol.HTTP_1_1)
                    .request(originalRequest)
                    .body(body)
                    .build();

        } catch (JSONException e) {
            JSONObject json = new JSONObject();
            try {
                // The code is stored as a string ("409" here, "408" for timeouts), while the
                // builder's HTTP status is set as an int.
                json.put("code", "409");
                json.put("msg", "返回json格式错误");
                json.put("content", result);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), json.toString());

            response = new Response.Builder()
                    .code(409)
                    .message("返回json格式错误")
                    .protocol(Protocol.HTTP_1_1)
                    .request(originalRequest)
                    .body(body)
                    .build();
        }
        return response;
    }

    private Response createErrorRespon(Request request) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", "408");
            json.put("msg", "网络请求超时");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), json.toString());
        Response response = new Response.Builder()
                .code(408)
                .message("网络请求超时")
                .protocol(Protocol.HTTP_1_1)
                .request(request)
                .body(body)
                .build();
        return response;
    }
}
