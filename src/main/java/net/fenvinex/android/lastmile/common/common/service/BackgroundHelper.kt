/*
 * Warns the user with a toast when Do Not Disturb is on while the app is in the foreground.
 * startLoading subscribes to the checker's foreground stream. On the main thread, it registers a
 * receiver for interruption-filter changes whenever the app comes to the foreground and
 * unregisters it when the app goes to the background. Each move to the foreground and each
 * filter-change broadcast then reaches showDndWarning, which shows the toast only if Do Not
 * Disturb is enabled. The active flag and the synchronized start and stop make repeated calls
 * harmless.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.LayoutInflater
import android.widget.Toast
import com.melvarel.managerapp.R
import app.text.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.lastmile.common.base.Loadable
import java.util.concurrent.TimeUnit

class BackgroundHelper(
        private val context: Context,
        private val checker: ForegroundChecker) : Loadable {

    private val subject = PublishSubject.create<Unit>()

    private var disposable: Disposable? = null

    private var registered: Boolean = false

    @Volatile
    private var active = false

    private fun registerDndReceiver() {
        // The interruption-filter action needs API 23. Below that nothing is registered, and
        // registered stays false, so unregisterDndReceiver does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        registered = true
        context.registerReceiver(receiver, IntentFilter(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED))
    }

    private fun showDndWarning() {
        if (!AppUtils.isDoNotDisturbEnabled(context)) return
        val inflater = LayoutInflater.from(context)
        AppUtils.showToastRes(context, inflater, R.string.lastmile_common_dnd_warning, Toast.LENGTH_LONG)
    }

    private fun unregisterDndReceiver() {
        // unregisterReceiver throws if the receiver is not registered, so the flag keeps a
        // background signal, or stopLoading, from unregistering it twice.
        if (registered) {
            registered = false
            context.unregisterReceiver(receiver)
        }
    }

    @Synchronized
    override fun stopLoading() {
        if (!active) return
        active = false
        // Disposing first stops further foreground events before the receiver is removed.
        disposable?.dispose()
        unregisterDndReceiver()
    }

    @Synchronized
    override fun startLoading() {
        if (active) return
        active = true
        disposable?.dispose()
        // throttleLast keeps only the latest foreground value in each 1-second window.
        // distinctUntilChanged then lets only real changes through, so register and unregister
        // alternate. For example, true, true, false becomes true, false. The merged subject adds
        // the broadcast events after the foreground filter, so filter changes also trigger the
        // warning.
        disposable = checker.observeForeground()
            .throttleLast(1000L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { foreground ->
                if (foreground) registerDndReceiver()
                else unregisterDndReceiver()
            }
            .filter { it }
            .map { Unit }
            .mergeWith(subject)
            .subscribe({ showDndWarning() }, { Logger.recordThrowable(it) })
    }

    /**
     * Broadcasts only push into the subject. They reach showDndWarning only while the startLoading
     * subscription is alive.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            subject.onNext(Unit)
        }
    }
}
