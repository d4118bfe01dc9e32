/*
 * Stand-in for the OkHttpUtils HTTP library's in-memory cookie store, which no registry serves
 * here: keeps each host's cookies while the process lives.
 */
package com.lzy.okhttputils.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieJar {

    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    /**
     * A cookie replaces the one of the same name.
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        Map<String, Cookie> byName = new LinkedHashMap<>();
        for (Cookie cookie : loadForRequest(url)) {
            byName.put(cookie.name(), cookie);
        }
        for (Cookie cookie : received) {
            byName.put(cookie.name(), cookie);
        }
        cookies.put(url.host(), new ArrayList<>(byName.values()));
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> valid = new ArrayList<>();
        List<Cookie> stored = cookies.get(url.host());
        if (stored != null) {
            for (Cookie cookie : stored) {
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    valid.add(cookie);
                }
            }
        }
        return valid;
    }
}
