/*
 * Defines every action the main screen can dispatch as a sealed hierarchy, so a `when` over
 * MainAction can be checked for exhaustiveness. Variants that show a prompt or placeholder also
 * implement ReduxAction.SubscribeAction, the state-setting ones implement
 * ReduxAction.UnsubscribeAction, and the lifecycle, polling and check actions implement neither.
 */
package com.melvarel.managerapp.v3.component.main

import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto

sealed class MainAction : ReduxAction {
    /**
     * Only the two version codes are required; the name, download URL and release notes default to
     * null and forceUpdate defaults to false.
     */
    data class ShowAppUpdateRequired(
        val currVersionCode : Int,
        val latestVersionCode : Int,
        val latestVersionName : String? = null,
        val downloadUrl : String? = null,
        val releaseNotes : String? = null,
        val forceUpdate : Boolean = false
    ) : MainAction(), ReduxAction.SubscribeAction
    /**
     * Parameterless actions are singletons, so every dispatch passes the same instance.
     */
    object ShowActionPlaceholder : MainAction(), ReduxAction.SubscribeAction
    object HideActionPlaceholder : MainAction(), ReduxAction.SubscribeAction
    object ResumeAction : MainAction()
    object PauseAction : MainAction()
    object ResetAction : MainAction()
    object ClearAction : MainAction()
    object RefreshAction : MainAction()
    /**
     * Plain classes rather than data classes, so two instances with the same flag are not equal
     * and get no generated toString.
     */
    class SetLoadingFlag(val flag : Boolean) : MainAction()
    class SetFlag(val flag : Boolean) : MainAction()
    class SetState(val state : MainState.DrawerState) : MainAction(), ReduxAction.UnsubscribeAction
    data class SetWeatherChargeEnabled(val enabled : Boolean) : MainAction(), ReduxAction.UnsubscribeAction
    /**
     * Only interval is required; force defaults to false.
     */
    data class StartWeatherChargePoll(val interval : Long, val force : Boolean = false) : MainAction()
    data class ShowWeatherChargeEnableConfirm(val amount : Double) : MainAction(), ReduxAction.SubscribeAction
    data class SetHasUnreadNotice(val has : Boolean) : MainAction(), ReduxAction.UnsubscribeAction
    data class CheckUnreadNotice(val notify : Boolean) : MainAction()
    data class ShowUnreadNoticeDialog(val announcements : List<AnnouncementDto>) : MainAction(), ReduxAction.SubscribeAction
}
