/*
 * Stand-in for the OkGo HTTP library's persistent cookie store, which no registry serves here: the
 * called members only. Keeps each host's cookies in SharedPreferences, one per line.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore {

    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    /**
     * A cookie replaces the one of the same name; an expired one is dropped.
     */
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> byName = new LinkedHashMap<>();
        for (Cookie cookie : loadCookie(url)) {
            byName.put(cookie.name(), cookie);
        }
        for (Cookie cookie : cookies) {
            byName.put(cookie.name(), cookie);
        }
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : byName.values()) {
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                sb.append(cookie).append('\n');
            }
        }
        prefs.edit().putString(url.host(), sb.toString()).apply();
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String line : prefs.getString(url.host(), "").split("\n")) {
            Cookie cookie = line.isEmpty() ? null : Cookie.parse(url, line);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
