/*
 * Extends ViewHost with redux stores for fragment-based and activity-based hosts. Each host lazily
 * builds a ContextDelegate from its owner, then derives a lifecycle provider and a
 * CommonReduxStateView from that delegate, plus a ConnectivityViewModel. Nothing is created until
 * a property is first read. store returns the state view, storeLazy returns the view model, and
 * effects is left to concrete subclasses.
 */
package net.fenvinex.android.lastmile.common.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface ReduxViewHost<T> : ViewHost {

    val effects: LifecycleStore
    val store: LifecycleSubscriberStore<GlobalState<T>>
    val storeLazy: StoreCore<GlobalState<T>>

    abstract class ReduxFragmentHost<T>(
            fragment: Fragment, dialogManager: DialogManager
    ) : ViewHost.FragmentViewHost(fragment, dialogManager), ReduxViewHost<T> {

        // Open so subclasses can supply their own delegate. The lifecycle provider and the state
        // view all read this property, so an override changes what they are built from.
        open val contextDelegate: ContextDelegate by lazy { ContextDelegate.fromFragment(fragment) }
        private val extraHandler = lazy { CommonReduxExtraHandler("CommonExtraHandler", contextDelegate, preferenceStore, dispatcher, lifecycleProvider) }
        open val lifecycleProvider by lazy { AndroidLifecycle.createLifecycleProvider(contextDelegate.lifecycleOwner()) }
        // Built from the delegate together with preferenceStore and the host's
        // progressDialogManager.
        private val stateView = lazy { CommonReduxStateView<T>("CommonStateView", contextDelegate, preferenceStore, progressDialogManager) }
        private val reduxStore = lazy { ConnectivityViewModel<T>() }

        override val store: LifecycleSubscriberStore<GlobalState<T>>
            get() = stateView.value

        override val storeLazy: StoreCore<GlobalState<T>>
            get() = reduxStore.value

    }

    abstract class ReduxActivityHost<T>(
            activity: AppCompatActivity
    ) : ViewHost.ActivityViewHost(activity), ReduxViewHost<T> {

        open val contextDelegate: ContextDelegate by lazy { ContextDelegate.fromActivity(activity) }
        private val extraHandler = lazy { CommonReduxExtraHandler("CommonExtraHandler", contextDelegate, preferenceStore, dispatcher, lifecycleProvider) }
        private val stateView = lazy { CommonReduxStateView<T>("CommonStateView", contextDelegate, preferenceStore, progressDialogManager) }
        private val reduxStore = lazy { ConnectivityViewModel<T>() }
        /**
         * Declared after the lazies that use it, which works because a lazy initializer runs only
         * on first access, not in declaration order.
         */
        open val lifecycleProvider by lazy { AndroidLifecycle.createLifecycleProvider(contextDelegate.lifecycleOwner()) }

        override val store: LifecycleSubscriberStore<GlobalState<T>>
            get() = stateView.value

        override val storeLazy: StoreCore<GlobalState<T>>
            get() = reduxStore.value
    }
}
