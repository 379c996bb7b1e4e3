/*
 * Keeps a partner's mcash balances and the mcash system status in MvRx state, refreshing each
 * through its own PollingManager, and sends mcash transfer and withdrawal requests. A balance
 * fetch reads the current state, then zips partner detail, mcash amounts and the withdrawal fee
 * into Data, marking dataAsync as Loading, Fail or Success as it goes. A status fetch does the
 * same for mcashStatusAsync. When the connection comes back, only a loader whose last fetch failed
 * is reset. The companion factory builds the view model from the application's injected component.
 */
package com.melvarel.managerapp.v3.component.mcash.transaction

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.common.model.McashTarget
import com.melvarel.managerapp.v3.common.service.ManagerService
import com.melvarel.managerapp.v3.common.service.McashService
import com.airbnb.mvrx.BaseMvRxViewModel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function3
import net.fenvinex.android.lastmile.common.common.service.PollingManager
import net.fenvinex.android.lastmile.common.common.service.SystemStatusService
import net.fenvinex.android.network.lastmile.common.model.CurrencyDto
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto
import net.fenvinex.android.network.lastmile.common.model.MoneyDto
import net.fenvinex.android.network.lastmile.common.model.PartnerDto
import net.fenvinex.android.network.lastmile.common.model.SystemServiceTypeDto
import net.fenvinex.android.network.lastmile.manager.model.GetMcashRes
import net.fenvinex.android.network.lastmile.manager.model.GetPartnerDetailReq
import net.fenvinex.android.network.lastmile.manager.model.TransferMcashReq
import net.fenvinex.android.network.lastmile.manager.model.WithdrawMcashReq

