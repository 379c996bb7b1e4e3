/*
 * enqueue copies the action and the account's token fields into the work data and queues one
 * request that needs a network, under a unique name. performRxWork reads the data back, rebuilds
 * the token and gets a valid one from TokenRepository. It then either fetches the Firebase push
 * token and adds the device, or removes the device. A success maps to Result.success(), and an
 * error is passed on in the returned Single.
 */
package com.melvarel.managerapp.v3.common.service.android

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.network.api.DeviceApi
import app.network.api.Token2
import app.network.api.TokenRepository
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.melvarel.managerapp.v3.base.ManagerWorkerFactory
import com.melvarel.managerapp.v3.common.model.Account
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject
import io.reactivex.Single
import java.util.Date
import net.fenvinex.android.architecture.core.DeviceIdProvider
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.lastmile.common.common.service.android.RobustRxWorker
import net.fenvinex.android.network.lastmile.common.model.AddDeviceReq
import net.fenvinex.android.network.lastmile.common.model.RemoveDeviceReq

/** Adds (with the current push token) or removes this device for the account's push messages. */
class DeviceRegistrationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val deviceApi: DeviceApi,
    private val tokenRepository: TokenRepository,
    private val deviceIdProvider: DeviceIdProvider
) : RobustRxWorker(context, params, TAG) {

    /**
     * Stored by name in the work data and read back with valueOf, so a renamed constant no longer
     * matches work queued under the old name.
     */
    enum class Action { ADD, REMOVE }

    /**
     * AssistedInject generates the implementation, which takes the context and parameters and
     * injects the other dependencies.
     */
    @AssistedInject.Factory
    interface Factory : ManagerWorkerFactory

    /**
     * Each run is named by its own work request id.
     */
    override fun getWorkName(): String = id.toString()

    override fun performRxWork(): Single<Result> {
        // A missing or unknown action throws here, before any request is made.
        val action = Action.valueOf(requireNotNull(inputData.getString(KEY_ACTION)))
        // A missing expiry or issue time becomes Date(0), the epoch, because getLong defaults to
        // 0.
        val token = Token2(
            requireNotNull(inputData.getString(KEY_ACCESS_TOKEN)), Date(inputData.getLong(KEY_EXPIRE_AT, 0)),
            requireNotNull(inputData.getString(KEY_REFRESH_TOKEN)), Date(inputData.getLong(KEY_ISSUED_AT, 0))
        )
        val deviceId = deviceIdProvider.getUniqueId()
        // Both requests use the accessToken of the token that getValidToken emits, not the one
        // rebuilt from the work data.
        return tokenRepository.getValidToken(token).flatMap { valid ->
            when (action) {
                // Tasks.await blocks until Firebase returns the push token and must not run on the
                // main thread. Inside fromCallable, a failed task becomes an error of the Single.
                Action.ADD -> Single.fromCallable { Tasks.await(FirebaseMessaging.getInstance().token) }
                    .flatMap { deviceApi.addDevice(AddDeviceReq(deviceId, it), valid.accessToken) }
                // Removal sends only the device id, without the push token.
                Action.REMOVE -> deviceApi.removeDevice(RemoveDeviceReq(deviceId), valid.accessToken)
            }
        }.map { Result.success() }
    }

    companion object {
        private const val TAG = "DeviceRegistrationWorker"
        private const val KEY_ACTION = "action"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_EXPIRE_AT = "expire_at"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_ISSUED_AT = "issued_at"

        @JvmStatic
        fun enqueue(context: Context, account: Account, action: Action) {
            // Only the token's fields go into the work data, with its dates stored as epoch
            // milliseconds.
            val token = account.token
            // Every request shares the unique name TAG, and REPLACE cancels a still-pending one: a
            // REMOVE queued before an earlier ADD has run replaces that ADD. The CONNECTED
            // constraint holds the work until some network is available.
            WorkManager.getInstance(context).enqueueUniqueWork(
                TAG, ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<DeviceRegistrationWorker>()
                    .setInputData(
                        workDataOf(
                            KEY_ACTION to action.name, KEY_ACCESS_TOKEN to token.accessToken,
                            KEY_EXPIRE_AT to token.accessTokenExpireAt.time, KEY_REFRESH_TOKEN to token.refreshToken,
                            KEY_ISSUED_AT to token.issuedAt.time
                        )
                    )
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .addTag(TAG)
                    .build()
            )
            Logger.debug(TAG, "work($action) enqueued")
        }
    }
}
