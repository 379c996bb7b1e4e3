/*
 * Receives push messages and looks up a MessageHandler in the injected map by the data's "type"
 * value, then runs it with the data and the sent time. Handlers that require auth are skipped
 * while no account is stored. Any Exception a handler throws is logged instead of being rethrown.
 * A refreshed token triggers a device registration with ADD, but only when an account exists.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm

import app.agent.AgentDataApi
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.melvarel.managerapp.v3.base.isAuthRequired
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.common.service.android.DeviceRegistrationWorker
import com.squareup.moshi.Moshi
import dagger.android.AndroidInjection
import javax.inject.Inject
import net.fenvinex.android.architecture.core.Logger

/** Receives the push messages and hands each one's data to the handler of its `type`; registers new tokens. */
class FcmMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var agentDataApi: AgentDataApi

    @Inject
    lateinit var handlers: Map<String, @JvmSuppressWildcards MessageHandler>

    @Inject
    lateinit var moshi: Moshi

    override fun onCreate() {
        // Injection runs before super.onCreate so that the lateinit fields are set before the
        // service handles any message or token.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val type = data[KEY_TYPE]
        // A type with no registered handler is logged and the message is dropped.
        val handler = handlers[type] ?: return Logger.warn(TAG, "no handler for message type $type")
        // Handlers marked auth-required (@ServiceScope) only run while an account is logged in
        if (handler.isAuthRequired() && accountRepository.getAccount() == null) {
            return Logger.info(TAG, "message $type ignored: not logged in")
        }
        try {
            // The sent time is passed along so that handlers can compare the message's age
            // themselves.
            handler.handle(data, message.sentTime)
        } catch (e: Exception) {
            Logger.warn(TAG, "failed to handle message $type", e)
        }
    }

    override fun onNewToken(token: String) {
        accountRepository.getAccount()?.let {
            DeviceRegistrationWorker.enqueue(this, it, DeviceRegistrationWorker.Action.ADD)
        }
    }

    companion object {
        private const val TAG = "FcmMessagingService"
        const val KEY_TYPE = "type"
    }
}
