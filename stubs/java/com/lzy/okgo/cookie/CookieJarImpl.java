/*
 * Stand-in for the OkGo HTTP library's cookie jar, which no registry serves here: the called
 * members only. Keeps cookies in the store it is given.
 */
package com.lzy.okgo.cookie;

import com.lzy.okgo.cookie.store.SPCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {

    private final SPCookieStore cookieStore;

    public CookieJarImpl(SPCookieStore cookieStore) {
        // A null store is accepted here; OkGo's constructor throws IllegalArgumentException on it.
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }
}
