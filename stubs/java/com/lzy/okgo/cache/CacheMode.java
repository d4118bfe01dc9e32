/*
 * Stand-in for the OkGo HTTP library's cache modes, which no registry serves here: the one called.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * Only NO_CACHE here; OkGo's enum has more modes.
     */
    NO_CACHE
}
