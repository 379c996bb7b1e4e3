/*
 * Copies an auth number from SMS events on the Otto bus into the reset-password screen's auth
 * number field. ON_CREATE binds the views and then registers the listener, and ON_DESTROY
 * unregisters it.
 */
package com.melvarel.managerapp.v3.component.resetpassword

import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.OnLifecycleEvent
import app.ui.binding.ResetPasswordBinding
import com.melvarel.managerapp.v3.common.model.event.SmsAuthNumberReceivedEvent
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import net.fenvinex.android.architecture.redux.BaseReduxComponent
import net.fenvinex.android.architecture.redux.core.ContextDelegate

class BusEventHandler(contextDelegate: ContextDelegate, private val bus: Bus) : BaseReduxComponent(contextDelegate) {
    private val busListener = object {
        @Subscribe
        fun onSmsAuthNumberReceivedEvent(event: SmsAuthNumberReceivedEvent) {
            binding.authNumberInput.setText(event.authNumber)
        }
    }

    private lateinit var binding: ResetPasswordBinding

    @OnLifecycleEvent(ON_CREATE)
    fun onCreate() {
        val rootView = containerView ?: return
        binding = ResetPasswordBinding.bind(rootView)
        bus.register(busListener)
    }

    @OnLifecycleEvent(ON_DESTROY)
    fun onDestroy() {
        // The binding is set only on the path that registers, so this check skips unregistering
        // when ON_CREATE returned early for lack of a container view.
        if (::binding.isInitialized) bus.unregister(busListener)
    }
}
