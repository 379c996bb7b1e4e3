/*
 * A Dagger module that builds the order detail screen's collaborators from the injected
 * OrderDetailFragment. Fragment-bound helpers (dialogs, progress dialog, toasts, lifecycle
 * provider, context delegate) are provided first, and Dagger passes them into ExtraHandler,
 * StateView and AuthRequiredService. No method is scoped, so each injection gets a new instance.
 * The exception is the presenter, which ViewModelProvider keeps per fragment and which is handed
 * to ExtraHandler as a StoreCore.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.network.RemoteClock
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import com.melvarel.managerapp.v3.base.ViewModelFactory
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.AppPreferences
import com.melvarel.managerapp.v3.common.service.AuthRequiredService
import com.squareup.otto.Bus
import dagger.Module
import dagger.Provides
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.lastmile.common.common.service.ToastMessenger

@Module
class OrderDetailModule {



    @Provides
    fun createDialogManager(fragment: OrderDetailFragment): DialogManager {
        // requireActivity throws if the fragment is detached, and the cast throws
        // ClassCastException if the host is not an AppCompatActivity.
        return DialogManager.create(fragment.requireActivity() as AppCompatActivity)
    }

    @Provides
    fun createProgressDialogManager(fragment: OrderDetailFragment): ProgressDialogManager {
        return ProgressDialogManager.createForFragment(fragment)
    }

    @Provides
    fun createToastManager(fragment: OrderDetailFragment): ToastManager {
        // The lambda fetches the context each time a toast needs it, instead of capturing it when
        // the manager is provided.
        return ToastMessenger { fragment.requireContext() }
    }

    @Provides
    fun createLifecycleProvider(fragment: OrderDetailFragment): LifecycleProvider<Lifecycle.Event> {
        // Lifecycle events come from the fragment's own lifecycle, not the activity's.
        return AndroidLifecycle.createLifecycleProvider(fragment)
    }

    @Provides
    fun createContextDelegate(fragment: OrderDetailFragment): ContextDelegate {
        return ContextDelegate.fromFragment(fragment)
    }
    @Provides
    fun createExtraHandler(
        contextDelegate: ContextDelegate,
        stringProvider: StringProvider,
        dialogManager: DialogManager,
        toaster: ToastManager,
        rxLifecycleProvider: LifecycleProvider<Lifecycle.Event>,
        accountManager: AccountRepository,
        viewModel: OrderDetailPresenter
    ): ExtraHandler {
        // The presenter is passed through an unchecked cast to StoreCore<GlobalState<State>>.
        return ExtraHandler(
            contextDelegate, stringProvider, dialogManager, toaster,
            rxLifecycleProvider, accountManager, viewModel as StoreCore<GlobalState<State>>
        )
    }

    @Provides
    fun createAuthRequiredService(
        contextDelegate: ContextDelegate,
        dialogManager: DialogManager,
        bus: Bus
    ): AuthRequiredService {
        return AuthRequiredService(contextDelegate, dialogManager, bus)
    }


    @Provides
    fun createViewModel(fragment: OrderDetailFragment, viewModelFactory: ViewModelFactory): OrderDetailPresenter {
        // ViewModelProvider returns the presenter already stored for this fragment if there is
        // one; otherwise viewModelFactory builds it.
        return ViewModelProvider(fragment, viewModelFactory).get(
            OrderDetailPresenter::class.java
        ) as OrderDetailPresenter
    }

    @Provides
    fun createStateView(
        contextDelegate: ContextDelegate,
        stringProvider: StringProvider,
        progressDialogManager: ProgressDialogManager,
        bus: Bus,
        localConfig: AppPreferences,
        accountManager: AccountRepository,
        lastmileTimeRepository: RemoteClock
    ): StateView {
        // The StateView constructor takes accountManager before localConfig, which is the reverse
        // of this method's parameter order.
        return StateView(contextDelegate, stringProvider, progressDialogManager, bus, accountManager, localConfig, lastmileTimeRepository)
    }
}
