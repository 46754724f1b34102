/*
 * Dagger component with one member-injection method for AccountFragment; its module supplies a
 * ViewModelProvider.Factory that builds view models through their no-argument constructors.
 */
package com.braradex.braradex.webtv.di;

import androidx.lifecycle.ViewModelProvider;

import com.braradex.braradex.webtv.mobile_homepage.account.ui.AccountFragment;

import dagger.Component;
import dagger.Module;
import dagger.Provides;

@Component(modules = AppComponent.AppModule.class)
public interface AppComponent {
    void inject(AccountFragment fragment);

    @Module
    class AppModule {
        @Provides
        static ViewModelProvider.Factory provideViewModelFactory() {
            return new ViewModelProvider.NewInstanceFactory();
        }
    }
}
