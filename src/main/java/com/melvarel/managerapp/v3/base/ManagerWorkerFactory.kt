package com.melvarel.managerapp.v3.base

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/** Creates one kind of the app's workers with its injected dependencies; [AppWorkerFactory] picks it by class. */
interface ManagerWorkerFactory {
    fun createWorker(context: Context, params: WorkerParameters): ListenableWorker
}
