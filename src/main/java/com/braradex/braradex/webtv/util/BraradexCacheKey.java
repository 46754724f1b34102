/*
 * Key names for the app's single preferences file, used with PrefsHelper.
 */
package com.braradex.braradex.webtv.util;

public class BraradexCacheKey {
    /**
     * The key values are the names stored on the device, so renaming one leaves old data unread.
     * The username and password entries can be read only together with the local key saved under
     * ENCRYPTED_LOCAL_ENCRYPTION_KEY at the same login.
     */
    public static final String
            DEFAULT_URL_VALUE = "-",
            API_URL = "api_url",
            LANGUAGE = "language",
            RUNNING_ACTIVITY = "running_activity",
            USERNAME_ENCRYPTED = "username_encrypted",
            PASSWORD_ENCRYPTED = "password_encrypted",
            ENCRYPTED_LOCAL_ENCRYPTION_KEY = "encrypted_local_encryption_key",
            LAST_UPDATE_DATE_OF_SUBSCRIPTION = "last_update_date_of_subscription",
            LOGO_URL = "logo_url",
            DAYSLEFT = "daysleft",
            PLAYER = "player",
            PIN = "pin",
            SHOWADULT = "showadult",
            MAIN_MENU_BACKGROUND_URL = "main_menu_background_url",
            ACTIVITY_TIMEOUT = "activity_timeout",
            CHANNEL_LOG_TIME = "channel_log_time",
            SUBSCRIPTION_ENDED_MESSAGE = "subscription_ended_message",
            AVAILABLE_UPGRADE = "available_upgrade",
            VOD_BACKGROUND_URL = "vod_background_url",
            LOG_EVENT_INTERVAL = "log_event_interval",
            GET_ADS = "get_ads",
            VAST_AD_URL = "vast_ad_url",
            ONLINE_PAYMENT_URL = "online_payment_url";
}
