/*
 * Merges a fragment's dialog-hosting behaviour with every application-wide dependency in one
 * object. FragmentComponentImpl takes fragment and dialog handling from FragmentDialogController
 * and forwards ApplicationComponent members to the given component through Kotlin class
 * delegation. Five accessors are written out explicitly, and the ErrorHandler is built lazily on
 * first use.
 */
package com.melvarel.managerapp.v3.base

import androidx.fragment.app.Fragment
import app.network.RemoteClock
import net.fenvinex.android.lastmile.common.common.service.AgreementSigner
import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.base.FragmentDialogController
import net.fenvinex.android.lastmile.common.base.ViewHost
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface FragmentComponent : ViewHost, ApplicationComponent {

    val screenComponent: ErrorHandler

    class FragmentComponentImpl(
        fragment: Fragment,
        dialogManager: DialogManager,
        private val applicationInject: ApplicationComponent
    ) : FragmentDialogController(fragment, dialogManager),
        FragmentComponent,
        ApplicationComponent by applicationInject {

        /**
         * These accessors answer from the application component's properties, not from the
         * fragment controller base.
         */
        override fun getDialogManager(): AgreementSigner = applicationInject.dialogManager
        override fun getPreferenceStore(): StringProvider = applicationInject.preferenceStore
        override fun getSettingsStore(): RemoteClock = applicationInject.settingsStore
        override fun getNetworkClient(): NetworkStateMonitor = applicationInject.networkClient
        override fun getNotifier(): NetworkStateMonitor = applicationInject.notifier

        /**
         * Built on first access, once the fragment host is set up, and reused afterwards. Inside
         * this initializer, dialogManager resolves to the constructor parameter, because
         * constructor parameters shadow members of the same name.
         */
        override val screenComponent: ErrorHandler by lazy {
            ErrorHandler.create(
                context,
                dialogManager,
                dispatcher,
                sessionService
            )
        }
    }
}
