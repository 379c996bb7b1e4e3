package com.melvarel.managerapp.v3.component.orderdetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.network.RemoteClock
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle2.LifecycleProvider
import com.melvarel.managerapp.v3.base.ViewModelFactory
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.AppPreferences
import com.melvarel.managerapp.v3.common.service.AuthRequiredService
import dagger.Module
import dagger.Provides
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager

@Module
class OrderDetailModule {



    @Provides
    fun createLifecycleProvider(fragment: OrderDetailFragment): LifecycleProvider<Lifecycle.Event> {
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
        viewModel: OrderDetailViewModel
    ): ExtraHandler {
        return ExtraHandler(
            contextDelegate, stringProvider, dialogManager, toaster,
            rxLifecycleProvider, accountManager, viewModel as StoreCore<GlobalState<OrderDetailState>>
        )
    }

    @Provides
    fun createAuthRequiredService(
        contextDelegate: ContextDelegate,
        dialogManager: DialogManager,
        bus: g.d.b.b
    ): AuthRequiredService {
        return AuthRequiredService(contextDelegate, dialogManager, bus)
    }


    @Provides
    fun createViewModel(fragment: OrderDetailFragment, viewModelFactory: ViewModelFactory): OrderDetailViewModel {
        return ViewModelProvider(fragment, viewModelFactory).get(
            OrderDetailViewModel::class.java
        ) as OrderDetailViewModel
    }

    @Provides
    fun createStateView(
        contextDelegate: ContextDelegate,
        stringProvider: StringProvider,
        progressDialogManager: ProgressDialogManager,
        bus: g.d.b.b,
        localConfig: AppPreferences,
        accountManager: AccountRepository,
        lastmileTimeRepository: RemoteClock
    ): StateView {
        return StateView(contextDelegate, stringProvider, progressDialogManager, bus, accountManager, localConfig, lastmileTimeRepository)
    }
}
