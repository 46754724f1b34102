/*
 * Uses Utils to tell box from mobile. Login stores a fresh local key plus both credentials
 * encrypted with it, then opens the box menu or the mobile homepage and finishes, so Back does not
 * return here.
 */
package com.braradex.braradex.webtv

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.braradex.braradex.webtv.encryption.Encryption
import com.braradex.braradex.webtv.linkvue.MainMenuLayers
import com.braradex.braradex.webtv.mobile_homepage.MobileHomepageActivity
import com.braradex.braradex.webtv.util.*
import java.util.UUID

/** The launcher: the login form, or on mobile the homepage at once. */
class MainActivity : CustomActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before isBox, which reads the AppID set here.
        Utils.initUtil()
        // The extra defaults to true, so on mobile only a caller passing false sees the form.
        if (!Utils.isBox() && intent.getBooleanExtra("first_open_homepage", true)) {
            return openNext()
        }
        setContentView(R.layout.activity_main)
        findViewById<View>(R.id.login_button).setOnClickListener { login() }
    }

    private fun login() {
        val username = findViewById<EditText>(R.id.username)
        val password = findViewById<EditText>(R.id.password)
        // Username is checked first, so with both fields empty only it gets the error.
        val empty = listOf(username, password).firstOrNull { it.text.isEmpty() }
        if (empty != null) {
            empty.error = getString(R.string.field_required)
            return
        }
        val key = UUID.randomUUID().toString()
        PrefsHelper.setValue(BraradexCacheKey.ENCRYPTED_LOCAL_ENCRYPTION_KEY, key)
        PrefsHelper.setValue(BraradexCacheKey.USERNAME_ENCRYPTED, Encryption.Encrypt(username.text.toString(), key))
        PrefsHelper.setValue(BraradexCacheKey.PASSWORD_ENCRYPTED, Encryption.Encrypt(password.text.toString(), key))
        openNext()
    }

    private fun openNext() {
        startActivity(Intent(this, if (Utils.isBox()) MainMenuLayers::class.java else MobileHomepageActivity::class.java))
        finish()
    }
}
