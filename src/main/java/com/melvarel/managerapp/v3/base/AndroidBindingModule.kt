/*
 * Each @ContributesAndroidInjector method makes dagger-android generate a subcomponent for the
 * returned type, with the listed modules. The Host modules bind the concrete activity as
 * AppCompatActivity and nest their fragment injectors inside it. SingleFragmentReduxActivity gets
 * its fragments from AccountFragments and NoticesFragments through SingleFragmentHost.
 * mainActivity and linkActivity list no modules of their own.
 */
package com.melvarel.managerapp.v3.base

import androidx.appcompat.app.AppCompatActivity
import com.melvarel.managerapp.v3.component.splash.CommonServiceFactory
import com.melvarel.managerapp.v3.component.splash.SplashActivity
import com.melvarel.managerapp.v3.component.splash.SplashFragment
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import net.fenvinex.android.lastmile.common.base.ServiceFactory

/**
 * The activities, fragments and services that dagger-android injects. An activity's fragments are injected inside the
 * activity's subcomponent, which binds it as the [AppCompatActivity] of the per-screen services ([ServiceFactory],
 * [CommonServiceFactory], [ComponentFactory]). One part of the app a section.
 */
@Module(includes = [AndroidSupportInjectionModule::class])
abstract class AndroidBindingModule {
    // start
    @ContributesAndroidInjector(modules = [ServiceFactory::class, CommonServiceFactory::class, ComponentFactory::class, SplashHost::class])
    abstract fun splashActivity(): SplashActivity

    /**
     * SingleFragmentHost brings in the account and notices fragment injectors, so those fragments
     * are injected inside this activity's subcomponent and see its bindings.
     */
    @ContributesAndroidInjector(modules = [ServiceFactory::class, CommonServiceFactory::class, ComponentFactory::class, SingleFragmentHost::class])
    abstract fun singleFragmentReduxActivity(): SingleFragmentReduxActivity

    /**
     * SplashFragment's injector exists only here, nested in SplashActivity's subcomponent.
     */
    @Module
    abstract class SplashHost {
        @Binds
        abstract fun activity(activity: SplashActivity): AppCompatActivity

        /**
         * Nested in the activity's subcomponent, so the fragment can receive everything the
         * activity's modules provide.
         */
        @ContributesAndroidInjector
        abstract fun splashFragment(): SplashFragment
    }

    /** The fragments that [SingleFragmentReduxActivity] hosts. */
    @Module(includes = [AccountFragments::class, NoticesFragments::class])
    abstract class SingleFragmentHost {
        /**
         * The same binding as SplashHost.activity, for SingleFragmentReduxActivity. This module
         * declares no injectors itself; all its fragments come from the two included modules.
         */
        @Binds
        abstract fun activity(activity: SingleFragmentReduxActivity): AppCompatActivity
    }

    // account screens
    @ContributesAndroidInjector(modules = [ServiceFactory::class, CommonServiceFactory::class, ComponentFactory::class, LoginHost::class])
    abstract fun loginActivity(): com.melvarel.managerapp.v3.component.login.LoginActivity

    /**
     * LoginFragment's injector sits only in LoginActivity's subcomponent, beside this binding.
     */
    @Module
    abstract class LoginHost {
        /**
         * Gives LoginActivity's per-screen service modules their AppCompatActivity, as the other
         * hosts do.
         */
        @Binds
        abstract fun activity(activity: com.melvarel.managerapp.v3.component.login.LoginActivity): AppCompatActivity

        @ContributesAndroidInjector
        abstract fun loginFragment(): com.melvarel.managerapp.v3.component.login.LoginFragment
    }

    /** The account fragments that [SingleFragmentReduxActivity] hosts (for [SingleFragmentHost] to include). */
    @Module
    abstract class AccountFragments {
        /**
         * None of these injectors lists modules, so each fragment takes only what the hosting
         * activity's subcomponent and its parents provide.
         */
        @ContributesAndroidInjector
        abstract fun loginAgreementFragment(): com.melvarel.managerapp.v3.component.agreement.login.LoginAgreementFragment

