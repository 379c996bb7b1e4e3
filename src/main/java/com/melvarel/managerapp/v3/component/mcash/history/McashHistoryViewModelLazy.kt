package com.melvarel.managerapp.v3.component.mcash.history

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

class McashHistoryViewModelLazy(
    private val f: Fragment,
    private val viewModelType: KClass<out com.airbnb.mvrx.b<State>>,
    private val viewModelClass: KClass<out com.airbnb.mvrx.b<State>>
) : Function0<com.airbnb.mvrx.b<State>> {

    override fun invoke(): com.airbnb.mvrx.b<State> {
        val viewModel = com.airbnb.mvrx.x.c(
            viewModelType.java,
            State::class.java,
            com.airbnb.mvrx.f_2(
                f.requireActivity(),
                com.airbnb.mvrx.i_2.a(f),
                f
            ),
            viewModelClass.java.name
        )
        viewModel.t0(f) { (f as com.airbnb.mvrx.t).F() }
        return viewModel
    }

}
