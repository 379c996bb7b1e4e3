/*
 * Declares an empty service type whose companion factory builds the private implementation from a
 * device API and an RxJava scheduler, defaulting to the IO scheduler.
 */
package net.fenvinex.android.lastmile.common.common.service

import app.network.api.DeviceApi
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

interface BackgroundScheduler {

    companion object BackgroundSchedulerFactory {

        fun create(api: DeviceApi, scheduler: Scheduler = Schedulers.io()): BackgroundScheduler {
            return BackgroundSchedulerImpl(api, scheduler)
        }

    }

    private class BackgroundSchedulerImpl(backend: DeviceApi, scheduler: Scheduler = Schedulers.io()) : BackgroundScheduler

}
