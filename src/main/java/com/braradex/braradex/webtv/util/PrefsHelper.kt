/*
 * Wrapper over one private SharedPreferences file named "braradex", fetched through Global.context
 * on every call, so it needs BraradexApp.onCreate to have run first.
 */
package com.braradex.braradex.webtv.util

import android.content.Context
import com.braradex.braradex.webtv.global.Global

object PrefsHelper {
    @JvmStatic
    fun getInstance() = this

    private fun prefs() = Global.context.getSharedPreferences("braradex", Context.MODE_PRIVATE)

    fun getString(key: String, defValue: String?) = prefs().getString(key, defValue)

    fun getInt(key: String, defValue: Int) = prefs().getInt(key, defValue)

    fun getBoolean(key: String, defValue: Boolean) = prefs().getBoolean(key, defValue)

    /**
     * apply writes to disk later but updates memory at once, so a read that follows sees the
     * value.
     */
    fun setValue(key: String, value: String?) = prefs().edit().putString(key, value).apply()

    fun setValue(key: String, value: Int) = prefs().edit().putInt(key, value).apply()

    fun setValue(key: String, value: Boolean) = prefs().edit().putBoolean(key, value).apply()

    fun isSet(key: String) = prefs().contains(key)

    fun deleteKey(key: String) = prefs().edit().remove(key).apply()
}
