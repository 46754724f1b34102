/*
 * Settings fields that Gson fills; each name must match its JSON key exactly, since no naming
 * policy is set.
 */
package com.braradex.braradex.webtv.network.mvvm.model;

public class Settings {
    public boolean auto_timezone, showadult, available_upgrade, get_ads;
    public int daysleft, activity_timeout, channel_log_time, log_event_interval;
    public String timezone, player, pin, background_url, portrait_background_url, days_left_message, logo_url,
            vod_background_url, vast_ad_url, online_payment_url;
}
