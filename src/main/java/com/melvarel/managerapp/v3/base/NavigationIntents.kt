/*
 * Turns each NavigationRoute value into the Android Intent or Intents that open its screen.
 * createIntent returns one Intent per route. Main and Login use their own activity builders, and
 * the three accounting routes use legacy activities. Every other route hosts a fragment class,
 * with optional args and theme, inside SingleFragmentReduxActivity. createIntents returns a back
 * stack for selected routes, with MainActivity at the bottom, and falls back to createIntent for
 * the rest. LoginAgreement and Permission call createIntents to turn their next route into a list
 * of intents carried in their args, and nothing is kept between calls.
 */
package com.melvarel.managerapp.v3.base

import android.content.Context
import android.content.Intent
import com.melvarel.managerapp.R
import com.melvarel.managerapp.legacy.accounting.agent.CashHistoryAgentResultActivity
import com.melvarel.managerapp.legacy.accounting.search.CashHistoryInquiryActivity
import com.melvarel.managerapp.legacy.accounting.summary.CashHistorySummaryResultActivity
import com.melvarel.managerapp.v3.component.agreement.informeddetail.InformedAgreementDetailArgs
import com.melvarel.managerapp.v3.component.login.LoginActivity
import com.melvarel.managerapp.v3.component.login.LoginArgs
import com.melvarel.managerapp.v3.component.main.MainActivity
import com.melvarel.managerapp.v3.component.main.MainArgs
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListArgs
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListFragment
import com.melvarel.managerapp.v3.component.main.orderlist.OrderListStatus
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryArgs
import com.melvarel.managerapp.v3.component.mcash.transaction.McashTransactionArgs
import com.melvarel.managerapp.v3.component.notice.detail.NoticeDetailArgs
import com.melvarel.managerapp.v3.component.mcash.myaccountinfo.McashMyAccountInfoFragment
import com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit.McashMyAccountInfoEditArgs
import com.melvarel.managerapp.v3.component.mcash.myaccountinfo.edit.MyAccountInfoEditFragment
import com.melvarel.managerapp.v3.component.map.monitoring.MonitoringFragment
import com.melvarel.managerapp.v3.component.map.assign.MapForAssignArgs
import com.melvarel.managerapp.v3.component.mcash.history.McashHistoryFragment
import com.melvarel.managerapp.v3.component.mcash.transaction.McashTransactionFragment
import com.melvarel.managerapp.v3.component.mcash.targetlist.TargetListFragment
import com.melvarel.managerapp.v3.component.myinfo.MyInfoFragment
import com.melvarel.managerapp.v3.component.orderdetail.OrderDetailArgs
import com.melvarel.managerapp.v3.component.orderdetail.OrderDetailFragment
import com.melvarel.managerapp.v3.component.notice.detail.NoticeDetailFragment
import com.melvarel.managerapp.v3.component.notice.list.NoticeListFragment
import com.melvarel.managerapp.v3.component.weathercharge.search.WeatherChargeSearchFragment
import com.melvarel.managerapp.v3.component.weathercharge.result.WeatherChargeResultArgs
import com.melvarel.managerapp.v3.component.weathercharge.result.WeatherChargeResultFragment
import com.melvarel.managerapp.v3.component.changepassword.ChangePasswordFragment
import com.melvarel.managerapp.v3.component.changepassword.PasswordChangeRequiredArgs
import com.melvarel.managerapp.v3.component.changepassword.PasswordChangeRequiredFragment
import com.melvarel.managerapp.v3.component.agreement.login.LoginAgreementArgs
import com.melvarel.managerapp.v3.component.agreement.login.LoginAgreementFragment
import com.melvarel.managerapp.v3.component.agreement.informeddetail.InformedAgreementDetailFragment
import com.melvarel.managerapp.v3.component.storenotice.StoreNoticeFragment
import com.melvarel.managerapp.v3.component.web.WebArgs
import com.melvarel.managerapp.v3.component.web.WebFragment
import com.melvarel.managerapp.v3.component.cert.CertFragment
import com.melvarel.managerapp.v3.component.findpassword.FindPasswordFragment
import com.melvarel.managerapp.v3.component.agentstats.AgentStatsFragment
import com.melvarel.managerapp.v3.component.agentselector.AgentSelectorFragment
import com.melvarel.managerapp.v3.component.assign.AssignArgs
import com.melvarel.managerapp.v3.component.settings.info.InfoSettingsFragment
import com.melvarel.managerapp.v3.component.resetpassword.ResetPasswordArgs
import com.melvarel.managerapp.v3.component.resetpassword.ResetPasswordFragment
import app.permission.ui.PermissionArgs
import app.permission.ui.PermissionFragment
import app.settings.prefs.ApplicationSettingsFragment
import app.settings.prefs.NotificationSettingsFragment
import app.settings.prefs.SettingsFragment
import app.settings.prefs.TickerSettingsFragment

