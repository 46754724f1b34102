/*
 * Runs a two-level main menu screen. Picking a first-level item swaps a second-level fragment into
 * the list container, and the description label keeps the last text of each level so D-pad up and
 * down can switch between them. onCreate binds the views and the view model, and each onResume
 * fetches settings, writes them to preferences, updates the subscription notice and reloads the
 * background and logo. On box devices onResume also sends the user to MainActivity when
 * credentials are missing, and keeps a stored day-of-year counter current.
 */
package com.braradex.braradex.webtv.linkvue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.framework.utilityframe.utility.utility;
import com.braradex.braradex.webtv.CustomActivity;
import com.braradex.braradex.webtv.MainActivity;
import com.braradex.braradex.webtv.R;
import com.braradex.braradex.webtv.encryption.Encryption;
import com.braradex.braradex.webtv.global.Global;
import com.braradex.braradex.webtv.network.MakeWebRequests;
import com.braradex.braradex.webtv.network.mvvm.viewmodel.BraradexViewModel;
import com.braradex.braradex.webtv.util.BraradexCacheKey;
import com.braradex.braradex.webtv.util.PrefsHelper;
import com.braradex.braradex.webtv.util.Utils;

import java.io.File;
import java.util.Calendar;

public class MainMenuLayers extends CustomActivity implements MainMenuLayersFragment.OnFirstLevelItemSelected, MainMenuLayersFragment2.OnSecondLevelItemSelected {

    private ImageView background;
    private FrameLayout pageListFragment1;
    private BraradexViewModel braradexViewModel;
    private TextView menuDesc;

