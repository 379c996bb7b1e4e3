/*
 * Actions for the weather charge result store. StateView dispatches Refresh from the refresh
 * control and Retry from the list's load-more listener. The others carry a page, a total, new
 * items or the end flag into state, or clear it.
 */
package com.melvarel.managerapp.v3.component.weathercharge.result

import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.WeatherExtraChargeDto

internal sealed class WeatherChargeAction : ReduxAction {
    object Refresh : WeatherChargeAction()
    object Retry : WeatherChargeAction()
    object Clear : WeatherChargeAction(), ReduxAction.UnsubscribeAction
    data class SetPage(val page: Long) : WeatherChargeAction(), ReduxAction.UnsubscribeAction
    data class SetTotal(val total: Long) : WeatherChargeAction(), ReduxAction.UnsubscribeAction
    data class AddItems(val items: List<WeatherExtraChargeDto>) : WeatherChargeAction(), ReduxAction.UnsubscribeAction
    data class SetEndOfList(val endOfList: Boolean) : WeatherChargeAction(), ReduxAction.UnsubscribeAction
}
