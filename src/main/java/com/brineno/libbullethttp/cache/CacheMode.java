package com.brineno.libbullethttp.cache;

public enum CacheMode {
    /** Always ask the server. */
    NO_CACHE,
    /** Use the cached result for the request's cacheKey if there is one, else ask the server. */
    IF_NONE_CACHE_REQUEST
}
