/*
 * A reflective property reference to GlobalState.loadingState. Its get casts any receiver to
 * GlobalState and returns that receiver's loadingState.
 */
package com.melvarel.managerapp.v3.component.myinfo

import kotlin.jvm.internal.PropertyReference1Impl

import net.fenvinex.android.architecture.redux.GlobalState

internal object LoadingStateProperty : PropertyReference1Impl(GlobalState::class.java, "loadingState", "getLoadingState()Lnet/fenvinex/android/architecture/redux/GlobalState\$LoadingState;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as GlobalState<*>).loadingState
}
