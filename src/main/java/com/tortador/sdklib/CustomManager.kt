package com.tortador.sdklib

/**
 * 缓存使用的key
 */
internal const val cacheKeyUser = "cache_key_user"
/**
 * These strings match the UserManage constants, so either name reaches the same cache entry.
 */
internal const val cacheKeyInitialToken = "cache_key_initial_token"
internal const val cacheKeyLoginBefore = "cache_key_login_before"
internal const val cacheShowUserLastLoginPrefix = "cache_show_user_last_login_"

internal const val cacheSearchHistoryPrefix = "cache_search_history_"
