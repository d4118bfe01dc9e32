/*
 * Sends encrypted form POSTs and plain GETs with OkHttp, and allows one fallback attempt after a
 * failure. A first attempt (retry false) uses the system DNS. A network error, a non-200 code or,
 * for POST, an empty decrypted body sends it through postWithDnsRetry or getWithDnsRetry. Those
 * make sure the host has an entry in Logger.hostCache, resolving it with DnsResolver if needed,
 * and then repeat the request with retry true and CustomDns. The second attempt reports its own
 * failures, so each call makes at most two requests. initHttp separately sets up the OkHttpUtils
 * singleton, which doPost and doGet do not use.
 */
package app.net.http;

import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.launcher.CryptoUtils;
import app.launcher.CustomDns;
import app.launcher.DnsResolver;
import app.launcher.IdUtils;
import app.launcher.Logger;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cookie.store.MemoryCookieStore;
import com.lzy.okhttputils.model.HttpHeaders;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {
    //发表方法
    public static void postEncrypted(String url, String data, String utctime, AppUpdater.UpdateCallback callback) {
        postWithDnsRetry(url, data, utctime, callback);

    }

    public static void postWithDnsRetry(final String url, final String data, final String utctime, final AppUpdater.UpdateCallback callback) {
        final String host = Uri.parse(url).getHost();
        Logger.log("step:doPostUrl Enable DNS Retry ->" + host);
        // A non-empty cache entry means the host was already resolved, so the request is repeated
        // at once without a new lookup.
        if (!TextUtils.isEmpty(Logger.hostCache.get(host))) {
            doPost(url, data, utctime, true, callback);
        } else {
            DnsResolver.resolve(host, new DnsResolver.ResolveCallback() {
                @Override
                public void onResolved(String ip) {
                    // The resolved ip is not used here; because retry is true, the repeated
                    // request does its lookup through CustomDns and doPost will not fall back
                    // again.
                    doPost(url, data, utctime, true, callback);
                }

                @Override
                public void onFailed() {
                    // A resolution failure ends the chain without sending any request.
                    callback.onError("onFailure.");
                }
            });
        }
    }

    /**
     * Sets 10 s connect, read and write timeouts, an in-memory cookie store and common headers on
     * the OkHttpUtils singleton; doPost and doGet build their own OkHttpClient, so none of these
     * settings reach them.
     */
    public static void initHttp(Application application, boolean logger) {
        final HttpHeaders headers = new HttpHeaders();

        headers.put("mac", IdUtils.getMac());
        headers.put("model", Build.MODEL);
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3");
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        OkHttpUtils.init(application);

        // Any exception from the settings below is printed and swallowed, which leaves the
        // remaining settings unapplied.
        try {
            OkHttpUtils httpUtils = OkHttpUtils.getInstance();
            httpUtils.setConnectTimeout(10000);
            httpUtils.setReadTimeOut(10000);
            httpUtils.setWriteTimeOut(10000);
            httpUtils.setCookieStore(new MemoryCookieStore());
            httpUtils.addCommonHeaders(headers);
            if (logger)
                OkHttpUtils.getInstance().debug("OkHttpUtils");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends data as the single form field "key", encrypted with utctime as a second input; the
     * same utctime value is also sent in the utctime header.
     */
    public static void doPost(final String url, final String data, final String utctime, final boolean retry, final AppUpdater.UpdateCallback callback) {
        FormBody formBody = new FormBody.Builder().add("key", CryptoUtils.encrypt(data, utctime)).build();
        // A fresh client is built for each call: retry picks CustomDns for the second attempt and
        // the system resolver for the first.
        final okhttp3.Call call = new OkHttpClient.Builder().dns(retry ? new CustomDns() : Dns.SYSTEM).build().newCall(new Request.Builder()
                .url(url)
                .header("utctime", utctime)
                .header("mac", IdUtils.getMac())
                .addHeader("model", Build.MODEL)
                .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3")
                .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36")
                .header("Content-Type", "application/json;charset=UTF-8")
                .post(formBody)
                .build());
        // enqueue returns at once, and the outcome is handled later on an OkHttp worker thread,
        // not the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only a first attempt falls back; a retry reports the error, which limits the
                // chain to two requests.
                if (!retry) {
                    postEncrypted(url, data, utctime, callback);
                } else {
                    Logger.log("step:onError" + url + "   error:" + e.getMessage());
                    callback.onError("onFailure");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == 200) {
                        // A 200 whose decrypted text is empty counts as a failure, just like a
                        // non-200 code.
                        String content = CryptoUtils.decrypt(response.body().string());
                        if (!TextUtils.isEmpty(content)) {
                            callback.onSuccess(content);
                        } else {
                            if (!retry) {
                                postEncrypted(url, data, utctime, callback);
                            } else {
                                callback.onError("step:doPost empty answer");
                            }
                        }
                    } else {
                        // Closes the unread body so its connection is released before another
                        // request starts.
                        response.close();
                        if (!retry) {
                            postEncrypted(url, data, utctime, callback);
                        } else {
                            callback.onError("step:doPost not 200");
                        }
                    }
                } catch (Exception e) {
                    // An exception here, such as one from reading or decrypting the body, goes to
                    // onError without any fallback, even on a first attempt.
                    callback.onError("step:doPost Exception " + e.getMessage());
                }
            }
        });
    }

    /**
     * Follows the same fallback rules as doPost but sends no body and does no decryption, so the
     * 200 body is passed on as it is. A missing or non-http URL sends nothing and never calls the
     * callback.
     */
    public static void doGet(final String url, final boolean retry, final AppUpdater.UpdateCallback callback) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            OkHttpClient client = new OkHttpClient.Builder().dns(retry ? new CustomDns() : Dns.SYSTEM).build();
            client.newCall(new Request.Builder().url(url).get()
                    .addHeader("mac", IdUtils.getMac())
                    .addHeader("model", Build.MODEL)
                    .addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3")
                    .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36")
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!retry) {
                        getWithDnsRetry(url, callback);
                    } else
                        callback.onError("step:onFailure:" + (e == null ? "e=null" : e.getMessage()) + "," + url);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.code() == 200) {
                            String content = response.body().string();
                            Logger.log("step:doGet OK "+content);
                            callback.onSuccess(content);
                        } else {
                            if (!retry) {
                                response.close();
                                getWithDnsRetry(url, callback);
                            } else {
                                // On the second attempt, the error message carries the response
                                // body and the URL.
                                callback.onError("step:doGet非200:" + response.body().string() + "," + url);
                            }
                        }
                    } catch (Exception e) {
                        // Unlike doPost, an exception on a first attempt also falls back to a
                        // retry.
                        if (!retry) {
                            getWithDnsRetry(url, callback);
                        } else {
                            callback.onError("step:doGetcode Exception:" + e.getMessage() + "," + url);
                        }
                    }
                }
            });
        }
    }

    /**
     * GET counterpart of postWithDnsRetry with the same cache check and DnsResolver fallback; it
     * leads to doGet with retry true, which makes no further fallback.
     */
    public static void getWithDnsRetry(final String url, final AppUpdater.UpdateCallback callback) {
        String host = Uri.parse(url).getHost();
        if (!TextUtils.isEmpty(Logger.hostCache.get(host))) {
            doGet(url, true, callback);
        } else {
            DnsResolver.resolve(host, new DnsResolver.ResolveCallback() {
                @Override
                public void onResolved(String ip) {
                    doGet(url, true, callback);
                }

                @Override
                public void onFailed() {
                    callback.onError("step:onFailure Enable Retry...");
                }
            });
        }
    }

}
