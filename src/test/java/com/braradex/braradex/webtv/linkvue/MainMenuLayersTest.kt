/*
 * Box main menu tests against a local stub server: each stores the server URL and credentials,
 * opens MainMenuLayers, and waits for background responses to reach the screen. They cover the
 * subscription notice, the upgrade dialog, failed logins and the two-level menu.
 */
package com.braradex.braradex.webtv.linkvue

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.*
import androidx.appcompat.app.AlertDialog
import com.braradex.braradex.webtv.*
import com.braradex.braradex.webtv.R.id.*
import com.braradex.braradex.webtv.global.Global
import com.braradex.braradex.webtv.util.BraradexCacheKey.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class MainMenuLayersTest {
    // JUnit makes a new instance per test, so each test gets its own server, which stopServer
    // stops afterwards.
    private val server = StubServer(0)
    private lateinit var menu: MainMenuLayers

    @After
    fun stopServer() = server.stop()

    // Can run twice in one test to reopen the menu with other credentials.
    private fun open(username: String, password: String): String {
        prefs.setValue(API_URL, server.url())
        signIn(username, password)
        menu = Robolectric.setupActivity(MainMenuLayers::class.java)
        // The version and model texts are joined without a separator.
        return text(user_txt) + " " + text(version_txt) + text(application_model)
    }

    private fun text(id: Int) = menu.findViewById<TextView>(id).text.toString()

    @Test
    fun settingsShowTheSubscriptionAndTheUpgrade() {
        assertEquals("User: soon Version: 6.9.102 -B-", open("soon", "pass1"))
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("Your subscription expires in 3 days", text(subscription_expired_notification))
        // The settings response also stores the player and sets Global.time_zone.
        assertEquals("default Europe/Berlin", prefs.getString(PLAYER, "") + " " + Global.time_zone)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("http://localhost/webtv-6.9.200.apk", shadowOf(menu).nextStartedActivity.dataString)
        open("ended", "pass2")
        // The second account's settings store DAYSLEFT as -2, which switches the notice to the
        // ended text.
        waitFor { prefs.getInt(DAYSLEFT, 0) == -2 }
        assertEquals("Your subscription has ended.", text(subscription_expired_notification))
    }

    @Test
    fun wrongLoginNoLoginAndAnEarlierMainActivityOpenIt() {
        // Non-zero etags first, so the reset to "0" after a rejected login can be seen.
        Global.mainMenuEtag = "6"
        Global.settingsEtagAtMenu = "6"
        open("soon", "wrong")
        waitFor { Global.mainMenuEtag == "0" }
        // A rejected login sends the user back to MainActivity and resets both etags.
        assertEquals(".MainActivity 0", next(menu) + " " + Global.settingsEtagAtMenu)
        assertTrue(prefs.isSet(LAST_UPDATE_DATE_OF_SUBSCRIPTION))
        // With the server stopped, every request fails; RUNNING_ACTIVITY set to MainActivity makes
        // the menu start it at once.
        server.stop()
        prefs.setValue(RUNNING_ACTIVITY, "MainActivity")
        open("soon", "pass1")
        assertEquals(".MainActivity", next(menu))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        prefs.deleteKey(USERNAME_ENCRYPTED)
        prefs.deleteKey(PASSWORD_ENCRYPTED)
        menu = Robolectric.setupActivity(MainMenuLayers::class.java)
        // With no credentials stored, the menu starts its next activity with exactly
        // FLAG_ACTIVITY_CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(menu).nextStartedActivity.flags)
    }

    @Test
    fun twoLevelMenuShowsTheDescription() {
        open("long", "pass3")
        waitFor { prefs.getInt(DAYSLEFT, 0) > 7 }
        assertFalse(menu.findViewById<TextView>(subscription_expired_notification).isShown)
        val first = menu.supportFragmentManager.findFragmentById(page_list_fragment0)!!.view as ListView
        waitFor { first.count == 2 }
        // Clicking the second first-level item shows its description and fills the second level.
        first.performItemClick(null, 1, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val second = menu.findViewById<FrameLayout>(page_list_fragment1).getChildAt(0) as ListView
        // Expected: the first-level description, then the two second-level titles.
        assertEquals("Films on demand New Genres", text(menu_description) + " " + second.getItemAtPosition(0) + " " + second.getItemAtPosition(1))
        // Choosing a second-level item shows its own description.
        second.performItemClick(null, 0, 0)
        assertEquals("New films", text(menu_description))
        // DPAD up returns to the first level's description; DPAD down goes back to the second.
        menu.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null)
        assertEquals("Films on demand", text(menu_description))
        menu.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null)
        assertEquals("New films", text(menu_description))
    }
}