/**
 * Holds no state, so both functions can be called from anywhere with any Context. Every Intent
 * they return is newly built from that context and the route.
 */
object NavigationIntents {
    /**
     * The when is used as an expression with no else branch, so it must cover every
     * NavigationRoute subtype. Adding a new route therefore fails to compile until a branch is
     * added here. createIntents has an else branch and does not need a change.
     */
    fun createIntent(context: Context, route: NavigationRoute): Intent {
        return when (route) {
            is NavigationRoute.Main -> {
                // Maps each NavigationRoute.OrderStatus constant to the OrderListStatus constant
                // with the same name, for example PICKED_UP to OrderListStatus.PICKED_UP. With no
                // else branch, a new OrderStatus constant must be given its own mapping here.
                val orderListStatus = when (route.target) {
                    NavigationRoute.OrderStatus.SUBMITTED -> {
                        OrderListStatus.SUBMITTED
                    }
                    NavigationRoute.OrderStatus.ASSIGNED -> {
                        OrderListStatus.ASSIGNED
                    }
                    NavigationRoute.OrderStatus.PICKED_UP -> {
                        OrderListStatus.PICKED_UP
                    }
                    NavigationRoute.OrderStatus.DELIVERED -> {
                        OrderListStatus.DELIVERED
                    }
                    NavigationRoute.OrderStatus.CANCELED -> {
                        OrderListStatus.CANCELED
                    }
                    NavigationRoute.OrderStatus.PENDING -> {
                        OrderListStatus.PENDING
                    }
                    NavigationRoute.OrderStatus.INPROGRESS -> {
                        OrderListStatus.INPROGRESS
                    }
                    NavigationRoute.OrderStatus.COMPLETED -> {
                        OrderListStatus.COMPLETED
                    }
                }
                // Pairs the fragment class with its args, so MainActivity opens with the order
                // list filtered to the chosen status.
                val child = MainArgs.Child(
                    OrderListFragment::class.java,
                    OrderListArgs(orderListStatus)
                )
                // fromSplash goes into MainArgs, while clearTask is handed to the launcher
                // separately. Both are forwarded unchanged from the route. This is the only branch
                // that passes arguments to MainActivity.launcher; createIntents calls it with just
                // the context.
                MainActivity.launcher.createIntent(context, MainArgs(child, route.fromSplash), route.clearTask)
            }
            is NavigationRoute.Login -> {
                // The route's next value is wrapped in LoginArgs unchanged, and clearTask is
                // forwarded the same way as for Main.
                LoginActivity.createIntent(context, LoginArgs(route.next), route.clearTask)
            }
            is NavigationRoute.FindPassword -> {
                // Uses the overload without args, so FindPasswordFragment gets no arguments
                // object.
                SingleFragmentReduxActivity.createIntent(context, FindPasswordFragment::class.java)
            }
            is NavigationRoute.ResetPassword -> {
                // The user name, phone number and authNumberExpireAt are passed together in one
                // args object for the reset screen.
                SingleFragmentReduxActivity.createIntent(
                    context, ResetPasswordFragment::class.java,
                    ResetPasswordArgs(route.userName, route.phoneNumber, route.authNumberExpireAt)
                )
            }
            is NavigationRoute.OrderDetail -> {
                // Opens only the detail screen on the current task. createIntents builds the same
                // detail intent with MainActivity beneath it, so any change to these args must be
                // made in both places.
                SingleFragmentReduxActivity.createIntent(
                    context, OrderDetailFragment::class.java,
                    OrderDetailArgs(route.orderId)
                )
            }
            is NavigationRoute.NoticeList -> {
                // Takes no args; the same intent also sits in the middle of the NoticeDetail stack
                // in createIntents.
                SingleFragmentReduxActivity.createIntent(context, NoticeListFragment::class.java)
            }
            is NavigationRoute.NoticeDetail -> {
                // Both noticeId and notice are forwarded, so the fragment receives whatever the
                // route holds for each.
                SingleFragmentReduxActivity.createIntent(
                    context,
                    NoticeDetailFragment::class.java,
                    NoticeDetailArgs(route.noticeId, route.notice)
                )
            }
            is NavigationRoute.McashTransaction -> {
                // mcashStatus is the only value passed. The same args are built again in
                // createIntents for the stacked version.
                SingleFragmentReduxActivity
                    .createIntent(context, McashTransactionFragment::class.java, McashTransactionArgs(route.mcashStatus))
            }
            is NavigationRoute.McashHistory -> {
                // When route.filter is non-null, it is passed as the second constructor argument.
                // When it is null, the one-argument constructor is used instead, so
                // McashHistoryArgs decides what an absent filter means. For example, a route with
                // filter = null becomes McashHistoryArgs(route.mcashStatus).
                val args = route.filter
                    ?.let { McashHistoryArgs(route.mcashStatus, it) }
                    ?: McashHistoryArgs(route.mcashStatus)

                // The args chosen above are the only payload; the hosting activity is the same as
                // for other fragment routes.
                SingleFragmentReduxActivity.createIntent(context, McashHistoryFragment::class.java, args)
            }
            is NavigationRoute.McashTargetList -> {
                // Takes no args.
                SingleFragmentReduxActivity.createIntent(context, TargetListFragment::class.java)
            }
            is NavigationRoute.McashAccounting -> {
                // The accounting screens are separate activities with their own intent factories
                // rather than hosted fragments. The from and to values are forwarded unchanged to
                // the result screens below.
                CashHistoryInquiryActivity.createIntent(context)
            }
            is NavigationRoute.McashAccountingAgentResult -> {
                // The agent-result activity exposes newIntent rather than createIntent; the
                // route's from and to go straight through.
                CashHistoryAgentResultActivity.newIntent(context, route.from, route.to)
            }
            is NavigationRoute.McashAccountingSummaryResult -> {
                // Built the same way as the agent result, with the same from and to parameters.
                CashHistorySummaryResultActivity.newIntent(context, route.from, route.to)
            }
            is NavigationRoute.McashMyInfo -> {
                // Takes no args.
                SingleFragmentReduxActivity.createIntent(context, McashMyAccountInfoFragment::class.java)
            }
            is NavigationRoute.McashMyAccountInfoEdit -> {
                // Four route values go into the edit args in this order: bank account, virtual
                // account, withdraw-allow status, and from. The constructor's parameter order must
                // match.
                SingleFragmentReduxActivity.createIntent(
                    context,
                    MyAccountInfoEditFragment::class.java,
                    McashMyAccountInfoEditArgs(route.bankAccount, route.virtualAccount, route.mcashWithdrawAllowStatus, route.from)
                )
            }
            is NavigationRoute.MapForMonitoring -> {
                // The theme is passed as a named argument so the args parameter can be skipped.
                // MapForAssign passes the same theme positionally as the fourth argument instead.
                SingleFragmentReduxActivity.createIntent(
                    context,
                    MonitoringFragment::class.java,
                    theme = R.style.Theme_Manager_TranslucentStatus
                )
            }
            is NavigationRoute.MapForAssign -> {
                // The fragment class is written fully qualified because another AssignFragment
                // exists in the assign package. An import would make the two names clash.
                SingleFragmentReduxActivity.createIntent(
                    context,
                    com.melvarel.managerapp.v3.component.map.assign.AssignFragment::class.java,
                    MapForAssignArgs(route.orderId, route.order),
                    R.style.Theme_Manager_TranslucentStatus
                )
            }
            is NavigationRoute.MyInfo -> {
                // Takes no args.
                SingleFragmentReduxActivity.createIntent(context, MyInfoFragment::class.java)
            }
            is NavigationRoute.AgentStats -> {
                // Takes no args.
                SingleFragmentReduxActivity.createIntent(context, AgentStatsFragment::class.java)
            }
            is NavigationRoute.AgentSelector -> {
                // Takes no args.
                SingleFragmentReduxActivity.createIntent(context, AgentSelectorFragment::class.java)
            }
            is NavigationRoute.Assign -> {
                // This is the AssignFragment from the assign package, which takes the order id and
                // the currently assigned agent id, not the map-based one.
                SingleFragmentReduxActivity.createIntent(
                    context,
                    com.melvarel.managerapp.v3.component.assign.AssignFragment::class.java,
                    AssignArgs(route.orderId, route.assignedAgentId)
                )
            }
            is NavigationRoute.Settings -> {
                // This is the root settings screen. In createIntents it also appears beneath every
                // nested settings route.
                SingleFragmentReduxActivity.createIntent(context, SettingsFragment::class.java)
            }
            is NavigationRoute.ApplicationSettings -> {
                // Takes no args.
                SingleFragmentReduxActivity.createIntent(context, ApplicationSettingsFragment::class.java)
            }
            is NavigationRoute.NotificationSettings -> {
                // Takes no args.
                SingleFragmentReduxActivity.createIntent(context, NotificationSettingsFragment::class.java)
            }
            is NavigationRoute.NotificationTickerSettings -> {
                // Takes no args.
                SingleFragmentReduxActivity.createIntent(context, TickerSettingsFragment::class.java)
            }
            is NavigationRoute.Web -> {
                // Forwards the title, param and authRequired flag unchanged to the web screen.
                SingleFragmentReduxActivity.createIntent(
                    context, WebFragment::class.java,
                    WebArgs(route.title, route.param, route.authRequired)
                )
            }
            is NavigationRoute.WeatherChargeHistory -> {
                // Opens the search screen. The result screen is a separate route with its own from
                // and to values.
                SingleFragmentReduxActivity.createIntent(context, WeatherChargeSearchFragment::class.java)
            }
            is NavigationRoute.WeatherChargeHistorySearchResult -> {
                // The from and to values are passed straight into the result args.
                SingleFragmentReduxActivity.createIntent(
                    context, WeatherChargeResultFragment::class.java, WeatherChargeResultArgs(route.from, route.to)
                )
            }
            is NavigationRoute.ChangePassword -> {
                // Takes no args.
                SingleFragmentReduxActivity.createIntent(context, ChangePasswordFragment::class.java)
            }
            is NavigationRoute.PasswordChangeRequired -> {
                // Unlike LoginAgreement and Permission, the next route is stored as a route value
                // in the args and is not expanded into intents here.
                SingleFragmentReduxActivity.createIntent(
                    context, PasswordChangeRequiredFragment::class.java,
                    PasswordChangeRequiredArgs(route.status, route.next)
                )
            }
            is NavigationRoute.LoginAgreement -> {
                // Calls createIntents on route.next, so the args carry a full back stack rather
                // than a single screen. For example, next = NoticeDetail yields three intents:
                // MainActivity, the notice list and the notice detail. The array is converted to a
                // List before being stored.
                SingleFragmentReduxActivity.createIntent(
                    context, LoginAgreementFragment::class.java,
                    LoginAgreementArgs(route.requiredAgreements, createIntents(context, route.next).toList())
                )
            }
            is NavigationRoute.InformedAgreementDetail -> {
                // Only the agreement itself is passed to the detail screen.
                SingleFragmentReduxActivity.createIntent(
                    context, InformedAgreementDetailFragment::class.java,
                    InformedAgreementDetailArgs(route.agreement)
                )
            }
            is NavigationRoute.Permission -> {
                // Expands the next route the same way LoginAgreement does. A next route without
                // its own stack becomes a one-element list from the else branch of createIntents.
                SingleFragmentReduxActivity.createIntent(
                    context, PermissionFragment::class.java,
                    PermissionArgs(createIntents(context, route.next).toList())
                )
            }
            is NavigationRoute.Certification -> {
                // Takes no args.
                SingleFragmentReduxActivity.createIntent(context, CertFragment::class.java)
            }
            is NavigationRoute.StoreNotice -> {
                // Takes no args.
                SingleFragmentReduxActivity.createIntent(context, StoreNoticeFragment::class.java)
            }
            is NavigationRoute.InfoSettings -> {
                // Takes no args.
                SingleFragmentReduxActivity.createIntent(context, InfoSettingsFragment::class.java)
            }
        }
    }

