package com.melvarel.managerapp.v3.base

import dagger.Module
import dagger.android.ContributesAndroidInjector
import com.melvarel.managerapp.v3.component.splash.SplashActivity
import com.melvarel.managerapp.v3.component.splash.SplashFragment
import dagger.android.support.AndroidSupportInjectionModule

/** The activities, fragments and services that dagger-android injects, one part of the app a section. */
@Module(includes = [AndroidSupportInjectionModule::class])
abstract class AndroidBindingModule {
    // start
    @ContributesAndroidInjector
    abstract fun splashActivity(): SplashActivity

    @ContributesAndroidInjector
    abstract fun splashFragment(): SplashFragment

    @ContributesAndroidInjector
    abstract fun singleFragmentReduxActivity(): SingleFragmentReduxActivity

    // account screens
    @ContributesAndroidInjector
    abstract fun loginActivity(): com.melvarel.managerapp.v3.component.login.LoginActivity

    @ContributesAndroidInjector
    abstract fun loginFragment(): com.melvarel.managerapp.v3.component.login.LoginFragment

    @ContributesAndroidInjector
    abstract fun loginAgreementFragment(): com.melvarel.managerapp.v3.component.agreement.login.LoginAgreementFragment

    @ContributesAndroidInjector
    abstract fun informedAgreementDetailFragment(): com.melvarel.managerapp.v3.component.agreement.informeddetail.InformedAgreementDetailFragment

    @ContributesAndroidInjector(modules = [com.melvarel.managerapp.v3.component.resetpassword.ResetPasswordModule::class])
    abstract fun resetPasswordFragment(): com.melvarel.managerapp.v3.component.resetpassword.ResetPasswordFragment

    // main screen and order lists

    // order detail, assign, agent selector, agent stats

    // maps

    // m-cash and legacy accounting

    // notices, store notice, weather surcharge, web, settings, permissions

    // push messages, workers, deep links
}
