/*
 * On invoke, obtains the MvRx view model through MvRxViewModelProvider, keyed by viewModelClass's
 * name and built from the fragment's activity and its MvRx argument. It then subscribes the
 * fragment to state changes. It calls requireActivity, so it must run while the fragment is
 * attached.
 */
package com.melvarel.managerapp.v3.component.mcash.history

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

class McashHistoryViewModelLazy(
    private val f: Fragment,
    private val viewModelType: KClass<out com.airbnb.mvrx.BaseMvRxViewModel<State>>,
    private val viewModelClass: KClass<out com.airbnb.mvrx.BaseMvRxViewModel<State>>
) : Function0<com.airbnb.mvrx.BaseMvRxViewModel<State>> {

    override fun invoke(): com.airbnb.mvrx.BaseMvRxViewModel<State> {
        val viewModel = com.airbnb.mvrx.MvRxViewModelProvider.get(
            viewModelType.java,
            State::class.java,
            com.airbnb.mvrx.FragmentViewModelContext(
                f.requireActivity(),
                f.arguments?.get(com.airbnb.mvrx.MvRx.KEY_ARG),
                f
            ),
            viewModelClass.java.name
        )
        // Each state emission calls postInvalidate on the fragment, which must implement MvRxView
        // or the cast throws.
        viewModel.subscribe(f) { (f as com.airbnb.mvrx.MvRxView).postInvalidate() }
        return viewModel
    }

}
