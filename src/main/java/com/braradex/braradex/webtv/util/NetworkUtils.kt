package com.braradex.braradex.webtv.util

object NetworkUtils {
    fun isAuthorized() = PrefsHelper.getInstance().isSet(BraradexCacheKey.USERNAME_ENCRYPTED) && PrefsHelper.getInstance().isSet(BraradexCacheKey.PASSWORD_ENCRYPTED)
}
