/*
 * Account page tests: each opens MobileHomepageActivity, drains the main looper so fragments and
 * navigation settle, then clicks rows and checks the intent started or the destination reached.
 * They cover a guest, a signed-in user, and every row.
 */
package com.braradex.braradex.webtv.mobile_homepage.account.ui

import android.content.*
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.navigation.Navigation
import com.braradex.braradex.webtv.R
import com.braradex.braradex.webtv.R.id.*
import com.braradex.braradex.webtv.mobile_homepage.MobileHomepageActivity
import com.braradex.braradex.webtv.next
import com.braradex.braradex.webtv.signIn
import com.braradex.braradex.webtv.util.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {
    private lateinit var activity: MobileHomepageActivity

    private fun open(): TextView {
        activity = Robolectric.setupActivity(MobileHomepageActivity::class.java)
        // Idling runs the fragment and navigation work posted during setup, so the account views
        // exist before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById(account_username)
    }

    private fun click(id: Int): Intent? {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the next started intent off Robolectric's queue, or null when the click started
        // nothing.
        return shadowOf(activity).nextStartedActivity
    }

    private fun shows(text: String): Boolean {
        val views = ArrayList<View>()
        activity.window.decorView.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        return views.isNotEmpty()
    }

    @Test
    fun guestSeesLoginLinkAndWhyRatingFails() {
        val login = open()
        // A guest sees "Login" in place of a username, next to the version text.
        assertEquals("Login 6.9.102", login.text.toString() + " " + activity.findViewById<TextView>(account_app_version).text)
        assertEquals(activity.getColor(R.color.colorAccent), login.currentTextColor)
        // Personal settings, its divider and logout are hidden for guests.
        for (id in intArrayOf(personal_settings_linear, personal_divider, account_logout)) {
            assertEquals(View.GONE, activity.findViewById<View>(id).visibility)
        }
        // With no store package installed, the page warns up front and rating shows a message.
        assertTrue(shows("Google Play is not available"))
        click(rate_review_linear)
        assertTrue(shows("Rating is not available right now"))
        // The login link passes first_open_homepage false, so MainActivity shows the form instead
        // of skipping it.
        assertFalse(click(account_username)!!.getBooleanExtra("first_open_homepage", true))
    }

    @Test
    fun signedInUserRatesAndLogsOut() {
        val store = PackageInfo().apply { packageName = "com.android.vending" }
        // Installing a package named com.android.vending makes the store count as present.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(store)
        signIn("soon", "pass1")
        assertEquals("soon", open().text.toString())
        assertTrue(click(rate_review_linear)!!.dataString!!.startsWith("https://play.google.com/store/apps/details?id="))
        click(account_logout)
        ShadowDialog.getLatestDialog().findViewById<View>(guest_cancel_dialog_btn).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        click(account_logout)
        ShadowDialog.getLatestDialog().findViewById<View>(guest_login_dialog_btn).performClick()
        // The dialog's login button logs out: the credentials are gone and MainActivity starts.
        assertFalse(NetworkUtils.isAuthorized())
        assertEquals(".MainActivity", next(activity))
    }

    @Test
    fun rowsOpenTheirPagesAndIntents() {
        open()
        // Each row with the destination it should reach; Back returns to the account page before
        // the next row.
        val routes = mapOf(help_support_linear to nav_help, terms_and_conditions_linear to nav_terms_condition,
                contact_linear to nav_contact, personal_settings_linear to nav_settings, language_linear to nav_account_language)
        for ((row, page) in routes) {
            click(row)
            assertEquals(page, Navigation.findNavController(activity, nav_host_fragment).currentDestination!!.id)
            activity.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Share starts a chooser whose wrapped intent carries a store link in EXTRA_TEXT.
        val share = click(share_app_linear)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("https://play.google.com/"))
        assertNull(click(send_feadback_linear))
        val mail = IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto"); addCategory(Intent.CATEGORY_DEFAULT) }
        shadowOf(activity.packageManager).addActivityIfNotPresent(activity.componentName)
        // Registering this activity for mailto SENDTO gives feedback a target, whose text starts
        // with the app and Android versions.
        shadowOf(activity.packageManager).addIntentFilterForActivity(activity.componentName, mail)
        assertTrue(click(send_feadback_linear)!!.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("App Version: 6.9.102\nAndroid: "))

        activity.findViewById<ViewGroup>(accountToolbar).getChildAt(0).performClick()
        assertTrue(activity.isFinishing)
        click(language_linear)
        // The language page is two levels deep: the nav host, then its current page.
        val page = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        (page.view as ListView).performItemClick(null, 1, 1)
        // Position 1 saves "fr", and onAttach then applies it to a fresh context.
        assertEquals("fr", LocaleHelper.onAttach(activity).resources.configuration.locales[0].language)
    }
}
