/*
 * Launcher tests plus helpers the other test classes import: signIn stores credentials as login
 * does, waitFor polls while draining the main looper, and next names the started activity. Example
 * starts the app against a stub server and prints every visible text.
 */
package com.braradex.braradex.webtv

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.*
import android.widget.*
import com.braradex.braradex.webtv.encryption.Encryption
import com.braradex.braradex.webtv.util.BraradexCacheKey.*
import com.braradex.braradex.webtv.util.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

val prefs: PrefsHelper = PrefsHelper.getInstance()

fun signIn(username: String, password: String) {
    // Writes the same three keys that MainActivity.login writes, so screens see a signed-in user
    // without going through the form.
    prefs.setValue(ENCRYPTED_LOCAL_ENCRYPTION_KEY, "k")
    prefs.setValue(USERNAME_ENCRYPTED, Encryption.Encrypt(username, "k"))
    prefs.setValue(PASSWORD_ENCRYPTED, Encryption.Encrypt(password, "k"))
}

/** Runs the main looper until background work makes the condition hold. */
fun waitFor(condition: () -> Boolean) {
    // Up to 400 rounds of 25 ms, about 10 seconds, before failing.
    for (i in 1..400) {
        if (condition()) return
        Thread.sleep(25)
        // Idling runs work that background threads posted, such as LiveData.postValue results and
        // runOnUiThread blocks.
        shadowOf(Looper.getMainLooper()).idle()
    }
    fail("timed out")
}

/**
 * Null when nothing was started; the name is relative to the package, for example ".MainActivity".
 */
fun next(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.shortClassName

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun login(intent: Intent?, password: String): String? {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.username).setText("soon")
        activity.findViewById<EditText>(R.id.password).setText(password)
        activity.findViewById<View>(R.id.login_button).performClick()
        return next(activity)
    }

    @Test
    @Config(qualifiers = "television")
    fun boxLoginStoresEncryptedCredentialsAndOpensMenu() {
        // An empty password fails validation: nothing starts and no credentials are stored.
        assertNull(login(null, ""))
        assertFalse(NetworkUtils.isAuthorized())
        assertEquals(".linkvue.MainMenuLayers", login(null, "pass1"))
        val key = prefs.getString(ENCRYPTED_LOCAL_ENCRYPTION_KEY, "")
        val password = prefs.getString(PASSWORD_ENCRYPTED, "")
        assertEquals("soon pass1", Utils.getUsername() + " " + Encryption.Decrypt(password, key))
        // Another key text hashes to another AES key, so the GCM tag check throws.
        assertThrows(Exception::class.java) { Encryption.Decrypt(password, key + "x") }
    }

    @Test
    fun mobileOpensHomepageAtOnceUnlessAskedForLogin() {
        // A default launch on mobile opens the homepage without showing the form.
        assertEquals(".mobile_homepage.MobileHomepageActivity", next(Robolectric.setupActivity(MainActivity::class.java)))
        assertEquals(".mobile_homepage.MobileHomepageActivity", login(Intent().putExtra("first_open_homepage", false), "pass3"))
    }

    /** The start example, run by the README's start command: prints what the started app shows. */
    @RunWith(RobolectricTestRunner::class)
    class Example {
        @Test
        fun start() {
            val server = StubServer(0)
            prefs.setValue(API_URL, server.url())
            // Boolean.getBoolean reads the system property "box", which picks the television
            // qualifiers and so the box flow.
            RuntimeEnvironment.setQualifiers(if (java.lang.Boolean.getBoolean("box")) "+television" else "+normal")
            var activity: Activity = Robolectric.setupActivity(MainActivity::class.java)
            // On mobile MainActivity finishes after starting the homepage, so the test builds that
            // started activity instead.
            if (activity.isFinishing) {
                val next = Class.forName(shadowOf(activity).nextStartedActivity.component!!.className)
                activity = Robolectric.setupActivity(next.asSubclass(Activity::class.java))
            }
            waitFor { true }
            print(activity.window.decorView)
            server.stop()
        }

        private fun print(view: View) {
            // Empty fields print their hint in brackets, so form labels still show.
            if (view is TextView && view.isShown) println(if (view.length() > 0) view.text else "[${view.hint}]")
            if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
        }
    }
}
