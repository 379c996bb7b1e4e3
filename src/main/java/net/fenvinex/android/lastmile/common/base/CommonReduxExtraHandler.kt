/*
 * Turns one-off redux actions into Android side effects on the hosting screen: toasts, snackbars,
 * activity results, finishing and opening URLs. subscribe splits the incoming action stream in
 * two. Deferred Finish actions take a path gated by the lifecycle: they are handled only while
 * available is true and only until ON_DESTROY. Every other action goes to the base class
 * subscription. String lookups are forwarded to the injected StringProvider.
 */
package net.fenvinex.android.lastmile.common.base

import net.fenvinex.android.architecture.redux.Action
import net.fenvinex.android.architecture.redux.core.ReduxAction
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.text.FirstMatchTransformer
import net.fenvinex.android.architecture.redux.BaseReduxExtraHandler
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.ErrorReporter
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager

open class CommonReduxExtraHandler(
    tag: String = "CommonExtraHandler",
    delegate: ContextDelegate,
    private val stringProvider: StringProvider,
    protected val messageDisplay: ToastManager,
    private val rxLifecycleProvider: com.trello.rxlifecycle3.LifecycleProvider<Lifecycle.Event>
) : BaseReduxExtraHandler.AbsImpl(tag, delegate), StringProvider {

    override fun getString(resId: Int): String = stringProvider.getString(resId)

    override fun getFormattedString(resId: Int, vararg args: Any?): String =
        stringProvider.getFormattedString(resId, *args)

    /**
     * Maps the action's duration to the toast manager's own enum. Because this is a when
     * expression, it must cover every Duration value, so adding a new constant will not compile
     * until it is mapped here.
     */
    private fun toToastLength(duration: Action.ShowToast.Duration) = when (duration) {
        Action.ShowToast.Duration.SHORT -> ToastManager.ToastLength.SHORT
        Action.ShowToast.Duration.LONG -> ToastManager.ToastLength.LONG
    }

    /**
     * Dispatches each action kind to its effect. Any action kind not listed here passes through
     * with no effect.
     */
    override fun onExtraEvent(extra: ReduxAction.SubscribeAction) {
        when (extra) {
            is Action.ShowToast -> messageDisplay.toast(extra.text, toToastLength(extra.duration))
            is Action.ShowSnackbar -> containerView?.let {
                // A null text shows an empty message, and a null duration falls back to
                // LENGTH_SHORT. When containerView is null, nothing is shown at all.
                val snackbar = Snackbar.make(it, extra.text.orEmpty(), extra.duration ?: Snackbar.LENGTH_SHORT)
                // The action button is added only when a callback is present, and its label reuses
                // the message text.
                extra.action?.also { action -> snackbar.setAction(extra.text) { action() } }
                snackbar.show()
            }
            is Action.Initial -> onInitial()
            is Action.ShowError -> onProgressEvent(extra)
            is Action.SetResult -> {
                // Without a resultCode, no result is set and data is dropped. Whether the screen
                // then closes depends only on the finish flag.
                extra.resultCode?.also { setResult(it, extra.data) }
                if (extra.finish) finish()
            }
            is Action.Finish -> {
                // Unlike SetResult, Finish always closes the screen, with or without a result.
                extra.resultCode?.also { setResult(it, extra.data) }
                finish()
            }
            is Action.None -> onNone()
            is Action.NavigateToUrl -> Intent(Intent.ACTION_VIEW, Uri.parse(extra.url)).also {
                // Opens the URL with an ACTION_VIEW intent and passes requestCode along to
                // startActivity.
                startActivity(it, extra.requestCode)
            }
        }
    }

    override fun subscribe(source: Observable<ReduxAction.SubscribeAction>): Disposable {
        // The two filters are exact complements, so each action reaches exactly one of the two
        // subscriptions. Disposing the returned CompositeDisposable cancels both.
        val resultSource = source.filter { it is Action.Finish && it.deferred }.map { it as Action.Finish }
        return CompositeDisposable(
            super.subscribe(source.filter { it !is Action.Finish || !it.deferred }),
            resultSource
                .compose(FirstMatchTransformer.of(rxLifecycleProvider.lifecycle(), Lifecycle.Event.ON_STOP))
                .filter { available }
                .compose(lifecycleProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(::onExtraEvent) { ErrorReporter.report(it, tagOf()) }
        )
    }

    /**
     * Hook for ShowError actions. The base does nothing, so errors produce no visible effect
     * unless a subclass overrides it.
     */
    open fun onProgressEvent(extra: Action.ShowError) {
        // Do nothing - override if something needed
    }
}
