/*
 * Dagger module that builds the reset-password screen's collaborators from the
 * ResetPasswordFragment. The context delegate and lifecycle provider made here from the fragment
 * are shared with ExtraHandler, StateView and BusEventHandler. The view model is obtained through
 * the fragment-scoped provider. Strings, dialogs, toasts, account access and the bus come from
 * elsewhere in the graph.
 */
package com.melvarel.managerapp.v3.component.resetpassword

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.squareup.otto.Bus
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import com.melvarel.managerapp.v3.base.ViewModelFactory
import com.melvarel.managerapp.v3.common.service.AccountRepository
import dagger.Module
import dagger.Provides
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager

/**
 * ResetPassword모듈
 */
@Module
class ResetPasswordModule {

    /**
     * Gives the handlers access to the fragment's context without holding the fragment type.
     */
    @Provides
    fun provideContextDelegate(fragment: ResetPasswordFragment) = ContextDelegate.fromFragment(fragment)

    @Provides
    fun provideLifecycleProvider(fragment: ResetPasswordFragment): LifecycleProvider<Lifecycle.Event> =
        AndroidLifecycle.createLifecycleProvider(fragment)

    /**
     * ViewModelProvider keyed on the fragment returns the same instance for that fragment's store,
     * so state survives configuration changes.
     */
    @Provides
    fun provideViewModel(fragment: ResetPasswordFragment, viewModelFactory: ViewModelFactory): ResetPasswordViewModel =
        ViewModelProvider(fragment, viewModelFactory).get(ResetPasswordViewModel::class.java)

    /**
     * The lifecycle provider lets the handler tie its streams to the fragment lifecycle; the
     * account repository serves the reset request.
     */
    @Provides
    fun provideExtraHandler(
        contextDelegate: ContextDelegate,
        stringProvider: StringProvider,
        dialogManager: DialogManager,
        toaster: ToastManager,
        rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
        accountManager: AccountRepository
    ) = ExtraHandler(
        contextDelegate,
        stringProvider,
        dialogManager,
        toaster,
        rxLifecycleProvider,
        accountManager
    )

    /**
     * StateView uses a progress dialog manager rather than the plain dialog manager given to
     * ExtraHandler.
     */
    @Provides
    fun provideStateView(
        contextDelegate: ContextDelegate,
        stringProvider: StringProvider,
        progressDialogManager: ProgressDialogManager,
        toaster: ToastManager
    ) = StateView(contextDelegate, stringProvider, progressDialogManager, toaster)

    /**
     * BusEventHandler joins the Otto bus through the shared context delegate.
     */
    @Provides
    fun provideBusEventHandler(contextDelegate: ContextDelegate, bus: Bus): BusEventHandler =
        BusEventHandler(
            contextDelegate,
            bus
        )
}
