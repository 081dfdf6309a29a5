/*
 * Sends form POST requests through the xUtils HttpUtils client and unwraps the server's JSON
 * envelope. sendSync blocks and returns the text of result.data, or null. sendPost runs
 * asynchronously and shows the loading dialog when asked. On success it records the elapsed time
 * and the oper, type and source parameters with CountInterfaceTime, then hands the body to
 * resultProcess, which parses code, msg and data (converted to clazz by JSONUtils) into an
 * OnHttpResult. sendImage uploads one file and reads a flat code, msg and data.img response
 * instead; the dialog, timing and network pre-check exist only when an Activity was given.
 */
package com.welribex.qpwalib.http;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welribex.qpwalib.utils.CountInerfaceInfo;
import com.welribex.qpwalib.utils.CountInterfaceTime;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.utils.PackageUtils;
import com.welribex.qpwalib.view.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http request
 */
public class HttpRequestQpwa<T> {

    /**
     * One client per instance, created in the constructor and shared by sendSync, sendPost and
     * sendImage.
     */
    private HttpUtils httpUtils;

    /**
     * Stays null unless a non-null Activity was passed; sendPost then skips its network-state
     * check.
     */
    private Activity context;

    /**
     * Null when no Activity was given, which is why every show, isShow and dismiss call is
     * guarded.
     */
    private LoadingDialog ld;

    /**
     * Created only with an Activity; when null, sendPost still runs but reports no timing.
     */
    private CountInterfaceTime countInterfaceTime;

    /**
     * 请求对话框超日时间，毫秒
     */
    private final long loading_timeout =30000L;

    /**
     * Without an Activity there is no dialog, no timing and no network pre-check.
     */
    public HttpRequestQpwa() {
        this(null, null, null);
    }

    public HttpRequestQpwa(Activity context) {
        this(context, null, null);
    }

    public HttpRequestQpwa(Activity context, String loadingMsg) {
        this(context, loadingMsg, null);
    }

    public HttpRequestQpwa(Activity context, Drawable drawable) {
        this(context, null, drawable);
    }

    /**
     * @param context
     *            上下文对象，在显示dialog时需要
     * @param loadingMsg
     *            loading时dialog显示的文字
     * @param drawable
     *            loading时dialog显示的图片
     * */
    public HttpRequestQpwa(Activity context, String loadingMsg, Drawable drawable) {
        httpUtils = new HttpUtils();
        // Timing and dialog both depend on the Activity, so a null context leaves both fields
        // null.
        if (context != null)
            countInterfaceTime = new CountInterfaceTime(context);
        if (context != null) {
            this.context = context;
            // TextUtils.isEmpty treats both null and "" as empty, so either falls back to the
            // default loading text.
            if (TextUtils.isEmpty(loadingMsg))
                loadingMsg = "加载中...";
            ld = new LoadingDialog(context, loadingMsg);
            // A given drawable replaces the dialog's default progress image; null keeps the
            // default.
            if (drawable != null)
                ld.setProgressImage(drawable);
        }

    }

    /**
     * Builds fresh params per request with UTF-8 and a form-urlencoded content type; sendImage
     * builds its own params and does not set this content type.
     */
    private RequestParams getRequest() {
        RequestParams r = new RequestParams("UTF-8");
        r.setContentType("application/x-www-form-urlencoded;charset=UTF-8");
        return r;
    }

