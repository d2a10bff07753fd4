package com.lzy.okgo.cache;

/**
 * Small stand-in for OkGo 2.x's cache mode (com.lzy.okgo.cache.CacheMode), written for this project.
 * Only NO_CACHE, the one mode the project sets, exists: replies are never cached.
 */
public enum CacheMode {
    NO_CACHE
}
