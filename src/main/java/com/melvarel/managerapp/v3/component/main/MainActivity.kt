/*
 * Shows one child fragment chosen by navigation arguments and keeps a MainState store alive across
 * recreation and new intents. onCreate inflates the binding, wires the store through setupStore
 * and then navigates. onNewIntent repeats setupStore without a saved bundle and navigates again.
 * The state is saved to the bundle as a serializable snapshot and restored only while recent.
 * Intents come from the launcher companion, and lifecycle callbacks and key presses become
 * MainAction dispatches.
 */
package com.melvarel.managerapp.v3.component.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.lifecycle.Lifecycle

import com.melvarel.managerapp.R

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.Date

import net.fenvinex.android.architecture.core.Logger
import net.fenvinex.android.architecture.redux.ReduxActivity
import net.fenvinex.android.architecture.redux.ReduxFragment
import net.fenvinex.android.architecture.redux.GlobalState
import app.ui.binding.ActivityMainBinding

class MainActivity : ReduxActivity() {
    /**
     * Built on first access from binding, so it must not be read before onCreate assigns binding
     * or the lateinit access throws.
     */
    val presenter: MainComponent by lazy {
        MainComponent.create(this, binding)
    }
    private lateinit var binding: ActivityMainBinding
    private var eventsDisposable: Disposable? = null
    /**
     * True only on a fresh creation coming from the splash; the first onStart consumes it and
     * clears it.
     */
    private var firstStart: Boolean = false

    private fun navigateTo(args: MainArgs.Child) {
        val fragment = supportFragmentManager.findFragmentByTag("fragment") as? ReduxFragment
        val activityArgs = Bundle()
        with(args.childArgs) {
            // The bundle gets the child arguments' class loader so the parcelable can be read
            // back; null arguments keep the default loader and store null.
            this?.let { activityArgs.classLoader = it.javaClass.classLoader }
            activityArgs.putParcelable("navigation_args", this)
        }
        // Reuse the shown fragment when it already has the requested class
        if (fragment != null && fragment::class.java == args.fragmentClass) {
            fragment.updateArguments(activityArgs)
        } else {
            // A new instance is made through the no-argument constructor and added under the tag
            // "fragment", which the lookup above relies on.
            args.fragmentClass
                .newInstance()
                .also { it.arguments = activityArgs }
                .also {
                    supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.contentFrame,
                            it,
                            "fragment"
                        )
                        .commit()
                }
        }
    }

    private fun restoreState(savedInstanceState: Bundle?): GlobalState<MainState> =
        kotlin.run {
            // A saved state older than five minutes is discarded
            val dateThreshold = 5 * 60 * 1000
            (savedInstanceState?.getSerializable("state") as? MainState)
                ?.takeIf { Date().time - it.createdAt.time < dateThreshold }
                ?: presenter.storeLazy
                    .dispatcher
                    ?.state
                    ?.subState
                    ?.let {
                        it
                            .copy(
                                drawerState = MainState.DrawerState.IDLE
                            )
                    }
                ?: MainState()
        }
            .let { mainState -> GlobalState(mainState) }

    private fun setupStore(savedInstanceState: Bundle?) {
        presenter.run {
            lifecycle.run {
                addObserver(effects)
                addObserver(store)
                addObserver(busEventHandler)
            }
            // The store receives the restored state plus one merged event stream from the effects,
            // the store, the bus handler and this activity's own events.
            storeLazy.updateState(
                restoreState(savedInstanceState),
                Observable.mergeArray(
                    effects.events,
                    store.events,
                    busEventHandler.events,
                    events()
                )
            )
            // setupStore runs again from onNewIntent, so the earlier subscriptions are disposed
            // first; otherwise the old and new ones would stay active together.
            eventsDisposable?.dispose()
            eventsDisposable = run {
                val accountServiceDisposable = effects.subscribe(storeLazy.actions)
                val driverServiceDisposable = store.subscribe(storeLazy.state)
                CompositeDisposable(accountServiceDisposable, driverServiceDisposable)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.fileService.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back presses become a ResetAction and super is not called, so default back handling does
        // not run here.
        dispatch(MainAction.ResetAction)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupStore(savedInstanceState)
        val args = requireNavigationArgs<MainArgs>()
        if (savedInstanceState != null) {
            // A refresh is requested only when the activity is being recreated from saved state.
            dispatch(MainAction.RefreshAction)
        }
        firstStart = savedInstanceState == null && args.fromSplash
        navigateTo(args.child)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            dispatch(MainAction.SetState(MainState.DrawerState.START))
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        setupStore(null)
        val child = requireNavigationArgs<MainArgs>().child
        navigateTo(child)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.storeLazy.dispatcher?.state?.subState?.let {
            // Any failure while serializing is caught and logged, and in that case the state is
            // simply not saved.
            try {
                outState.putSerializable("state", it)
            } catch (ignored: Throwable) {
                Logger.warn("MainActivity", "Failed to save instance state:$it", ignored)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.authRequiredService.refresh()
        // The splash flag is passed once; later starts send false because it is cleared right
        // after.
        dispatch(MainAction.CheckUnreadNotice(firstStart))
        firstStart = false
    }

    fun refreshIfResumed() {
        // The unread check runs only while the activity is at least resumed; otherwise the call
        // does nothing.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            dispatch(MainAction.CheckUnreadNotice(false))
        }
    }

    fun dispatchDefaultAction() {
        dispatch(MainAction.ResumeAction)
    }

    companion object launcher {
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            args: MainArgs = MainArgs(),
            fromSplash: Boolean = false
        ): Intent =
            Intent(context, MainActivity::class.java)
                .putExtra("navigation_args", args)
                .also { it.setExtrasClassLoader(args::class.java.classLoader) }
                .addFlags(
                    if (fromSplash) {
                        // From the splash, the task is cleared and restarted; otherwise CLEAR_TOP
                        // with SINGLE_TOP reuses a running instance, which receives the intent in
                        // onNewIntent.
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    } else {
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                )
    }
}