class McashTransactionViewModel(
        initialState: State,
        private val partnerId: Long,
        private val paymentService: McashService,
        private val partnerService: ManagerService,
        private val systemStatusProvider: SystemStatusService,
        mcashIntervalMillis: Long,
        mcashStatusIntervalMillis: Long
) : BaseMvRxViewModel<State>(initialState, false) {
    /**
     * Each loader gets its fetch as a Completable, so results reach the UI only through the reduce
     * calls in the fetch's doOn callbacks.
     */
    private val mcashLoader = PollingManager(mcashIntervalMillis, fetchMcashData().ignoreElement(), 3)
    private val mcashStatusLoader = PollingManager(mcashStatusIntervalMillis, fetchMcashStatus().ignoreElement(), 3)

    enum class TransferRecipient { AGENT, PARTNER }

    fun reduce(reducer: State.() -> State) = setState(reducer)

    /**
     * Single.defer checks state.data at subscription, so the withdrawal fee is requested only
     * until a first Data exists and is then reused. Missing pending or deposit amounts, or a
     * missing fee, become 0.0. A null partner makes requireNotNull throw, which fails the whole
     * zip.
     */
    fun loadData(state: State): Single<Data> =
            Single.zip<PartnerDto, GetMcashRes, Double, Data>(
                    partnerService.getPartnerDetail(GetPartnerDetailReq(partnerId)).map { requireNotNull(it.partner) },
                    partnerService.getMcash(),
                    Single.defer { if (state.data != null) Single.just(state.data.withdrawFee) else paymentService.getMcashWithdrawalFee().map { it.fee?.amount ?: 0.0 } },
                    Function3 { partner, data, withdrawFee  ->
                        Data(
                                data.pendingMcashAmount?.amount ?: 0.0,
                                data.depositMcashAmount?.amount ?: 0.0,
                                partner.bankAccount,
                                withdrawFee)
                    })

    /**
     * fetchMcashData is built once, at construction, so Single.create wraps withState to read the
     * state afresh on each subscription; otherwise loadData would always see the initial state and
     * keep re-requesting the fee.
     */
    private fun fetchMcashData(): Single<Data> =
            Single.create(SingleOnSubscribe<State> { emitter ->
                if (!emitter.isDisposed) {
                    withState { state -> emitter.onSuccess(state) }
                }
            }).flatMap { state ->
                loadData(state)
                        .doOnSubscribe { reduce { copy(dataAsync = Loading()) } }
                        .doOnError { reduce { copy(dataAsync = Fail(it)) } }
                        .doOnSuccess { reduce { copy(data = it, dataAsync = Success(it)) } }
            }

    /**
     * Fails if systemStatuses is null, if no entry has the MCASH service type (first throws), or
     * if that entry's level is null. Each failure ends in mcashStatusAsync = Fail.
     */
    private fun fetchMcashStatus(): Single<McashSystemLevelStatusDto> =
            systemStatusProvider.getStatus()
                    .map { status -> requireNotNull(requireNotNull(status.systemStatuses).first { it.serviceType == SystemServiceTypeDto.MCASH }.level) }
                    .doOnSubscribe { reduce { copy(mcashStatusAsync = Loading()) } }
                    .doOnError { reduce { copy(mcashStatusAsync = Fail(it)) } }
                    .doOnSuccess { reduce { copy(mcashStatus = it, mcashStatusAsync = Success(it) ) } }

    /**
     * The amount is always sent in KRW. The recipient type only picks whether id goes into
     * toAgentId or toPartnerId.
     */
    fun transferMcash(recipient: TransferRecipient, id: Long, amount: Double, password: String?): Completable {
        val req = when (recipient) {
            TransferRecipient.AGENT ->
                TransferMcashReq(MoneyDto(amount, CurrencyDto.KRW), password, toAgentId = id)

            TransferRecipient.PARTNER ->
                TransferMcashReq(MoneyDto(amount, CurrencyDto.KRW), password, toPartnerId = id)
        }

        // The response body is dropped, so callers learn only completion or the error.
        return paymentService.transferMcash(req).ignoreElement()
    }

    fun withdrawMcash(amount: Double, password: String?): Completable =
            paymentService.withdrawMcash(WithdrawMcashReq(MoneyDto(amount, CurrencyDto.KRW), password))
                    .ignoreElement()

    /**
     * Example: state.connected is false, connected arrives true, dataAsync is Fail and
     * mcashStatusAsync is Success, so only mcashLoader is reset. Staying connected or
     * disconnecting resets nothing and just stores the flag.
     */
    fun updateConnection(connected: Boolean) = withState { state ->
        if (!state.connected && connected) {
            if (state.dataAsync is Fail) mcashLoader.reset()
            if (state.mcashStatusAsync is Fail) mcashStatusLoader.reset()
        }
        reduce { copy(connected = connected) }
    }

    /**
     * Hands this view model, the amount and the password to a TabLoadObserver that runs against
     * the current state.
     */
    fun requestWithdrawal(amount: Double, password: String) = withState(TabLoadObserver(this, amount, password))

    fun refreshMcashData() = mcashLoader.reset()

    /**
     * Only the status loader is affected: its interval is replaced, then it is reset.
     */
    fun updatePartnerId(intervalMillis: Long) {
        mcashStatusLoader.intervalMillis = intervalMillis
        mcashStatusLoader.reset()
    }

    fun selectTab(tab: Tab) = reduce(TabSelectReducer(tab))

    /**
     * Ignored unless the selected tab is TransferToAgent, whose copy then gets the new target.
     */
    fun setTabTarget(target: McashTarget) = withState { state ->
        if (state.tab is Tab.TransferToAgent) reduce { copy(tab = state.tab.copy(target = target)) }
    }

    fun retryMcashData() = mcashLoader.start()

    /**
     * The new interval is set before start so it applies to this run.
     */
    fun retryMcashStatus(intervalMillis: Long) {
        mcashStatusLoader.intervalMillis = intervalMillis
        mcashStatusLoader.start()
    }

    fun resetMcashData() = mcashLoader.stop()

    fun resetMcashStatus() = mcashStatusLoader.stop()

    /**
     * The initial connected flag comes from the notifier, the partner id from the signed-in
     * account, and both polling intervals from remote config.
     */
    companion object : MvRxViewModelFactory<McashTransactionViewModel, State> {
        @JvmStatic
        override fun create(viewModelContext: ViewModelContext, state: State): McashTransactionViewModel {
            val app = viewModelContext.app<ManagerApplication>()
            val injector = app.component

            return McashTransactionViewModel(
                    state.copy(connected = injector.notifier.hasConnection()),
                    injector.sessionService.requireAccount().partnerId,
                    injector.mcashService,
                    injector.partnerService,
                    injector.systemStatusService,
                    injector.remoteConfig.getPartnerInfoUpdateInterval(),
                    injector.remoteConfig.getServerStatusInterval())
        }
    }
}
