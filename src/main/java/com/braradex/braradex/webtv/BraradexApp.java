/*
 * Application class that stores itself in Global.context and creates the Dagger component in
 * onCreate; the injector callback reads that component, so it relies on Android running
 * Application.onCreate before any activity, and so before any fragment attaches.
 */
package com.braradex.braradex.webtv;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.*;

import com.braradex.braradex.webtv.di.*;
import com.braradex.braradex.webtv.global.Global;
import com.braradex.braradex.webtv.mobile_homepage.account.ui.AccountFragment;

public class BraradexApp extends Application {
    private AppComponent appComponent;

    /** Each CustomActivity registers it, so Injectable fragments are injected before they attach. */
    final FragmentManager.FragmentLifecycleCallbacks injector = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
            // Only AccountFragment is matched; every other fragment attaches uninjected.
            if (f instanceof AccountFragment) {
                appComponent.inject((AccountFragment) f);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Global.context = this;
        appComponent = DaggerAppComponent.create();
    }
}
