/*
 * Holds the last time received from elsewhere, pinned to SystemClock.elapsedRealtime so later
 * reads can extrapolate from it, and notifies registered listeners on each update.
 */
package app.network

import android.os.SystemClock
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

class RemoteClock {

    private val remoteTime = AtomicReference<RemoteTime?>(null)
    private val listeners: ArrayList<(Date) -> Unit> = ArrayList()

    /**
     * Returns null before the first updateTime. Example: updateTime(T) at elapsed 10,000 ms, then
     * a read at elapsed 15,000 ms, gives T + 5,000 ms regardless of wall-clock changes.
     */
    fun getCurrentTime(): Date? {
        return remoteTime.get()?.let {
            Date(
                it.date.time + SystemClock.elapsedRealtime()
                        - it.systemElapsedTime
            )
        }
    }

    private fun notifyListeners(current: Date) {
        synchronized(listeners) {
            // Listeners run on the updating thread while the lock is held. They iterate over a
            // copy, so adding or removing a listener inside a callback is allowed. A listener
            // added twice runs twice.
            val iterator = ArrayList(listeners).iterator()
            while (iterator.hasNext()) {
                iterator.next().invoke(current)
            }
        }
    }

    fun updateTime(current: Date) {
        remoteTime.set(RemoteTime(current, SystemClock.elapsedRealtime()))
        notifyListeners(current)
    }

    fun addListener(listener: (Date) -> Unit): Boolean {
        synchronized(listeners) {
            return listeners.add(listener)
        }
    }

    fun removeListener(listener: (Date) -> Unit): Boolean {
        synchronized(listeners) {
            return listeners.remove(listener)
        }
    }

    private data class RemoteTime(
        val date: Date, val systemElapsedTime: Long
    )
}
