/*
 * Sends the user's local UI and alarm preferences to the settings service as a one-off background
 * job. enqueue builds a SettingsReq from AppPreferences, serializes it with the shared Moshi
 * adapter into the work input under "json", and schedules unique work per user that waits for a
 * network connection. When WorkManager runs the job, performRxWork decodes that JSON, replaces
 * networkTypes with the connections active at that moment, and calls fetchSettings, succeeding
 * once that call completes.
 */
package com.melvarel.managerapp.v3.common.service.android

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import com.melvarel.managerapp.v3.base.ManagerWorkerFactory
import com.melvarel.managerapp.v3.common.model.Account
import com.melvarel.managerapp.v3.common.service.AppPreferences

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import app.settings.api.SettingsService

import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.architecture.core.DeviceInfoUtils
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.lastmile.common.common.service.NetworkStateMonitor
import net.fenvinex.android.lastmile.common.common.service.android.RobustRxWorker
import net.fenvinex.android.network.data.manager.model.SettingsReq

class LocalConfigLoggingWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val managerDataInfraService: SettingsService,
    private val connService: NetworkStateMonitor
) : RobustRxWorker(context, params, tag = "LocalConfigLogWorker") {

    @AssistedInject.Factory
    interface Factory : ManagerWorkerFactory

    /**
     * Uses the unique name that enqueue puts in the input, e.g. "LocalConfigLogWorker_42"; a
     * request built without "work_name" falls back to the request's UUID.
     */
    override fun getWorkName(): String {
            val name = inputData.getString("work_name")
            return name ?: id.toString()
        }

    /**
     * Reads the flags when the job runs, so flags 3 give ["WIFI", "MOBILE"], flags 2 give ["WIFI"]
     * and 0 gives an empty list; Wi-Fi always comes before mobile.
     */
    private fun networkTypes(): List<String> {
        val ret = mutableListOf<String>()
        val flags = connService.connectionFlags
        // bit 2: Wi-Fi, bit 1: mobile
        if (flags and 2 > 0) {
            ret.add("WIFI")
        }
        if (flags and 1 > 0) {
            ret.add("MOBILE")
        }
        return ret
    }

    /**
     * Throws IllegalArgumentException if the "json" input is missing or decodes to null. Otherwise
     * the request from enqueue is sent with networkTypes taken now, not at enqueue time, and the
     * Single emits Result.success() only after fetchSettings completes, carrying its error
     * otherwise.
     */
    override fun performRxWork(): Single<Result> {
        val req = inputData.getString("json").let {
            requireNotNull(it)
        }.let { str ->
                requireNotNull(adapterFrom.fromJson(str))
            }.copy(
                networkTypes = networkTypes()
            )
         // The network call is subscribed on the IO scheduler, off the calling thread.
         return managerDataInfraService.fetchSettings(req)
            .subscribeOn(Schedulers.io())
            .toSingleDefault(Result.success())


    }

    companion object Scheduler {
        private val moshi = MoshiFactory.build()
        /**
         * Created lazily and shared by both sides: enqueue writes with toJson and performRxWork
         * reads with fromJson, so the work input is always this SettingsReq adapter's JSON.
         */
        private val adapterFrom by lazy { moshi.adapter(SettingsReq::class.java) }

        /**
         * One name per user, e.g. userId 42 gives "LocalConfigLogWorker_42"; it serves as
         * unique-work name, tag and the worker's getWorkName result.
         */
        private fun workName(userId: Long) = "LocalConfigLogWorker_$userId"

        @SuppressLint("SwitchIntDef")
        private fun buildSettings(
            localConfig: AppPreferences,
            deviceId: String,
            userId: Long
        ): SettingsReq {
            // Enum preferences are sent as their constant names and list preferences as lists of
            // names; networkTypes is not set here but filled in by the worker when it runs.
            return SettingsReq(
                userId = userId,
                deviceId = deviceId,
                deviceModel = DeviceInfoUtils.getDeviceName(),
                androidVersion = Build.VERSION.SDK_INT,
                versionCode = 270,
                sortDirection = localConfig.sortDirection.name,
                mainAddressType = localConfig.mainAddressType.name,
                cardViewAddressTypes = localConfig.cardViewAddressTypes.map { it.name },
                mapType = localConfig.mapType.name,
                orderDetailEntries = localConfig.orderDetailEntries.map { it.name },
                fontSize = localConfig.fontSize.name,
                nightMode = localConfig.nightMode.name,
                pushEnabled = localConfig.isPushEnabled,
                vibrateEnabled = localConfig.isAlarmVibrateEnabled,
                soundEnabled = localConfig.isAlarmSoundEnabled,
                alarmSoundType = localConfig.alarmSoundType.name,
                orderListScrollBarEnabled = localConfig.isOrderListScrollbarEnabled
            )
        }

        /**
         * Synchronized on the companion object, so concurrent calls build and enqueue one at a
         * time.
         */
        @Synchronized
        fun enqueue(
            context: Context,
            localConfig: AppPreferences,
            deviceIdProvider: DeviceIdProvider,
            account: Account
        ) {
            val (deviceId, user) = deviceIdProvider.deviceId to account
            val wName = workName(user.userId)
            val settings = buildSettings(
                localConfig,
                deviceId,
                user.userId
            )

            // REPLACE drops any unfinished request for the same user, so only the latest settings
            // snapshot is sent; the CONNECTED constraint holds the job until some network is
            // available.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(wName,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequestBuilder<LocalConfigLoggingWorker>()
                        .setInputData(
                            workDataOf(
                                "json" to adapterFrom.toJson(settings),
                                "work_name" to wName
                            )
                        )
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .addTag(wName)
                        .build()
                )
            Logger.log(
                "LocalConfigLogWorker",
                "work($wName) enqueued"
            )
        }

    }
}
