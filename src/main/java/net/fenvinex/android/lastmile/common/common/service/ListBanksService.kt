/*
 * Wraps BankApi's bank-list call so that it subscribes on a chosen RxJava scheduler. The
 * implementation is private, so callers can get one only through the companion factory.
 */
package net.fenvinex.android.lastmile.common.common.service

import app.network.api.BankApi
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.common.model.ListBanksRes

interface ListBanksService {

    fun listBanks(): Single<ListBanksRes>

    private class ListBanksServiceImpl(
        private val service: BankApi,
        private val subscribeScheduler: Scheduler = Schedulers.io()
    ) : ListBanksService {
        override fun listBanks(): Single<ListBanksRes> {
            // subscribeOn moves the API call off the caller's thread, onto I/O by default, and
            // leaves the observeOn choice to the caller.
            return service.listBanks()
                .subscribeOn(subscribeScheduler)
        }
    }

    companion object ListBanksServiceFactory {
        fun createListBanksService(api: BankApi, scheduler: Scheduler = Schedulers.io()): ListBanksService =
            ListBanksServiceImpl(api, scheduler)
    }
}
