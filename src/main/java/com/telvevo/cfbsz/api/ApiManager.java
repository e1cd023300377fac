/*
 * Builds one OkHttp client and Retrofit instance and hands out the BusinessApiService proxy
 * created from them. The private constructor wires a cache-rewriting interceptor, a body logger,
 * timeouts and a Gson converter. getInstance creates that stack on its first call, keeps it in a
 * SparseArray under key 1 and returns the same proxy afterwards. getCacheControl gives callers a
 * Cache-Control value based on network state, which the interceptor later reads back from the
 * request.
 */
package com.telvevo.cfbsz.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telvevo.cfbsz.network.NetUtil;
import com.telvevo.cfbsz.util.AppUtil;
import com.telvevo.cfbsz.util.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    /**
     * Both timeouts are in milliseconds because they are passed with TimeUnit.MILLISECONDS, so
     * 20000 means 20 seconds.
     */
    public static final int CONNECT_TIME_OUT = 20000;
    public static final int READ_TIME_OUT = 20000;
    /**
     * 设缓存有效期为两天
     */
    private static final long CACHE_STALE_SEC = 60 * 60 * 24 * 2;
    /**
     * 查询网络的Cache-Control设置
     * (假如请求了服务器并在a时刻返回响应结果，则在max-age规定的秒数内，浏览器将不会发送新的请求，仅仅报告一个中间代理服务器早b时刻返回200的最新结果)
     */
    private static final String CACHE_CONTROL_AGE = "max-age=0";
    /**
     * 查询缓存的Cache-Control设置
     * (假如请求了服务器并在a时刻返回响应结果，则在max-stale规定的秒数内，浏览器将直接使用本地缓存，仅仅报告一个中间代理服务器早b时刻返回200的最新结果)
     */
    private static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;

    /**
     * Holds the single ApiManager at key 1; getInstance reads and fills this slot.
     */
    private static SparseArray<ApiManager> mRetrofitManager = new SparseArray<>(1);

    public Retrofit retrofit;

    public BusinessApiService businessApiService;

    private ApiManager() {
        Interceptor mInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String cacheControl = request.cacheControl().toString();
                // With no network, a request that carries its own Cache-Control directives, such
                // as the only-if-cached value from getCacheControl, is switched to cache-only. A
                // request whose directive string is empty is forced to the network.
                if (!NetUtil.isNetworkAvailable(AppUtil.mContext)) {
                    request = request.newBuilder()
                            .cacheControl(TextUtils.isEmpty(cacheControl) ? CacheControl.FORCE_NETWORK : CacheControl.FORCE_CACHE)
                            .build();
                }

                Response response = chain.proceed(request);
                ResponseBody responseBody = response.body();
                // Reading the full body lets it be logged, but the whole response is held in
                // memory as one string.
                String rawJson = responseBody.string();
                MediaType contentType = responseBody.contentType();
                LogUtil.e("json_inter: " + rawJson);
                // The body was consumed above, so it is rebuilt from the read string
                responseBody = ResponseBody.create(contentType, rawJson);
                if (NetUtil.isNetworkAvailable(AppUtil.mContext)) {
                    return response.newBuilder()
                            .header("Cache-Control", cacheControl)
                            .removeHeader("Pragma")
                            .body(responseBody)
                            .build();
                } else {
                    return response.newBuilder()
                            .header("Cache-Control", "public, " + CACHE_CONTROL_CACHE)
                            .removeHeader("Pragma")
                            .body(responseBody)
                            .build();
                }
            }
        };

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS);
        httpClient.connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS);
        httpClient.retryOnConnectionFailure(true);

        // The same interceptor is registered at both levels, so a response fetched over the
        // network passes through it twice and is read, logged and rebuilt each time.
        httpClient.addInterceptor(mInterceptor);
        httpClient.addNetworkInterceptor(mInterceptor);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Because it is added after mInterceptor, the logger sees the request after the cache
        // rewrite.
        httpClient.addInterceptor(logging);

        OkHttpClient client = httpClient.build();
        // Dates use a pattern with a numeric zone offset, and serializeNulls keeps null fields as
        // explicit nulls in request JSON.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();

        // 创建Retrofit对象
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BusinessApi.SERVER)
                .build();
        // Relative paths such as sdkData.shtml resolve against BusinessApi.SERVER, which ends in a
        // slash as Retrofit requires.
        businessApiService = retrofit.create(BusinessApiService.class);
    }

    public static BusinessApiService getInstance() {
        ApiManager mInstance = mRetrofitManager.get(1);
        if (mInstance == null) {
            mInstance = new ApiManager();
            mRetrofitManager.put(1, mInstance);
        }
        return mInstance.businessApiService;
    }

    @NonNull
    public static String getCacheControl(Context mContext) {
        // Returns max-age=0 when a network is available, and otherwise only-if-cached with a
        // two-day max-stale.
        return NetUtil.isNetworkAvailable(mContext) ? CACHE_CONTROL_AGE : CACHE_CONTROL_CACHE;
    }

}
