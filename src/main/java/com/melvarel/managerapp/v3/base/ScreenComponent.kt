package com.melvarel.managerapp.v3.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.lastmile.common.base.ReduxViewHost
import net.fenvinex.android.lastmile.common.base.ReduxViewHost.ReduxActivityHost
import net.fenvinex.android.lastmile.common.base.ReduxViewHost.ReduxFragmentHost
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface ScreenComponent<T> : ReduxViewHost<T>, ApplicationComponent {
    class ActivityScreenComponentImpl<T>(
        activity: AppCompatActivity,
        applicationInject: ApplicationComponent
    ) : ReduxActivityHost<T>(activity),
        ScreenComponent<T>,
        ApplicationComponent by applicationInject {

        private val componentLazy: Lazy<ErrorHandler> = lazy {
            ErrorHandler.create(
                context,
                dialogManager2,
                dispatcher,
                sessionService
            )
        }

        private val extraHandlerLazy = lazy {
            ManagerExtraHandler(
                tag = "ManagerExtraHandler",
                contextDelegate = contextDelegate,
                stringProvider = preferenceStore,
                dialogManager = dialogManager2,
                toaster = dispatcher,
                rxLifecycleProvider = lifecycleProvider,
                accountManager = sessionService
            )
        }

        override val effects: LifecycleStore
            get() = extraHandlerLazy.value
    }

    class FragmentScreenComponentImpl<T>(
        fragment: Fragment,
        dialogManager: DialogManager,
        applicationInject: ApplicationComponent
    ) : ReduxFragmentHost<T>(fragment, dialogManager),
        ScreenComponent<T>,
        ApplicationComponent by applicationInject {

        private val componentLazy: Lazy<ErrorHandler> = lazy {
            ErrorHandler.create(
                context,
                dialogManager,
                dispatcher,
                sessionService
            )
        }

        private val extraHandlerLazy = lazy {
            ManagerExtraHandler(
                tag = "ManagerExtraHandler",
                contextDelegate = contextDelegate,
                stringProvider = preferenceStore,
                dialogManager = dialogManager,
                toaster = dispatcher,
                rxLifecycleProvider = lifecycleProvider,
                accountManager = sessionService
            )
        }

        override val effects: LifecycleStore
            get() = extraHandlerLazy.value
    }
}
