package com.melvarel.managerapp.v3.component.main

import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ActivityMainBinding
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import com.melvarel.managerapp.v3.common.service.AuthRequiredService
import net.fenvinex.android.architecture.redux.BaseReduxExtraHandler
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.lastmile.common.base.ConnectivityViewModel
import net.fenvinex.android.lastmile.common.common.service.AppUpdater

interface MainComponent : ScreenComponent<MainState> {
    val fileService: AppUpdater
    val busEventHandler: BusEventHandler
    val authRequiredService: AuthRequiredService

    private class MainComponentImpl(
        activity: MainActivity,
        binding: ActivityMainBinding
    ) : ScreenComponent.ActivityScreenComponentImpl<MainState>(
        activity,
        (activity.application as ManagerApplication).appComponentImpl
    ), MainComponent {
        override fun createViewModel(): ConnectivityViewModel<MainState> =
            ViewModelProvider(activity, viewModelFactory)[MainViewModel::class.java]

        override val store: LifecycleSubscriberStore<GlobalState<MainState>> by lazy {
            StateView(contextDelegate, stringProvider, progressDialogManager, accountManager, binding)
        }

        override val effects: BaseReduxExtraHandler by lazy {
            ExtraHandler(
                contextDelegate, stringProvider, dialogManager, permissionManager, apiService,
                accountManager, preferences, eventBus, fileService
            )
        }

        override val fileService by lazy {
            AppUpdater(
                activity,
                stringProvider.getString(R.string.file_provider_authority),
                dialogManager,
                permissionManager
            )
        }

        override val busEventHandler by lazy { BusEventHandler(contextDelegate, navigator, eventBus) }

        override val authRequiredService by lazy { AuthRequiredService(contextDelegate, dialogManager, navigator) }
    }

    companion object {
        fun create(activity: MainActivity, binding: ActivityMainBinding): MainComponent {
            return MainComponentImpl(activity, binding)
        }
    }
}
