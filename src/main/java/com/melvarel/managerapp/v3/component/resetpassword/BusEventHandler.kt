package com.melvarel.managerapp.v3.component.resetpassword

import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.OnLifecycleEvent
import com.melvarel.managerapp.databinding.FragmentResetPasswordBinding
import com.melvarel.managerapp.v3.common.model.event.SmsAuthNumberReceivedEvent
import g.d.b.h_2
import net.fenvinex.android.architecture.redux.BaseReduxComponent
import net.fenvinex.android.architecture.redux.core.ContextDelegate

class BusEventHandler(contextDelegate: ContextDelegate, private val bus: g.d.b.b) : BaseReduxComponent(contextDelegate) {
    private val busListener = object {
        @h_2
        fun onSmsAuthNumberReceivedEvent(event: SmsAuthNumberReceivedEvent) {
            binding.authNumberInput.setText(event.authNumber)
        }
    }

    private lateinit var binding: FragmentResetPasswordBinding

    @OnLifecycleEvent(ON_CREATE)
    fun onCreate() {
        val rootView = containerView ?: return
        binding = FragmentResetPasswordBinding.bind(rootView)
        bus.j(busListener)
    }

    @OnLifecycleEvent(ON_DESTROY)
    fun onDestroy() {
        bus.l(busListener)
    }
}
