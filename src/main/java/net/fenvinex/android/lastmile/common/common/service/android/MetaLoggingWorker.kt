/*
 * Decodes a MetaReq from the JSON in the input data and posts it through AgentDataApi on the io
 * scheduler. The work reports success once postMeta completes. Any error, including a missing or
 * unparsable JSON string, reaches RobustRxWorker, which turns it into retry or failure.
 */
package net.fenvinex.android.lastmile.common.common.service.android

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.agent.AgentDataApi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.reactivex.Single
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.network.data.common.model.MetaReq

class MetaLoggingWorker constructor(
    context: Context,
    params: WorkerParameters,
    private val commonDataInfraService: AgentDataApi
) : RobustRxWorker(context, params, TAG) {

    companion object {
        private const val TAG = "MetaLoggingWorker"
        private val metaLogger: Moshi = MoshiFactory.build()
        /**
         * Built once on first use and shared by every instance of the worker.
         */
        private val metaClient: JsonAdapter<MetaReq> by lazy {
            metaLogger.adapter(MetaReq::class.java)
        }
    }

    override fun getWorkName(): String = inputData.getString("work_name") ?: id.toString()

    override fun performRxWork(): Single<ListenableWorker.Result> {
        // Thrown while performRxWork runs inside Single.defer, so it becomes an error signal that
        // RobustRxWorker maps to failure.
        val metaReqJson = inputData.getString("meta_req") ?: throw IllegalArgumentException("Required value was null.")
        val metaReq = metaClient.fromJson(metaReqJson) ?: throw IllegalArgumentException("Required value was null.")
        return commonDataInfraService.postMeta(metaReq)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .toSingleDefault(ListenableWorker.Result.success())
    }
}
