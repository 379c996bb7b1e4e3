/*
 * Wraps the payment API's mcash calls (listing entries, withdrawing, transferring and reading the
 * withdrawal fee) behind an interface. Instances come from the companion's create, since the
 * implementation class is private to the interface. Each method passes its request to the matching
 * PaymentApi call, with null as the second argument. It returns that Single moved onto the
 * subscribe scheduler, so the network work starts there when subscribed rather than on the
 * caller's thread.
 */
package com.melvarel.managerapp.v3.common.service

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import lastmile.manager.infra.PaymentApi
import net.fenvinex.android.network.lastmile.common.model.UnitRes
import net.fenvinex.android.network.lastmile.manager.model.FindMcashEntriesReq
import net.fenvinex.android.network.lastmile.manager.model.FindMcashEntriesRes
import net.fenvinex.android.network.lastmile.manager.model.GetMcashWithdrawalFeeRes
import net.fenvinex.android.network.lastmile.manager.model.TransferMcashReq
import net.fenvinex.android.network.lastmile.manager.model.WithdrawMcashReq

interface McashService {
    fun findMcashEntries(req: FindMcashEntriesReq): Single<FindMcashEntriesRes>

    fun withdrawMcash(req: WithdrawMcashReq): Single<UnitRes>

    fun transferMcash(req: TransferMcashReq): Single<UnitRes>

    fun getMcashWithdrawalFee(): Single<GetMcashWithdrawalFeeRes>

    companion object McashServiceFactory {
        // Defaults to the IO scheduler; passing another scheduler changes where every call in the
        // service subscribes.
        fun create(
            service: PaymentApi,
            subscribeScheduler: Scheduler = Schedulers.io()
        ): McashService {
            return McashServiceImpl(service, subscribeScheduler)
        }
    }

    private class McashServiceImpl(
        private val service: PaymentApi,
        private val subscribeScheduler: Scheduler = Schedulers.io()
    ) : McashService {

        override fun findMcashEntries(req: FindMcashEntriesReq): Single<FindMcashEntriesRes> {
            // subscribeOn only sets where subscription happens, and results arrive on that thread
            // too, so callers need their own observeOn to handle them elsewhere.
            return service._findMcashEntries(req, null).subscribeOn(subscribeScheduler)
        }

        override fun withdrawMcash(req: WithdrawMcashReq): Single<UnitRes> {
            return service._withdrawMcash(req, null).subscribeOn(subscribeScheduler)
        }

        override fun transferMcash(req: TransferMcashReq): Single<UnitRes> {
            return service._transferMcash(req, null).subscribeOn(subscribeScheduler)
        }

        override fun getMcashWithdrawalFee(): Single<GetMcashWithdrawalFeeRes> {
            return service._getMcashWithdrawalFee(null).subscribeOn(subscribeScheduler)
        }

    }
}