        @ContributesAndroidInjector
        abstract fun informedAgreementDetailFragment(): com.melvarel.managerapp.v3.component.agreement.informeddetail.InformedAgreementDetailFragment

        /**
         * ResetPasswordModule's bindings are visible only inside this fragment's subcomponent.
         */
        @ContributesAndroidInjector(modules = [com.melvarel.managerapp.v3.component.resetpassword.ResetPasswordModule::class])
        abstract fun resetPasswordFragment(): com.melvarel.managerapp.v3.component.resetpassword.ResetPasswordFragment
    }

    // main screen and order lists
    @ContributesAndroidInjector
    abstract fun mainActivity(): com.melvarel.managerapp.v3.component.main.MainActivity

    // order detail, assign, agent selector, agent stats
    @ContributesAndroidInjector(modules = [com.melvarel.managerapp.v3.component.orderdetail.OrderDetailModule::class])
    abstract fun orderDetailFragment(): com.melvarel.managerapp.v3.component.orderdetail.OrderDetailFragment

    /**
     * Unlike the hosted fragments, this dialog fragment's injector is declared at the module's top
     * level, not inside an activity's host module. DeliveryGuideModule's bindings are its own.
     */
    @ContributesAndroidInjector(modules = [com.melvarel.managerapp.v3.component.orderdetail.deliveryguide.DeliveryGuideModule::class])
    abstract fun deliveryGuideDialogFragment(): com.melvarel.managerapp.v3.component.orderdetail.deliveryguide.DeliveryGuideDialogFragment

    // maps

    // m-cash and legacy accounting

    // notices, store notice, weather surcharge, web, settings, permissions
    /** The notices, store notice and settings fragments that [SingleFragmentReduxActivity] hosts (for [SingleFragmentHost] to include). */
    @Module
    abstract class NoticesFragments {
        /**
         * Like AccountFragments, these injectors take no modules and depend on
         * SingleFragmentReduxActivity's subcomponent for the activity and its services.
         */
        @ContributesAndroidInjector
        abstract fun noticeListFragment(): com.melvarel.managerapp.v3.component.notice.list.NoticeListFragment

        @ContributesAndroidInjector
        abstract fun noticeDetailFragment(): com.melvarel.managerapp.v3.component.notice.detail.NoticeDetailFragment

        @ContributesAndroidInjector
        abstract fun storeNoticeFragment(): com.melvarel.managerapp.v3.component.storenotice.StoreNoticeFragment

        /**
         * The settings fragments from the app.settings.prefs package are declared here in the same
         * way as the notice screens.
         */
        @ContributesAndroidInjector
        abstract fun settingsFragment(): app.settings.prefs.SettingsFragment

        @ContributesAndroidInjector
        abstract fun applicationSettingsFragment(): app.settings.prefs.ApplicationSettingsFragment

        @ContributesAndroidInjector
        abstract fun notificationSettingsFragment(): app.settings.prefs.NotificationSettingsFragment

        @ContributesAndroidInjector
        abstract fun tickerSettingsFragment(): app.settings.prefs.TickerSettingsFragment

        @ContributesAndroidInjector
        abstract fun infoSettingsFragment(): com.melvarel.managerapp.v3.component.settings.info.InfoSettingsFragment
    }

    // push messages, workers, deep links
    @ContributesAndroidInjector(modules = [com.melvarel.managerapp.v3.common.service.android.fcm.FcmHandlerModule::class])
    abstract fun fcmMessagingService(): com.melvarel.managerapp.v3.common.service.android.fcm.FcmMessagingService

    /**
     * Unlike the splash, single-fragment and login activities, LinkActivity lists neither the
     * per-screen service modules nor a host module, so no AppCompatActivity is bound in its
     * subcomponent.
     */
    @ContributesAndroidInjector
    abstract fun linkActivity(): com.melvarel.managerapp.v3.component.link.LinkActivity
}
