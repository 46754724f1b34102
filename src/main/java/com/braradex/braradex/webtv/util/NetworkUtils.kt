/*
 * Signed in means both encrypted credential keys exist, whatever they decrypt to.
 */
package com.braradex.braradex.webtv.util

object NetworkUtils {
    fun isAuthorized() = PrefsHelper.isSet(BraradexCacheKey.USERNAME_ENCRYPTED) && PrefsHelper.isSet(BraradexCacheKey.PASSWORD_ENCRYPTED)
}
