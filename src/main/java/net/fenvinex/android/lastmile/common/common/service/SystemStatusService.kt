/*
 * Exposes the system status API call as a Single that subscribes on a given scheduler, I/O by
 * default. The implementation is private and is built only by the companion factory.
 */
package net.fenvinex.android.lastmile.common.common.service

import app.network.api.SystemStatusApi
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.common.model.SystemStatusRes

interface SystemStatusService {

    fun getStatus(): Single<SystemStatusRes>

    private class SystemStatusServiceImpl(
        private val service: SystemStatusApi,
        private val subscribeScheduler: Scheduler
    ) : SystemStatusService {

        // Only the subscription thread changes; errors and results pass through unchanged.
        override fun getStatus(): Single<SystemStatusRes> =
            service.getStatus()
                .subscribeOn(subscribeScheduler)
    }

    companion object SystemStatusServiceFactory {
        /**
         * The default scheduler is set here, because the implementation's constructor has none.
         */
        fun createSystemStatusService(api: SystemStatusApi, scheduler: Scheduler = Schedulers.io()): SystemStatusService =
            SystemStatusServiceImpl(api, scheduler)
    }
}
