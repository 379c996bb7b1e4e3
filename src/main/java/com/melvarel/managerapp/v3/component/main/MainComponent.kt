/*
 * Assembles the main screen's dependencies from the activity's application-level component and its
 * view binding. The nested private implementation is reachable only through the companion factory.
 * Every member is a lazy delegate, so each object is built on first access and then reused for
 * that component's lifetime. The effects handler takes the app updater as an argument, so first
 * reading effects also builds the updater.
 */
package com.melvarel.managerapp.v3.component.main

import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ActivityMainBinding
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import com.melvarel.managerapp.v3.common.service.AuthRequiredService
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.AppUpdater

interface MainComponent : ScreenComponent<MainState> {
    val fileService: AppUpdater
    val busEventHandler: BusEventHandler
    val authRequiredService: AuthRequiredService

    /**
     * Construction casts activity.application to ManagerApplication, so any other Application type
     * throws ClassCastException here.
     */
    private class MainComponentImpl(
        activity: MainActivity,
        binding: ActivityMainBinding
    ) : ScreenComponent.ActivityScreenComponentImpl<MainState>(
        activity,
        (activity.application as ManagerApplication).component
    ), MainComponent {
        override val storeLazy: StoreCore<GlobalState<MainState>> by lazy {
            // The provider is scoped to the activity, so the same MainViewModel is returned after
            // a configuration change, while the state view below is rebuilt around the new
            // binding.
            ViewModelProvider(activity, viewModelFactory)[MainViewModel::class.java]
        }

        override val store: LifecycleSubscriberStore<GlobalState<MainState>> by lazy {
            StateView(contextDelegate, preferenceStore, progressDialogManager, sessionService, binding)
        }

        override val effects: LifecycleStore by lazy {
            ExtraHandler(
                contextDelegate, preferenceStore, dialogManager2, dispatcher, lifecycleProvider,
                sessionService, userPreferences, remoteConfig, fileService
            )
        }

        override val fileService by lazy {
            // The provider authority comes from preferenceStore looked up by a string resource id,
            // not from the resource directly.
            AppUpdater(
                activity,
                preferenceStore.getString(R.string.file_provider_authority),
                dialogManager2,
                dispatcher
            )
        }

        override val busEventHandler by lazy { BusEventHandler(contextDelegate, bus, remoteConfig) }

        override val authRequiredService by lazy { AuthRequiredService(contextDelegate, dialogManager2, bus) }
    }

    companion object {
        /**
         * Each call creates a new component, so its lazy objects are never shared between calls.
         */
        fun create(activity: MainActivity, binding: ActivityMainBinding): MainComponent {
            return MainComponentImpl(activity, binding)
        }
    }
}
