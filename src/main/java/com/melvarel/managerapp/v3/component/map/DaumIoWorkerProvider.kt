/*
 * Each invocation creates a new worker on RxJava's shared IO scheduler.
 */
package com.melvarel.managerapp.v3.component.map

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object DaumIoWorkerProvider : () -> Scheduler.Worker {
    override fun invoke(): Scheduler.Worker {
        return Schedulers.io().createWorker()
    }
}
