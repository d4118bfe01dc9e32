/*
 * Stand-in for the OkHttpUtils HTTP library's header set, which no registry serves here: the called
 * members only.
 */
package com.lzy.okhttputils.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }
}
