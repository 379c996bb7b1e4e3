package com.melvarel.managerapp.v3.common.service.android.fcm

import android.os.Handler
import android.os.Looper
import com.squareup.otto.Bus

// Delivers every event to the bus on the main thread.
internal class MainThreadPublisher(private val bus: Bus) : Publisher {

    private val handler = Handler(Looper.getMainLooper())

    override fun post(obj: Any) {
        // Already on the main thread, so post at once and subscribers run before post returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(obj)
        } else {
            handler.post { bus.post(obj) }
        }
    }
}
