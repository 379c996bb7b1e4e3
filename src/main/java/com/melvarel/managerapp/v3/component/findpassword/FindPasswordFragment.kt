/*
 * Hosts the find-password screen. It inflates the view binding, sets the toolbar as the action
 * bar, and in onActivityCreated connects the delegate's parts. The effects and store are attached
 * to the fragment lifecycle, and the ViewModel store is seeded with an initial empty state. That
 * store is fed a merged stream of events from effects, from the state view and from the UI.
 * Finally, effects subscribe to actions and the state view subscribes to state.
 */
package com.melvarel.managerapp.v3.component.findpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.error.message.ViewBindingException
import app.ui.binding.FragmentFindPasswordBinding
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.Destination
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.ReduxFragment

class FindPasswordFragment : ReduxFragment() {
    private var binding: FragmentFindPasswordBinding? = null
    private var disposable: Disposable? = null

    /**
     * The delegate is first built in onActivityCreated, after onCreateView has set the binding.
     * The captured binding is whichever one exists at that moment.
     */
    private val delegateLazy = lazy {
        FindPasswordDelegate.createDelegate(this, getBinding())
    }

    /**
     * Throws ViewBindingException if called before onCreateView or after onDestroyView.
     */
    private fun getBinding(): FragmentFindPasswordBinding = binding ?: throw ViewBindingException()

    private fun getDelegate(): FindPasswordDelegate = delegateLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Destination.PasswordFindScreen.trackFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFindPasswordBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding reference once the view is gone, so it is no longer held past the
        // view's lifetime.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = this.activity as AppCompatActivity

        activity.setSupportActionBar(getBinding().toolbar)
        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.find_password_title)
        }

        val delegate = getDelegate()
        lifecycle.apply {
            // The lifecycle is already at least CREATED here, so adding an observer replays
            // ON_CREATE to it straight away. This is what runs StateView.onCreate and registers
            // the form listeners.
            this.addObserver(delegate.effects)
            this.addObserver(delegate.store)
        }
        val store = delegate.storeLazy
        // All three event sources feed one stream into the store: effect events, state view events
        // and uiEvents.
        store.updateState(
            GlobalState(Unit),
            Observable.mergeArray(
                delegate.effects.events,
                delegate.store.events,
                uiEvents
            )
        )
        // Any subscriptions from an earlier onActivityCreated are disposed first, so repeated
        // calls do not stack duplicate subscribers.
        disposable?.dispose()
        disposable = CompositeDisposable(
            delegate.effects.subscribe(delegate.storeLazy.actions),
            delegate.store.subscribe(delegate.storeLazy.state)
        )
    }
}
