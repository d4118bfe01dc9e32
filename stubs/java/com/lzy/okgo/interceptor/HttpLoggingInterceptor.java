/*
 * Stand-in for the OkGo HTTP library's logging interceptor, which no registry serves here: the
 * called members only. Logs each request and its answer, with the bodies at level BODY.
 */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        BODY
    }

    private final Logger logger;
    private Level printLevel;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == null) {
            return chain.proceed(request);
        }
        // Only method, URL, code and at most 64 KB of the answer are logged; OkGo at level BODY
        // also logs headers and the request body.
        logger.log(colorLevel, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        logger.log(colorLevel, "<-- " + response.code() + " " + request.url() + " " + response.peekBody(64 * 1024).string());
        return response;
    }
}
