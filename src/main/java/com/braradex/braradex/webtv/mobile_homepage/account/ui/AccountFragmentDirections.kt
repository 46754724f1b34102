/*
 * Factories for the account screen's navigation actions, each a fixed action id with no arguments
 * for NavController.navigate. Each id must be an action reachable from the current destination in
 * the navigation graph, or navigate throws.
 */
package com.braradex.braradex.webtv.mobile_homepage.account.ui

import androidx.navigation.ActionOnlyNavDirections
import com.braradex.braradex.webtv.R

/** As Safe Args would generate it from res/navigation/mobile_navigation.xml. */
class AccountFragmentDirections private constructor() {
    companion object {
        fun actionNavSettingsToNavHelp() = ActionOnlyNavDirections(R.id.action_nav_settings_to_nav_help)

        fun actionNavSettingsToNavTermsCondition() = ActionOnlyNavDirections(R.id.action_nav_settings_to_nav_terms_condition)

        fun actionNavSettingsToNavContact() = ActionOnlyNavDirections(R.id.action_nav_settings_to_nav_contact)

        fun actionNavAccountToNavSettings() = ActionOnlyNavDirections(R.id.action_nav_account_to_nav_settings)

        fun actionNavAccountToNavAccountLanguage() = ActionOnlyNavDirections(R.id.action_nav_account_to_nav_account_language)
    }
}
