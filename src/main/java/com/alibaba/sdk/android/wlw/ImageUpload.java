/*
 * Uploads local image files to an object storage bucket through one shared OSS client and reports
 * each outcome to a callback as a status code, message and URL. All configuration and the client
 * live in static fields, so init must run before any upload, and a later init call replaces what
 * every caller uses. uploadImage starts a new thread that names the object from a type prefix, the
 * current millis and a random four-digit number. asyncPutObjectFromLocalFile then submits the put
 * and blocks that thread until the SDK's wait on the request returns.
 */
package com.alibaba.sdk.android.wlw;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.Random;

public class ImageUpload {


    private static ImageUpload instance = null;

    /**
     * The first call creates the object and every later call returns that same one; it holds no
     * state of its own, because all fields are static.
     */
    public static ImageUpload instance() {
        if (null == instance) {
            instance = new ImageUpload();
        }
        return instance;
    }

    private static Context context;
    /**
     * Status codes passed to OnUploadResult: SUCC after the object is stored, NONET for a
     * client-side exception, FAIL for a service-side exception.
     */
    public static final int ALIOOS_SUCC=200;
    public static final int ALIOOS_FAIL=201;
    public static final int ALIOOS_NONET=202;
    private static String testBucket = "www-example-com"; // env
    /**
     * Replaced by init; the stored value also prefixes the URL returned on success.
     */
    private static String endpoint = "http://img-test.example"; // env
    private static String source = "O";
    public static final String TYPE_VISIT = "app/visit/";   //会访
    public static final String TYPE_HEAD360 = "app/head/360/";
    public static final String TYPE_HEADB2B = "app/head/b2b/";
    public static final String TYPE_IDENTITY = "app/identity/";
    private static OSSClient oss;

    public static String accessKeyId = "";

    public static String accessKeySecret = "";

    public interface OnUploadResult{
        void onResult(int code,String msg,String imgUrl);
    }

    public void init(Context context, String accessKeyId, String accessKeySecret, String endpoint,String testBucket,String source) {
        String hostEndpoint = endpoint;
        // With the property unset, getProperty returns the passed endpoint, so endpoint and
        // hostEndpoint stay equal and no Host header is configured below.
        endpoint = System.getProperty("afieldserviceoa.oss.endpoint", endpoint);
        //bucket
        ImageUpload.testBucket = testBucket;
        // This keeps the possibly overridden endpoint, so success URLs use the property's address
        // rather than hostEndpoint.
        ImageUpload.endpoint = endpoint;
        ImageUpload.source = source;
        ImageUpload.context = context;
        ImageUpload.accessKeyId = accessKeyId;
        ImageUpload.accessKeySecret = accessKeySecret;
        OSSPlainTextAKSKCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.disableLog();
        if (System.getProperty("afieldserviceoa.oss.endpoint") != null) {
            // The storage the setting names is reached by its address, which needs a Host header.
            conf.setIpWithHeader(Uri.parse(hostEndpoint).getAuthority());
        }

        // Built last, from the endpoint chosen above; uploads read this static client, so they
        // depend on init having run.
        oss = new OSSClient(context, endpoint, provider, conf);
    }

    /**
     *
     * @param onUploadResult 结果回调
     */
    public void uploadImage(final String filePath,final String imgType,final OnUploadResult onUploadResult) {
        // 以当前时间戳作为图片名
        new Thread(new Runnable() {

            @Override
            public void run()
            {
                Long tsLong = System.currentTimeMillis();
                String ts= "" + tsLong;
                Random rand=new Random();
                // The int additions happen before the string is joined: nextInt(9000) gives 0 to
                // 8999, and adding 1000 gives 1000 to 9999. With millis 1234567890123 and a draw
                // of 123, the name is 12345678901231123.jpg.
                ts += rand.nextInt(9000) + 1000 + ".jpg";
                final String finalTs=ts;
                // 上传
                asyncPutObjectFromLocalFile(filePath,imgType + finalTs,onUploadResult);
            }
        }).start();
    }

    /**
     * key is the full object name inside the bucket set by init; the trailing wait makes this
     * method return only after the request finishes.
     */
    public void asyncPutObjectFromLocalFile(String filePath,String key,final OnUploadResult uploadResult) {
        // 构造上传请求
       final String uploadPath = key;
        PutObjectRequest put = new PutObjectRequest(testBucket, uploadPath, filePath);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // 等待直到任务完成
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                OSSLog.logDebug("UploadSuccess");
                String url = endpoint + "/" + uploadPath;
                if(null != uploadResult){
                    uploadResult.onResult(ALIOOS_SUCC,"SUCCESS",url);
                }
            }

            // Client and service exceptions are checked separately, each reporting its own code
            // with an empty URL.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    if(null!= uploadResult){
                        uploadResult.onResult(ALIOOS_NONET,"net error","");
                    }

                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {

                    if(null != uploadResult){
                        uploadResult.onResult(ALIOOS_FAIL,"net fail","");
                    }

                }
            }
        }).waitUntilFinished();
    }

}
