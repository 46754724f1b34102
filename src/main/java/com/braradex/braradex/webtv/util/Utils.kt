/*
 * Device-type detection plus small helpers; AppID is mutable static state that initUtil sets, so
 * isBox reports mobile until initUtil has run.
 */
package com.braradex.braradex.webtv.util

import android.content.res.Configuration
import android.os.Build
import android.widget.Toast
import com.braradex.braradex.webtv.encryption.Encryption
import com.braradex.braradex.webtv.global.Global

object Utils {
    /** "1": television UI mode. */
    @JvmField
    var AppID = "2"

    @JvmStatic
    fun initUtil() {
        // The mask keeps the device-type bits and drops the night-mode bits.
        val type = Global.context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK
        AppID = if (type == Configuration.UI_MODE_TYPE_TELEVISION) "1" else "2"
    }

    @JvmStatic
    fun isBox() = AppID == "1"

    @JvmStatic
    fun ToastMessage(message: String?) = Toast.makeText(Global.context, message, Toast.LENGTH_LONG).show()

    fun getAndroidVersion(): String = Build.VERSION.RELEASE

    fun getUsername() = decryptStored(BraradexCacheKey.USERNAME_ENCRYPTED)

    /** The stored value decrypted with the stored local key, "" when that fails. */
    fun decryptStored(key: String) = try {
        // A missing value, a missing key or a wrong key throws inside Decrypt and lands in the
        // catch.
        Encryption.Decrypt(PrefsHelper.getString(key, "")!!, PrefsHelper.getString(BraradexCacheKey.ENCRYPTED_LOCAL_ENCRYPTION_KEY, "")!!)
    } catch (e: Exception) {
        ""
    }
}