    // Builds the whole back stack leading to the route's screen; other routes get a single intent.
    fun createIntents(context: Context, route: NavigationRoute): Array<Intent> {
        // In every explicit branch, the intent for the target screen is last, and each parent
        // screen comes before it. MainActivity is always first, built with only the context.
        return when (route) {
            is NavigationRoute.OrderDetail -> {
                // Produces two entries: MainActivity, then the order detail with the same args as
                // in createIntent.
                arrayOf(
                    MainActivity.launcher.createIntent(context),
                    SingleFragmentReduxActivity.createIntent(
                        context, OrderDetailFragment::class.java,
                        OrderDetailArgs(route.orderId)
                    )
                )
            }
            is NavigationRoute.NoticeList -> {
                // Produces two entries, with the notice list directly above MainActivity.
                arrayOf(
                    MainActivity.launcher.createIntent(context),
                    SingleFragmentReduxActivity.createIntent(context, NoticeListFragment::class.java)
                )
            }
            is NavigationRoute.NoticeDetail -> {
                // Produces three levels, with the notice list placed between MainActivity and the
                // detail. That makes the list the parent of the detail screen.
                arrayOf(
                    MainActivity.launcher.createIntent(context),
                    SingleFragmentReduxActivity.createIntent(context, NoticeListFragment::class.java),
                    SingleFragmentReduxActivity.createIntent(
                        context, NoticeDetailFragment::class.java,
                        NoticeDetailArgs(route.noticeId, route.notice)
                    )
                )
            }
            is NavigationRoute.McashTransaction -> {
                // Produces two entries: MainActivity, then the transaction screen with the same
                // mcashStatus args as in createIntent.
                arrayOf(MainActivity.launcher.createIntent(context),
                    SingleFragmentReduxActivity.createIntent(
                        context, McashTransactionFragment::class.java,
                        McashTransactionArgs(route.mcashStatus)
                    ))
            }
            is NavigationRoute.McashHistory -> {
                // Starts with a one-element array and appends the history intent below. Array.plus
                // returns a new array, and that new array is the value of this branch.
                val intents = arrayOf(
                    MainActivity.launcher.createIntent(context)
                )

                // Repeats the filter-or-no-filter choice from createIntent, so the two places must
                // stay in sync.
                val args = route.filter
                    ?.let { McashHistoryArgs(route.mcashStatus, it) }
                    ?: McashHistoryArgs(route.mcashStatus)

                // The appended history intent becomes the second and last element, which makes it
                // the screen on top.
                intents + SingleFragmentReduxActivity.createIntent(
                    context,
                    McashHistoryFragment::class.java,
                    args
                )
            }
            is NavigationRoute.McashAccounting -> {
                // Produces two entries, with the inquiry activity directly above MainActivity.
                arrayOf(
                    MainActivity.launcher.createIntent(context),
                    CashHistoryInquiryActivity.createIntent(context)
                )
            }
            is NavigationRoute.McashAccountingAgentResult -> {
                // Produces three entries, with the inquiry activity between MainActivity and the
                // agent result. That makes the inquiry screen the parent of the result.
                arrayOf(
                    MainActivity.launcher.createIntent(context),
                    CashHistoryInquiryActivity.createIntent(context),
                    CashHistoryAgentResultActivity.newIntent(context, route.from, route.to)
                )
            }
            is NavigationRoute.McashAccountingSummaryResult -> {
                // Built the same way as the agent result: MainActivity, the inquiry activity, then
                // the summary result with the same from and to values.
                arrayOf(
                    MainActivity.launcher.createIntent(context),
                    CashHistoryInquiryActivity.createIntent(context),
                    CashHistorySummaryResultActivity.newIntent(context, route.from, route.to)
                )
            }
            is NavigationRoute.Settings -> {
                // Produces two entries: MainActivity, then the root settings screen.
                arrayOf(
                    MainActivity.launcher.createIntent(context),
                    SingleFragmentReduxActivity.createIntent(context, SettingsFragment::class.java)
                )
            }
            is NavigationRoute.NotificationSettings -> {
                // Produces three entries, placing the root settings screen between MainActivity
                // and notification settings.
                arrayOf(
                    MainActivity.launcher.createIntent(context),
                    SingleFragmentReduxActivity.createIntent(context, SettingsFragment::class.java),
                    SingleFragmentReduxActivity.createIntent(context, NotificationSettingsFragment::class.java)
                )
            }
            is NavigationRoute.NotificationTickerSettings -> {
                // This is the deepest stack, with four entries: MainActivity, settings,
                // notification settings, then ticker settings.
                arrayOf(
                    MainActivity.launcher.createIntent(context),
                    SingleFragmentReduxActivity.createIntent(context, SettingsFragment::class.java),
                    SingleFragmentReduxActivity.createIntent(context, NotificationSettingsFragment::class.java),
                    SingleFragmentReduxActivity.createIntent(context, TickerSettingsFragment::class.java)
                )
            }
            is NavigationRoute.ApplicationSettings -> {
                // Produces three entries, with the root settings screen as the parent of
                // application settings.
                arrayOf(
                    MainActivity.launcher.createIntent(context),
                    SingleFragmentReduxActivity.createIntent(context, SettingsFragment::class.java),
                    SingleFragmentReduxActivity.createIntent(context, ApplicationSettingsFragment::class.java)
                )
            }
            is NavigationRoute.InfoSettings -> {
                // Produces three entries, with the root settings screen as the parent of info
                // settings.
                arrayOf(
                    MainActivity.launcher.createIntent(context),
                    SingleFragmentReduxActivity.createIntent(context, SettingsFragment::class.java),
                    SingleFragmentReduxActivity.createIntent(context, InfoSettingsFragment::class.java)
                )
            }
            else -> {
                // Every other route, including Main, Login, LoginAgreement and Permission, becomes
                // a one-element array holding the single createIntent result. A LoginAgreement or
                // Permission route reaching this branch calls back into createIntents for its own
                // next route.
                return arrayOf(createIntent(context, route))
            }
        }
    }
}