    /**
     * Static, so the last second-level description is shared by every instance; DPAD_DOWN shows it
     * again.
     */
    public static String lastDescLayer2;
    /**
     * Last first-level description, shown again on DPAD_UP.
     */
    private String lastDescLayer1;
    private TextView userTxt, versionTxt;
    private ImageView logo;
    private TextView applicationModel;
    private TextView subscription_expired_notification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_menu_layers);

        // Globals and utilities are set up before the view model and views that may read them.
        Global.initializeGlobalVariables();
        Utils.initUtil();

        // The view model is scoped to this activity, and getSettings observes the same instance on
        // every resume.
        braradexViewModel = ViewModelProviders.of(this).get(BraradexViewModel.class);

        // Views must be bound here because onResume and the settings callback both touch
        // subscription_expired_notification.
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The settings observer is registered before the box checks, so the early return below
        // does not stop the settings update.
        getSettings();
        if (Utils.isBox()) {
            String runningActivity = PrefsHelper.getInstance().getString(BraradexCacheKey.RUNNING_ACTIVITY, "");
            // When MainActivity is the recorded running activity and both encrypted credentials
            // exist, MainActivity is opened without clear-top and the rest of onResume still runs.
            if (utility.stringCompareIgnoreCase(runningActivity, MainActivity.class.getSimpleName()) && PrefsHelper.getInstance().isSet(BraradexCacheKey.USERNAME_ENCRYPTED) && PrefsHelper.getInstance().isSet(BraradexCacheKey.PASSWORD_ENCRYPTED)) {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                this.startActivity(intent);
            }

            // The redirect needs both keys to be missing; if only one is set, control falls to the
            // else branch.
            if (!PrefsHelper.getInstance().isSet(BraradexCacheKey.USERNAME_ENCRYPTED) && !PrefsHelper.getInstance().isSet(BraradexCacheKey.PASSWORD_ENCRYPTED)) {
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                return;
            } else {
                // DAY_OF_YEAR runs from 1 to 366, so the stored value is compared only within one
                // calendar year.
                Calendar calendar = Calendar.getInstance();
                int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
                // On day 1 the stored day is dropped so last year's value, such as 365, cannot
                // stay ahead of today; the else branch below then stores 0.
                if (currentDay == 1) {
                    PrefsHelper.getInstance().deleteKey(BraradexCacheKey.LAST_UPDATE_DATE_OF_SUBSCRIPTION);
                }
                if (PrefsHelper.getInstance().isSet(BraradexCacheKey.LAST_UPDATE_DATE_OF_SUBSCRIPTION)) {
                    if (PrefsHelper.getInstance().isSet(BraradexCacheKey.USERNAME_ENCRYPTED) && PrefsHelper.getInstance().isSet(BraradexCacheKey.PASSWORD_ENCRYPTED)) {
                        int lastUpdate = PrefsHelper.getInstance().getInt(BraradexCacheKey.LAST_UPDATE_DATE_OF_SUBSCRIPTION, 0);
                        // The stored day only moves forward: stored 40 and today 41 gives 41, and
                        // stored 41 and today 41 leaves it unchanged.
                        if (lastUpdate < currentDay) {
                            PrefsHelper.getInstance().setValue(BraradexCacheKey.LAST_UPDATE_DATE_OF_SUBSCRIPTION, currentDay);
                        }
                    }

                } else {
                    // The notice is hidden when no day is stored, though the settings callback may
                    // show it again. Storing today minus one lets the next resume advance it, for
                    // example 0 then 1 on day 1.
                    subscription_expired_notification.setVisibility(View.GONE);
                    PrefsHelper.getInstance().setValue(BraradexCacheKey.LAST_UPDATE_DATE_OF_SUBSCRIPTION, currentDay - 1);
                }
            }
        }
    }

    @Override
    public void onFirstLevelItemSelected(int parent, String menu_description) {
        // Kept so DPAD_UP can restore the first-level text after the second level has changed the
        // label.
        lastDescLayer1 = menu_description;
        // A fresh fragment is built for each selection and reads its parent under the "parent_id"
        // argument key.
        MainMenuLayersFragment2 main2Fragment = new MainMenuLayersFragment2();
        Bundle args = new Bundle();
        args.putInt("parent_id", parent);
        main2Fragment.setArguments(args);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Replace leaves one second-level list in the container, and the transaction is not added
        // to the back stack.
        transaction.replace(R.id.page_list_fragment1, main2Fragment);
        transaction.commit();
        menuDesc.setText(menu_description);
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly, since no fragment transaction here is on the back stack to
        // pop.
        finish();
    }

    @Override
    public void onSecondLevelItemSelected(String desc) {
        // Kept so DPAD_DOWN can restore it after moving away from the second level.
        lastDescLayer2 = desc;
        menuDesc.setText(desc);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the label text changes here; returning the super result keeps the default key
        // handling and focus movement.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            menuDesc.setText(lastDescLayer2);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            menuDesc.setText(lastDescLayer1);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setupViews() {
        // Starts empty so the user label is still built when decryption throws.
        String username = "";
        subscription_expired_notification = findViewById(R.id.subscription_expired_notification);
        userTxt = findViewById(R.id.user_txt);
        applicationModel = findViewById(R.id.application_model);
        versionTxt = findViewById(R.id.version_txt);
        background = findViewById(R.id.background);
        menuDesc = findViewById(R.id.menu_description);
        pageListFragment1 = findViewById(R.id.page_list_fragment1);
        logo = findViewById(R.id.logo);
        try {
            // The stored username is decrypted with the locally stored key; any exception is
            // logged and the name stays empty.
            username = Encryption.Decrypt(PrefsHelper.getInstance().getString(BraradexCacheKey.USERNAME_ENCRYPTED, ""), PrefsHelper.getInstance().getString(BraradexCacheKey.ENCRYPTED_LOCAL_ENCRYPTION_KEY, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        userTxt.setText(this.getString(R.string.user).concat(username));
        versionTxt.setText(this.getString(R.string.version).concat("6.9.102"));

        // AppID picks a short model suffix; ids other than these three leave the layout's text as
        // it is.
        switch (Utils.AppID) {
            case "1":
                applicationModel.setText(" -B-");
                break;
            case "2":
                applicationModel.setText(" -M-");
                break;
            case "4":
                applicationModel.setText(" -S-");
                break;
            default:
                break;
        }

        // "-" is the default used when no logo URL is stored, and it selects the bundled logo.
        if (utility.stringCompareIgnoreCase(PrefsHelper.getInstance().getString(BraradexCacheKey.LOGO_URL, "-"), "-")) {
            logo.setImageResource(R.drawable.logo_menu_mago);
        } else {
            String logo_url = PrefsHelper.getInstance().getString(BraradexCacheKey.LOGO_URL, "-");
            // The file name is the URL's text from its last slash onward, resolved inside the
            // app's private files directory.
            String file_name = logo_url.substring(logo_url.lastIndexOf("/"));
            File file = new File(getApplicationContext().getFilesDir(), file_name);
            // If the local file cannot be loaded, Glide shows the placeholder drawable instead.
            Glide.with(this).load(file).apply(RequestOptions.centerCropTransform().error(R.drawable.placeholder)).into(logo);
        }
    }

    private void getSettings() {
        // The callback runs for each emitted response; a null response is ignored.
        braradexViewModel.getSettingsObservable().observe(this, response -> {
            if (response != null) {
                if (response.isSuccessful()) {
                    if (response.status_code == 200) {
                        // Only the first element of response_object is read, and each setting from
                        // it is copied into globals or preferences.
                        Global.auto_timezone = response.response_object.get(0).auto_timezone;
                        Global.time_zone = response.response_object.get(0).timezone;
                        Global.server_timestamp = response.timestamp;
                        int daysleft = response.response_object.get(0).daysleft;
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.DAYSLEFT, daysleft);
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.PLAYER, response.response_object.get(0).player);
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.PIN, response.response_object.get(0).pin);
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.SHOWADULT, response.response_object.get(0).showadult);
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.MAIN_MENU_BACKGROUND_URL, response.response_object.get(0).background_url);
                        // This key is a string literal rather than a BraradexCacheKey constant.
                        PrefsHelper.getInstance().setValue("main_menu_portrait_background_url", response.response_object.get(0).portrait_background_url);
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.ACTIVITY_TIMEOUT, response.response_object.get(0).activity_timeout);
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.CHANNEL_LOG_TIME, response.response_object.get(0).channel_log_time);
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.SUBSCRIPTION_ENDED_MESSAGE,
                                response.response_object.get(0).days_left_message);
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.AVAILABLE_UPGRADE, response.response_object.get(0).available_upgrade);
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.LOGO_URL, response.response_object.get(0).logo_url);
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.VOD_BACKGROUND_URL,
                                response.response_object.get(0).vod_background_url);
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.LOG_EVENT_INTERVAL, response.response_object.get(0).log_event_interval);
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.GET_ADS, response.response_object.get(0).get_ads);
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.VAST_AD_URL, response.response_object.get(0).vast_ad_url);
                        PrefsHelper.getInstance().setValue(BraradexCacheKey.ONLINE_PAYMENT_URL, response.response_object.get(0).online_payment_url);

                        // daysleft from 1 to 6 shows a countdown, such as 3 giving the expire
                        // text, 3, then the days text. Zero or below shows the stored ended
                        // message. Seven or more leaves the notice as it was.
                        if (daysleft > 0 && daysleft < 7) {
                            subscription_expired_notification.setVisibility(View.VISIBLE);
                            subscription_expired_notification.setText(this.getString(R.string.subscription_expire) + " " + daysleft + " " + this.getString(R.string.days));
                        } else if (daysleft <= 0) {
                            subscription_expired_notification.setVisibility(View.VISIBLE);
                            subscription_expired_notification.setText(PrefsHelper.getInstance().getString(BraradexCacheKey.SUBSCRIPTION_ENDED_MESSAGE, "-"));
                        }
                        // The notice asks for focus after each successful settings response,
                        // whether or not it is visible.
                        subscription_expired_notification.requestFocusFromTouch();
                        // The upgrade lookup runs only when the flag was stored and is true; the
                        // default true is used just if reading finds no value.
                        if (PrefsHelper.getInstance().isSet(BraradexCacheKey.AVAILABLE_UPGRADE)) {
                            boolean available_upgrade = PrefsHelper.getInstance().getBoolean(BraradexCacheKey.AVAILABLE_UPGRADE, true);
                            if (available_upgrade) {
                                MakeWebRequests.getUpgradeDetails(this);
                            }
                        }
                        // Background and logo are reloaded after the preferences hold the new
                        // URLs.
                        setMenuBackgroundImage();
                    } else if(response.status_code == 703) {
                        // Status 703 resets both etags to "0" before opening MainActivity, so
                        // later settings and menu requests are not matched to old data.
                        Global.settingsEtagAtMenu = "0";
                        Global.mainMenuEtag = "0";

                        Intent intent = new Intent();
                        intent.setClass(this, MainActivity.class);
                        this.startActivity(intent);
                    }
                } else {
                    // A response that is not successful only shows its extra_data as a toast.
                    Utils.ToastMessage(response.extra_data);
                }

            }
        });
    }

    private void setMenuBackgroundImage() {
        int resId;
        // The fallback drawable depends on orientation, landscape using one image and portrait the
        // other.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resId = R.drawable.space_1;
        } else {
            resId = R.drawable.space_2;
        }
        // Any stored value other than "main_menu_background", including "-", is handed to Glide as
        // a URL, and the orientation drawable is shown on failure.
        if (!utility.stringCompareIgnoreCase(PrefsHelper.getInstance().getString(BraradexCacheKey.MAIN_MENU_BACKGROUND_URL, "-"), "main_menu_background")) {
            String backgroundUrl = PrefsHelper.getInstance().getString(BraradexCacheKey.MAIN_MENU_BACKGROUND_URL, "-");
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(resId);
            // The application context ties the load to the application rather than to this
            // activity's lifecycle.
            Glide.with(this.getApplicationContext())
                    .setDefaultRequestOptions(requestOptions)
                    .load(backgroundUrl)
                    .into(background);
        } else {

            if (utility.stringCompareIgnoreCase(PrefsHelper.getInstance().getString(BraradexCacheKey.MAIN_MENU_BACKGROUND_URL, "-"), "-")) {
                background.setImageResource(R.drawable.space_1);
            }
        }

        // The logo is reloaded from its URL, replacing the image set from the local file in
        // setupViews; the bundled logo is the placeholder and the error image.
        String logoUrl = PrefsHelper.getInstance().getString(BraradexCacheKey.LOGO_URL, BraradexCacheKey.DEFAULT_URL_VALUE);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.logo_menu_mago)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.logo_menu_mago);


        Glide.with(this.getApplicationContext())
                .load(logoUrl)
                .apply(options)
                .into(logo);
    }
}
