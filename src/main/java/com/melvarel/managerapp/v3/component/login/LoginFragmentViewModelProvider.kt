/*
 * Lazily supplies the login view model: each call asks MvRxViewModelProvider for it with the
 * fragment's activity, its arguments and the fragment as context, keyed by the name of
 * viewModelClassForName, which may differ from the class that is built.
 */
package com.melvarel.managerapp.v3.component.login

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class LoginFragmentViewModelProvider(
    private val fragment: Fragment,
    private val viewModelClass: KClass<out BaseMvRxViewModel<State>>,
    private val viewModelClassForName: KClass<out BaseMvRxViewModel<State>>
) : () -> BaseMvRxViewModel<State> {

    override fun invoke(): BaseMvRxViewModel<State> =
        MvRxViewModelProvider.get(
            viewModelClass.java,
            State::class.java,
            FragmentViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider(), fragment),
            viewModelClassForName.java.name
        ).apply {
            // Redraws the fragment on each state change; the cast throws unless the fragment
            // implements MvRxView.
            subscribe(fragment) {
                (fragment as MvRxView).postInvalidate()
            }
        }
}