    /**
     * Blocks the calling thread until the whole response is read. Returns null when requestInfo is
     * null, when the envelope lacks result or result.data, or on any exception, so a null result
     * does not say which of these happened.
     */
    public String sendSync(String url, RequestInfo requestInfo) {
        if (requestInfo == null)
            return null;
        Log.d("http send sync:"+url+" data:"+requestInfo.log());
        HashMap<String, String> stringParams = requestInfo.getStringParams();
        HashMap<String, File> fileParams = requestInfo.getFileParams();
        RequestParams params = getRequest();
        // Text parameters go in first, then files; a null or empty map adds nothing.
        if (stringParams != null && !stringParams.isEmpty()) {
            Iterator<Entry<String, String>> it = stringParams.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, String> entry = it.next();
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        if (fileParams != null && !fileParams.isEmpty()) {
            Iterator<Entry<String, File>> it = fileParams.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, File> entry = it.next();
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        try {
            // The response body is read as one string and parsed as a JSON object; a body that is
            // not a JSON object throws and ends in the catch blocks below.
            ResponseStream rs = httpUtils.sendSync(HttpRequest.HttpMethod.POST, url,
                    params);
            String result = rs.readString();
            Log.d("http get sync data:" + result);
            JSONObject rootJson = new JSONObject(result);
            // result is read as a string and parsed again as an object, so the server must send it
            // in a form getString accepts. Example: {"result":"{\"data\":[1]}"} returns "[1]".
            if (rootJson.has("result")){
                String result_json = rootJson.getString("result");
                JSONObject result_obj = new JSONObject(result_json);
                if (result_obj.has("data")){
                    String data_json = result_obj.getString("data");
                    Log.d("sync_result_json="+data_json);
                    return data_json;
                }
            }
            return null;
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns at once; all outcomes arrive through onHttpResult, which may be null. clazz may be
     * null, in which case data is delivered as raw JSON text. showDialog has no effect when no
     * dialog was created.
     */
    public void sendPost(String url, RequestInfo requestInfo, final Class<T> clazz,
                         final boolean showDialog, final OnHttpResult onHttpResult) {
        Log.d("http send post:"+url+" data:"+(requestInfo != null ? requestInfo.log() : null));
        // A network state of 0 means no connection; the request is never sent and the caller gets
        // CLIENT_NO_CONNECT through onFailed.
        if (context!=null && PackageUtils.getNetState(context) == 0) {//没有网络连接
            if (onHttpResult != null)
                onHttpResult.onFailed(HttpConstant.CLIENT_NO_CONNECT, "No connection network");
            Log.e("error:No connection network");
            return;
        }
        // A null requestInfo ends the call silently, with no callback of either kind.
        if (requestInfo == null)
            return;
        // Filled while the parameters are copied, then captured by the callback and reported only
        // after a successful response.
        final CountInerfaceInfo countInerfaceInfo = new CountInerfaceInfo();
        // Taken before the parameters are built, so the measured time covers building, sending and
        // receiving.
        final long startTime = System.currentTimeMillis();
        HashMap<String, String> stringParams = requestInfo.getStringParams();
        HashMap<String, File> fileParams = requestInfo.getFileParams();
        RequestParams params = getRequest();
        if (stringParams != null && !stringParams.isEmpty()) {
            Iterator<Entry<String, String>> it = stringParams.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, String> entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                params.addBodyParameter(key, value);
                // Keys are matched exactly and case-sensitively; other keys are sent but not
                // recorded.
                if(("oper").equals(key)){
                    countInerfaceInfo.oper = value;
                }
                if(("type").equals(key)){
                    countInerfaceInfo.type=value;
                }
                if(("source").equals(key)){
                    countInerfaceInfo.source=value;
                }
            }
        }
        if (fileParams != null && !fileParams.isEmpty()) {
            Iterator<Entry<String, File>> it = fileParams.entrySet().iterator();
            while (it.hasNext()) {
                Entry<String, File> entry = it.next();
                params.addBodyParameter(entry.getKey(), entry.getValue());
            }
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Shown only when a dialog exists and the caller asked for one; it times out after
                // 30000 ms.
                if (ld != null && showDialog) {
                    ld.show(loading_timeout);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                // The dialog is dismissed whenever it is showing, even one shown by another
                // request on this instance.
                if (ld!=null && ld.isShow())
                    ld.dismiss();
                final long endTime = System.currentTimeMillis();
                // Example: startTime 1000 and endTime 1350 give timecount "350".
                long timeCount = endTime-startTime;
                countInerfaceInfo.timecount = String.valueOf(timeCount);
                // Failed requests never reach this point, so only successful calls are counted.
                if(countInterfaceTime!=null) {
                    countInterfaceTime.countInterface(countInerfaceInfo);
                }
                // Hands the raw body and the caller's clazz to the shared parser, which makes the
                // onSuccess call.
                resultProcess(responseInfo.result, onHttpResult, clazz);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (ld!=null && ld.isShow())
                    ld.dismiss();
                // The xUtils exception code and message are passed to onFailed unchanged.
                Log.e("err code=" + error.getExceptionCode() + " msg:" + msg);
                if (onHttpResult != null)
                    onHttpResult.onFailed(error.getExceptionCode(), msg);
            }
        });
    }

    /**
     * 处理服务器返回数据
     * 
     * @param result
     *            返回的json，
     * @param onHttpResult
     *            回调函数
     * @param clazz
     *            若返回的json中data有数据，则clazz为data数据的解析类型，否则为null
     * */
    private Object resultProcess(String result, OnHttpResult onHttpResult, Class<T> clazz) {
        // Expects an envelope whose result member holds an object with a required int code and
        // optional msg, data, pagination and device. The root may also carry an arg string, which
        // is only logged.
        Log.d("http get data:" + result);
        try {
            JSONObject rootJson = new JSONObject(result);
            if (rootJson == null) {
                if (onHttpResult != null) {
                    onHttpResult.onSuccess(HttpConstant.CLIENT_JSON_ERROR, "json parse error", null);
                }
                Log.e("json  parse error");
                return null;
            }
            // A missing result key, or a result that does not parse as an object, throws
            // JSONException and goes to the catch block below.
            String result_json = rootJson.getString("result");
            JSONObject result_obj = new JSONObject(result_json);
            String arg = rootJson.optString("arg", null);
            if (arg != null)
                Log.i("request data:" + arg);
            if (result_obj == null) {
                if (onHttpResult != null) {
                    onHttpResult.onSuccess(HttpConstant.CLIENT_JSON_ERROR, "json parse error",
                            null);
                }
                Log.e("json result parse error");
                return null;
            }
            Log.i("result data:" + result_obj.toString());
            Object dataObject=null;
            // Without clazz the caller receives the data JSON text; with clazz it receives
            // whatever JSONUtils.fromJson builds from it.
            if (result_obj.has("data")) {// 若有该项则表示有data数据
                String data_json = result_obj.getString("data");// 获取data子json
                dataObject = data_json;
                if (clazz != null) {
                    dataObject = JSONUtils.fromJson(data_json, clazz);// 解析json
                }
            }
            // code is required, and its absence is reported as a parse error. msg falls back to
            // "no server message" when missing.
            int code = result_obj.getInt("code");
            String msg = "no server message";
            if (result_obj.has("msg")) {// 获取消息
                msg = result_obj.getString("msg");
            }
            // The server's own code goes through onSuccess even when it is not 200, so callers
            // must check code themselves.
            if (onHttpResult != null)
                onHttpResult.onSuccess(code, msg, dataObject);
            // Extra callbacks fire only for OnHttpResultComplete, after onSuccess, and each only
            // when its key is present.
            if (onHttpResult instanceof OnHttpResultComplete) {//回调额外数据
                OnHttpResultComplete resultComplete = (OnHttpResultComplete) onHttpResult;
                if (result_obj.has("pagination")) {
                    String paginationString = result_obj.getString("pagination");
                    PaginationInfo pageInfo = JSONUtils.fromJson(paginationString, PaginationInfo.class);
                    resultComplete.onPageInfo(pageInfo);
                }
                if (result_obj.has("device")) {
                    String deviceString = result_obj.getString("device");
                    DeviceInfo deviceInfo = JSONUtils.fromJson(deviceString, DeviceInfo.class);
                    resultComplete.onDeviceInfo(deviceInfo);
                }
            }
            // sendPost ignores this return value; it matters only to a direct caller.
            return dataObject;
        } catch (Exception e) {
            e.printStackTrace();
            if (onHttpResult != null)
                onHttpResult.onSuccess(HttpConstant.CLIENT_JSON_ERROR, "json parse error",null);
        }
        return null;
    }


    /**
     * 图片上传
     * */
    public void sendImage(String url , final String imgType , File file , final OnHttpResult onHttpResult){
        // Unlike sendPost there is no showDialog flag; the dialog appears whenever one exists and
        // is not already showing.
        if(ld!=null && !ld.isShow())
            ld.show(30000L);
        // Uses its own UTF-8 params rather than getRequest, with the fields imgtype and file.
        RequestParams params = new RequestParams("UTF-8");
        params.addBodyParameter("imgtype",imgType);
        params.addBodyParameter("file",file);
        Log.d("sendimage request={"+"imgtype:"+imgType+",file:"+file.getPath()+"}");
        httpUtils.send(HttpRequest.HttpMethod.POST, url , params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                Log.d("sendImage result="+responseInfo.result);
                try{
                    // Expects a flat response with code, msg and data at the top level, not the
                    // result envelope read by sendPost.
                    JSONObject jsonObject= new JSONObject(responseInfo.result);
                    // Without a code key, no callback fires at all; only the dialog is dismissed.
                    if(jsonObject.has("code")) {
                        int code = jsonObject.getInt("code");
                        // Only 200 counts as success; any other code goes to onFailed with the
                        // server's message.
                        if (code == HttpConstant.CODE_SUCCESS) {//上传文件成功
                            if (jsonObject.has("data")) {
                                String msg ="upload file success";
                                if (jsonObject.has("msg"))
                                    msg =jsonObject.getString("msg");
                                // A data value that is not an object throws JSONException, which
                                // is reported as CLIENT_JSON_ERROR.
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                if(dataObject.has("img")){ //获取里面的图片路径
                                    if (onHttpResult != null)
                                        onHttpResult.onSuccess(code,msg,dataObject.get("img"));
                                }else{
                                    if (onHttpResult != null)
                                        onHttpResult.onFailed(HttpConstant.CLIENT_NO_DATA, "result not has data");
                                }
                            } else {
                                if (onHttpResult != null)
                                    onHttpResult.onFailed(HttpConstant.CLIENT_NO_DATA, "result not has data");
                            }
                        } else {//上传文件失败
                            String msg = "upload file failed";
                            if (jsonObject.has("msg")) {
                                msg = jsonObject.getString("msg");
                            }
                            if (onHttpResult != null)
                                onHttpResult.onFailed(code, msg);
                        }
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                    if (onHttpResult != null) {
                        onHttpResult.onFailed(HttpConstant.CLIENT_JSON_ERROR,"prse json error");
                    }
                }
                // Runs after every callback path above, including the JSONException path, so the
                // dialog closes once handling ends.
                if (ld!=null && ld.isShow())
                    ld.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (ld!=null && ld.isShow())
                    ld.dismiss();
                // Transport failures pass the xUtils code and message to onFailed unchanged.
                if (onHttpResult != null)
                    onHttpResult.onFailed(e.getExceptionCode(),s);
            }
        });
    }
}
