/*
 * Stand-in for the OkGo HTTP library's configuration entry, which no registry serves here: the
 * called members only. It holds what MyApplication.initHttpClient gives it.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    /**
     * These settings are only stored and nothing here reads them, unlike OkGo, whose requests take
     * their client, cache and retries from it.
     */
    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private int retryCount = 3;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    /**
     * -1 keeps cached answers for ever.
     */
    public OkGo setCacheTime(long time) {
        cacheTime = time;
        return this;
    }

    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }
}
