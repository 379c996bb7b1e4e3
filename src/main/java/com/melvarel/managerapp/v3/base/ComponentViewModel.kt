/*
 * Base view model that passes tag, the component's notifier and keepAlive to
 * ConnectivityViewModel, exposes all ApplicationComponent members by delegating to component, and
 * answers StringProvider calls by forwarding them to component.preferenceStore.
 */
package com.melvarel.managerapp.v3.base

import android.content.Context
import androidx.annotation.StringRes
import net.fenvinex.android.lastmile.common.base.ConnectivityViewModel
import net.fenvinex.android.lastmile.common.common.service.StringProvider

open class ComponentViewModel<T>(
        private val component: ApplicationComponent,
        tag: String = "ManagerViewModel",
        keepAlive: Boolean = false
) : ConnectivityViewModel<T>(tag, component.notifier, keepAlive), ApplicationComponent by component, StringProvider {

    /**
     * Both string methods below read through this, so every resource lookup returns whatever
     * preferenceStore returns.
     */
    private val resources: StringProvider = component.preferenceStore
    protected val appContext: Context = component.application.applicationContext

    override fun getString(@StringRes resId: Int): String = resources.getString(resId)

    override fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any?) = resources.getFormattedString(resId, *formatArgs)
}
