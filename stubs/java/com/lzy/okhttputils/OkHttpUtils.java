/*
 * Stand-in for the OkHttpUtils HTTP library's configuration entry, which no registry serves here:
 * the called members only. It builds the client that HttpHelper.initHttp configures: timeouts,
 * cookie store, common headers on every request and, with debug, a log line per request.
 */
package com.lzy.okhttputils;

import android.app.Application;
import android.util.Log;

import com.lzy.okhttputils.cookie.store.MemoryCookieStore;
import com.lzy.okhttputils.model.HttpHeaders;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtils {

    private static OkHttpUtils instance;
    private static Application context;

    /**
     * Nothing here ever builds this builder, so the settings reach no client, unlike OkHttpUtils,
     * which builds its OkHttpClient from them.
     */
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private final HttpHeaders commonHeaders = new HttpHeaders();

    private OkHttpUtils() {
        builder.addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            for (Map.Entry<String, String> header : commonHeaders.headersMap.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            return chain.proceed(request.build());
        });
    }

    public static void init(Application app) {
        context = app;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public OkHttpUtils setConnectTimeout(int millis) {
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkHttpUtils setReadTimeOut(int millis) {
        builder.readTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkHttpUtils setWriteTimeOut(int millis) {
        builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkHttpUtils setCookieStore(MemoryCookieStore cookieStore) {
        builder.cookieJar(cookieStore);
        return this;
    }

    public OkHttpUtils addCommonHeaders(HttpHeaders headers) {
        commonHeaders.headersMap.putAll(headers.headersMap);
        return this;
    }

    public OkHttpUtils debug(final String tag) {
        builder.addInterceptor(chain -> {
            Log.d(tag, chain.request().method() + " " + chain.request().url());
            return chain.proceed(chain.request());
        });
        return this;
    }
}
