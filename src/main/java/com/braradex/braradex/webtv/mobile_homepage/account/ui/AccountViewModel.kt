/*
 * Log-out removes both encrypted credentials, which makes NetworkUtils.isAuthorized false, then
 * starts over at MainActivity.
 */
package com.braradex.braradex.webtv.mobile_homepage.account.ui

import android.content.*
import androidx.lifecycle.ViewModel
import com.braradex.braradex.webtv.MainActivity
import com.braradex.braradex.webtv.util.*

class AccountViewModel : ViewModel() {
    fun logOut(context: Context) {
        PrefsHelper.deleteKey(BraradexCacheKey.USERNAME_ENCRYPTED)
        PrefsHelper.deleteKey(BraradexCacheKey.PASSWORD_ENCRYPTED)
        // CLEAR_TASK drops the homepage from the back stack, and NEW_TASK lets a non-activity
        // context start it.
        context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
