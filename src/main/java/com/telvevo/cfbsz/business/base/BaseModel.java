/*
 * Sends the app's HTTP requests with OkHttp and reports each outcome through a CustomCallback
 * tagged with the caller's RequestCode. post, postForStore and postForVisible each add their own
 * fixed fields to a JSON body and then hand it to postForBase, which POSTs it as application/json;
 * uploadFile sends one file as multipart form data instead. Every call is enqueued asynchronously,
 * so results arrive on an OkHttp worker thread rather than the caller's.
 */
package com.telvevo.cfbsz.business.base;

import android.content.Context;
import android.os.Build;

import com.telvevo.cfbsz.MyApplication;
import com.telvevo.cfbsz.api.BusinessApi;
import com.telvevo.cfbsz.constants.RequestCode;
import com.telvevo.cfbsz.utils.LogUtils;
import com.telvevo.cfbsz.utils.MobileInfoUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel {

    /**
     * Shared base client; each request derives a configured client from it with newBuilder, which
     * keeps this client's connection pool and dispatcher.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Application context read once when the model is constructed, used for the device lookups in
     * post.
     */
    protected Context context = MyApplication.getApplication();
    protected void post(String url, RequestCode requestCode, JSONObject jsonObject, CustomCallback callback) {

        // post writes into the caller's jsonObject rather than a copy, so an object passed twice
        // already carries deviceProperties and userDeviceInfo, and put replaces them.
        JSONObject deviceProperties = new JSONObject();
        JSONObject userDeviceInfo = new JSONObject();

        try {
            deviceProperties.put("channelId", 99990005);
            deviceProperties.put("version", "1.0.7");
            deviceProperties.put("appId", "YOUR_WECHAT_APP_ID");
            jsonObject.put("deviceProperties", deviceProperties);

            userDeviceInfo.put("os", 0);
            userDeviceInfo.put("imei", MobileInfoUtils.getIMEI(context));
            userDeviceInfo.put("androidid", MobileInfoUtils.getAndroidId(context));
            userDeviceInfo.put("ip", MobileInfoUtils.getLocalIpAddress(context));
            userDeviceInfo.put("ua", Build.MODEL);
            jsonObject.put("userDeviceInfo", userDeviceInfo);

        } catch (JSONException e) {
            // A JSONException is only printed; the request still goes out with whatever fields
            // were put before it.
            e.printStackTrace();
        }


        postForBase(url, requestCode, jsonObject, callback);
    }

    protected void postForStore(String url, RequestCode requestCode, JSONObject jsonObject, CustomCallback callback) {

        try {
            // Adds productId to the caller's object; an existing productId key is overwritten.
            jsonObject.put("productId", "80");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postForBase(url, requestCode, jsonObject, callback);
    }

    protected void postForVisible(String url, RequestCode requestCode, CustomCallback callback) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productId", "80");
            jsonObject.put("productName", "幸运金钱树[APP]");
            jsonObject.put("version", 107);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postForBase(url, requestCode, jsonObject, callback);
    }

    protected void postForBase(String url, RequestCode requestCode, JSONObject jsonObject, CustomCallback callback) {
        if (BusinessApi.STAND_IN != null) {
            url = url.replace("https://api.pedometer.example/", BusinessApi.STAND_IN);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // A new client per call with a 10-second read timeout; connect and write timeouts stay at
        // the shared client's values.
        OkHttpClient client = okHttpClient.newBuilder()
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(logInterceptor)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(e.getMessage());
                callback.onFailure(requestCode, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reached for any HTTP status, including 4xx and 5xx, so callers must check the
                // response or json themselves; string() reads and closes the body, so it can be
                // consumed only once.
                String json = response.body().string();
                LogUtils.d(json);//此时的代码执行在子线程，修改UI的操作请使用handler跳转到UI线程。
                callback.onSuccess(requestCode, call, response, json);
            }
        });
    }

    protected void uploadFile(String url, RequestCode requestCode, File file, CustomCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // With a null file no part is added, and OkHttp's MultipartBody.Builder.build throws
        // IllegalStateException when the body has no parts.
        if (file != null) {
            // MediaType.parse() 里面是上传的文件类型。
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            // 参数分别为， 请求key ，文件名称 ， RequestBody
            builder.addFormDataPart("file", file.getName(), body);
        }

        //创建Request 请求，并设置请求参数
        final Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();

        // Same read timeout as postForBase but no logging interceptor, so file bytes are not
        // written to the log.
        OkHttpClient client = okHttpClient.newBuilder()
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(e.getMessage());
                callback.onFailure(requestCode, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                LogUtils.d(json);//此时的代码执行在子线程，修改UI的操作请使用handler跳转到UI线程。
                callback.onSuccess(requestCode, call, response, json);
            }
        });
    }
}
