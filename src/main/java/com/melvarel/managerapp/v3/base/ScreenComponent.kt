/*
 * Gives Redux-style screens one host object that also exposes every application-wide dependency.
 * The activity and fragment variants differ only in their host base class and in which dialog
 * manager their lazy helpers receive. Each forwards ApplicationComponent members to the supplied
 * component through class delegation and writes five accessors out explicitly. Each also lazily
 * builds a ManagerExtraHandler and exposes it as effects. The handler is created on the first read
 * of effects, and that same instance is returned from then on.
 */
package com.melvarel.managerapp.v3.base

import androidx.appcompat.app.AppCompatActivity
import app.network.RemoteClock
import net.fenvinex.android.lastmile.common.common.service.AgreementSigner
import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import androidx.fragment.app.Fragment
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.lastmile.common.base.ReduxViewHost
import net.fenvinex.android.lastmile.common.base.ReduxViewHost.ReduxActivityHost
import net.fenvinex.android.lastmile.common.base.ReduxViewHost.ReduxFragmentHost
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface ScreenComponent<T> : ReduxViewHost<T>, ApplicationComponent {
    /**
     * Open so that concrete screens can subclass it. The activity goes to ReduxActivityHost, and
     * every ApplicationComponent member not overridden here is forwarded to applicationInject.
     */
    open class ActivityScreenComponentImpl<T>(
        activity: AppCompatActivity,
        private val applicationInject: ApplicationComponent
    ) : ReduxActivityHost<T>(activity),
        ScreenComponent<T>,
        ApplicationComponent by applicationInject {

        /**
         * These accessors answer from the application component's properties, not from the
         * activity host base.
         */
        override fun getDialogManager(): AgreementSigner = applicationInject.dialogManager
        override fun getPreferenceStore(): StringProvider = applicationInject.preferenceStore
        override fun getSettingsStore(): RemoteClock = applicationInject.settingsStore
        override fun getNetworkClient(): NetworkStateMonitor = applicationInject.networkClient
        override fun getNotifier(): NetworkStateMonitor = applicationInject.notifier

        private val componentLazy: Lazy<ErrorHandler> = lazy {
            ErrorHandler.create(
                context,
                dialogManager2,
                dispatcher,
                sessionService
            )
        }

        /**
         * Combines the host's context delegate and lifecycle provider with application services.
         * Being lazy, it is built only when effects is first read, after the activity host exists.
         * This variant passes dialogManager2.
         */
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

        /**
         * Reads the lazy on every access, but after the first read it returns the same handler.
         */
        override val effects: LifecycleStore
            get() = extraHandlerLazy.value
    }

    /**
     * Same as the activity variant, except that the dialog manager given here is also passed to
     * ReduxFragmentHost.
     */
    open class FragmentScreenComponentImpl<T>(
        fragment: Fragment,
        dialogManager: DialogManager,
        private val applicationInject: ApplicationComponent
    ) : ReduxFragmentHost<T>(fragment, dialogManager),
        ScreenComponent<T>,
        ApplicationComponent by applicationInject {

        /**
         * These accessors answer from the application component's properties, not from the
         * fragment host base.
         */
        override fun getDialogManager(): AgreementSigner = applicationInject.dialogManager
        override fun getPreferenceStore(): StringProvider = applicationInject.preferenceStore
        override fun getSettingsStore(): RemoteClock = applicationInject.settingsStore
        override fun getNetworkClient(): NetworkStateMonitor = applicationInject.networkClient
        override fun getNotifier(): NetworkStateMonitor = applicationInject.notifier

        private val componentLazy: Lazy<ErrorHandler> = lazy {
            ErrorHandler.create(
                context,
                dialogManager,
                dispatcher,
                sessionService
            )
        }

        /**
         * Here dialogManager is the constructor parameter, which shadows same-named members inside
         * initializers. So the handler gets the dialog manager this host was built with.
         */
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

        /**
         * Returns the one handler instance built on the first read.
         */
        override val effects: LifecycleStore
            get() = extraHandlerLazy.value
    }
}
