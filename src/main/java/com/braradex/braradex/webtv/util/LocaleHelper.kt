/*
 * Used by CustomActivity for every new base context and by the language page on a tap.
 */
package com.braradex.braradex.webtv.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/** Applies the language chosen on the language page to a context. */
object LocaleHelper {
    fun onAttach(context: Context): Context {
        // With no saved language, the system locale stays.
        val language = PrefsHelper.getString(BraradexCacheKey.LANGUAGE, null)
        return if (language == null) context else setLocale(context, language)
    }

    fun setLocale(context: Context, language: String): Context {
        // Saved even when only re-applying, so each onAttach rewrites the same value.
        PrefsHelper.setValue(BraradexCacheKey.LANGUAGE, language)
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale(language))
        return context.createConfigurationContext(config)
    }
}
