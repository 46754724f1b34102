/*
 * Base activity that gives each screen the saved language and fragment injection.
 */
package com.braradex.braradex.webtv

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.braradex.braradex.webtv.util.LocaleHelper

open class CustomActivity : AppCompatActivity() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate, which re-attaches saved fragments; true also covers
        // child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks((application as BraradexApp).injector, true)
        super.onCreate(savedInstanceState)
    }
}
