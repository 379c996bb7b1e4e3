/*
 * Defines every screen destination the app can navigate to as one sealed hierarchy of data-class
 * routes. Each route is a Redux subscribe action and is Serializable, so a route and all of its
 * arguments can be dispatched and also stored in serialized form. Most routes are tagged
 * @ServiceScope and a few @NoAuth, while Permission and Web carry neither. Login,
 * PasswordChangeRequired, Permission and LoginAgreement hold a `next` route, so one route can
 * carry a chain of follow-up destinations.
 */
package com.melvarel.managerapp.v3.base

import com.melvarel.managerapp.v3.common.model.WebParam
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryFilter
import com.melvarel.managerapp.v3.component.mcash.myaccountinfo.AccountInfoField
import java.io.Serializable
import java.util.Date
import net.fenvinex.android.architecture.redux.core.ReduxAction
import net.fenvinex.android.network.lastmile.common.model.AgreementDto
import net.fenvinex.android.network.lastmile.common.model.AnnouncementDto
import net.fenvinex.android.network.lastmile.common.model.BankAccountDto
import net.fenvinex.android.network.lastmile.common.model.InformedAgreementDto
import net.fenvinex.android.network.lastmile.common.model.McashSystemLevelStatusDto
import net.fenvinex.android.network.lastmile.common.model.McashWithdrawAllowStatusDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto
import net.fenvinex.android.network.lastmile.manager.model.PasswordRenewalStatus

/**
 * Being sealed, a `when` over NavigationRoute that lists every subclass needs no else branch.
 * Because routes are Serializable, every DTO or other object held in a route must also be
 * serializable, or Java serialization throws NotSerializableException.
 */
sealed class NavigationRoute : ReduxAction.SubscribeAction, Serializable {
    /**
     * Every subclass overrides this with a default of null, so a route built without a request
     * code carries none.
     */
    abstract val requestCode: Int?
    @ServiceScope
    data class MapForMonitoring(
        override val requestCode: Int? = null
    ) : NavigationRoute()

    /**
     * Only orderId is required; order is an optional already-loaded copy of the same order. As a
     * data class, two routes are equal only if both fields and requestCode match.
     */
    @ServiceScope
    data class MapForAssign(val orderId: Long, val order: OrderDto? = null, override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class MyInfo(override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class Settings(override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class ApplicationSettings(override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class InfoSettings(override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class NotificationSettings(override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class NotificationTickerSettings(override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class AgentStats(override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class AgentSelector(override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class WeatherChargeHistory(override val requestCode: Int? = null) : NavigationRoute()

    /**
     * With no arguments this targets the SUBMITTED tab, without clearing the task and without the
     * splash flag.
     */
    @ServiceScope
    data class Main(
        val clearTask: Boolean = false,
        val target: OrderStatus = OrderStatus.SUBMITTED,
        val fromSplash: Boolean = false,
        override val requestCode: Int? = null
    ) : NavigationRoute()

    @ServiceScope
    data class OrderDetail(val orderId: Long, override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class NoticeList(override val requestCode: Int? = null) : NavigationRoute()

    /**
     * noticeId is always required, even when a preloaded notice is also passed.
     */
    @ServiceScope
    data class NoticeDetail(val noticeId: Long, val notice: AnnouncementDto? = null, override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class McashTransaction(val mcashStatus: McashSystemLevelStatusDto? = null, override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class McashTargetList(override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class McashAccounting(override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class McashHistory(val mcashStatus: McashSystemLevelStatusDto? = null, val filter: McashHistoryFilter? = null, override val requestCode: Int? = null) : NavigationRoute()

    /**
     * The from/to range is stored as given; nothing here checks that from is not after to.
     */
    @ServiceScope
    data class McashAccountingAgentResult(val from: Date, val to: Date, override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class McashAccountingSummaryResult(val from: Date, val to: Date, override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class McashMyInfo(override val requestCode: Int? = null) : NavigationRoute()

    /**
     * virtualAccount is nullable but has no default, so callers must pass it explicitly, even as
     * null.
     */
    @ServiceScope
    data class McashMyAccountInfoEdit(
        val bankAccount: BankAccountDto,
        val virtualAccount: BankAccountDto?,
        val mcashWithdrawAllowStatus: McashWithdrawAllowStatusDto,
        val from: AccountInfoField? = null,
        override val requestCode: Int? = null
    ) : NavigationRoute()

    /**
     * next is nullable here, unlike in PasswordChangeRequired, so a login may have no follow-up
     * route. Because next is itself a route, equality and serialization cover the whole nested
     * chain.
     */
    @NoAuth
    data class Login(val clearTask: Boolean = false, val next: NavigationRoute? = null, override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class WeatherChargeHistorySearchResult(val from: Date, val to: Date, override val requestCode: Int? = null) : NavigationRoute()

    @NoAuth
    data class FindPassword(override val requestCode: Int? = null) : NavigationRoute()

    /**
     * authNumberExpireAt is passed as an absolute Date rather than a remaining duration.
     */
    @NoAuth
    data class ResetPassword(val userName: String, val phoneNumber: String, val authNumberExpireAt: Date, override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class ChangePassword(override val requestCode: Int? = null) : NavigationRoute()

    /**
     * next is required, so this route always names the destination that follows it.
     */
    @ServiceScope
    data class PasswordChangeRequired(val status: PasswordRenewalStatus, val next: NavigationRoute, override val requestCode: Int? = null) : NavigationRoute()

    data class Permission(val next: NavigationRoute, override val requestCode: Int? = null) : NavigationRoute()

    /**
     * The list type does not rule out an empty requiredAgreements list.
     */
    @ServiceScope
    data class LoginAgreement(val requiredAgreements: List<AgreementDto>, val next: NavigationRoute, override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class InformedAgreementDetail(val agreement: InformedAgreementDto, override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class Certification(override val requestCode: Int? = null) : NavigationRoute()

    /**
     * Like Permission, Web has no scope annotation. Its own authRequired flag defaults to false.
     */
    data class Web(val title: String, val param: WebParam, val authRequired: Boolean = false, override val requestCode: Int? = null) : NavigationRoute()

    /**
     * assignedAgentId is null when no agent is given for the order.
     */
    @ServiceScope
    data class Assign(val orderId: Long, val assignedAgentId: Long? = null, override val requestCode: Int? = null) : NavigationRoute()

    @ServiceScope
    data class StoreNotice(override val requestCode: Int? = null) : NavigationRoute()

    /**
     * Used as Main.target. Because the declaration order fixes each ordinal, reordering the
     * entries changes ordinal() and compareTo results.
     */
    enum class OrderStatus {
        SUBMITTED, ASSIGNED, PICKED_UP, DELIVERED, CANCELED, PENDING, INPROGRESS, COMPLETED
    }
}
