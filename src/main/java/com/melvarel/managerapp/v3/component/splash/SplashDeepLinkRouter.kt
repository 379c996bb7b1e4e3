package com.melvarel.managerapp.v3.component.splash

import android.content.Context
import android.net.Uri
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.model.WebParam

object SplashDeepLinkRouter {

  /**
   * Codes for the first path segment; findByCode compares exactly, so a differently cased code
   * returns null and parse falls back to Main.
   */
  private enum class RouteSection(val code: String) {
    ORDER("order"),
    NOTICE("notice"),
    MCASH("mcash"),
    WEB("web"),
    SETTINGS("settings"),
    AUTH("auth");

    companion object LOOKUP {
      fun findByCode(code: String): RouteSection? {
        return values().find { it.code == code }
      }
    }
  }

  /**
   * Second-segment codes under the order section: the status codes map to Main tabs, while detail
   * expects a numeric id in the segment after it.
   */
  private enum class OrderRoute(val code: String) {
    SUBMITTED("submitted"),
    ASSIGNED("assigned"),
    PICKED_UP("picked_up"),
    DELIVERED("delivered"),
    CANCELED("canceled"),
    PENDING("pending"),
    INPROGRESS("inprogress"),
    COMPLETED("completed"),
    DETAIL("detail");

    companion object LOOKUP {
      fun findByCode(code: String): OrderRoute? {
        return values().find { it.code == code }
      }
    }
  }

  /**
   * The code detail also appears in OrderRoute and NoticeRoute, but each enum is searched only
   * inside its own section, so the shared code never clashes.
   */
  private enum class MCashRoute(val code: String) {
    DETAIL("detail"),
    HISTORY("history");

    companion object LOOKUP {
      fun findByCode(code: String): MCashRoute? {
        return values().find { it.code == code }
      }
    }
  }

  private enum class NoticeRoute(val code: String) {
    DETAIL("detail");

    companion object LOOKUP {
      fun findByCode(code: String): NoticeRoute? {
        return values().find { it.code == code }
      }
    }
  }

  private enum class AuthRoute(val code: String) {
    LOGIN("login");

    companion object LOOKUP {
      fun findByCode(code: String): AuthRoute? {
        return values().find { it.code == code }
      }
    }
  }

  private enum class SettingsRoute(val code: String) {
    NOTIFICATION("notification"),
    INFO("info"),
    APPLICATION("application");

    companion object LOOKUP {
      fun findByCode(code: String): SettingsRoute? {
        return values().find { it.code == code }
      }
    }
  }

  /**
   * Example: the path /order/detail/42 gives section ORDER, segments [detail, 42] and
   * OrderDetail(42), while /order/unknown gets null from parseOrderRoute and ends as
   * Main(clearTask = skipInitialize); skipInitialize only reaches that fallback.
   */
  fun parse(uri: Uri, skipInitialize: Boolean): NavigationRoute {
    val pathSegments = uri.pathSegments.toList()

    val firstSegment = pathSegments.firstOrNull()
    val section = if (firstSegment != null) {
      RouteSection.findByCode(firstSegment)
    } else null

    return if (section != null) {
      val route = when (section) {
        RouteSection.ORDER -> {
          // Dropping index 0 is valid because a matched section means at least one segment; a bare
          // /order leaves an empty list, which each parser handles.
          val orderPathSegments = pathSegments.subList(1, pathSegments.size)
          parseOrderRoute(
            pathSegments = orderPathSegments,
            uri = uri
          )
        }

        RouteSection.MCASH -> {
          val mcashPathSegments = pathSegments.subList(1, pathSegments.size)
          parseMCashRoute(
            pathSegments = mcashPathSegments,
            uri = uri
          )
        }

        RouteSection.NOTICE -> {
          val noticePathSegments = pathSegments.subList(1, pathSegments.size)
          parseNoticeRoute(
            pathSegments = noticePathSegments,
            uri = uri
          )
        }

        RouteSection.WEB -> {
          val webPathSegments = pathSegments.subList(1, pathSegments.size)
          parseWebRoute(
            pathSegments = webPathSegments,
            uri = uri
          )
        }

        RouteSection.SETTINGS -> {
          val settingsPathSegments = pathSegments.subList(1, pathSegments.size)
          parseSettingsRoute(
            pathSegments = settingsPathSegments,
            uri = uri
          )
        }

        RouteSection.AUTH -> {
          val authPathSegments = pathSegments.subList(1, pathSegments.size)
          parseAuthRoute(
            pathSegments = authPathSegments,
            uri = uri
          )
        }
      }

      route
    } else {
      null
    } ?: NavigationRoute.Main(
      clearTask = skipInitialize
    )
  }

  fun shouldSkipInitialize(uri: Uri): Boolean {
    val value = uri.getQueryParameter(QUERY_SKIP_INITIALIZE)
    // String.toBoolean is true only for "true" in any letter case; a missing parameter or any
    // other text gives false.
    return value?.toBoolean() ?: false
  }

  fun buildInProgressOrdersUri(context: Context, skipInitialize: Boolean): Uri {
    val base = buildBaseUrl(context)
    // Produces <scheme>://<host>/order/inprogress?skip_initialize_if_possible=<flag>, which parse
    // maps to Main with the INPROGRESS target.
    val uri = "$base/${RouteSection.ORDER.code}/${OrderRoute.INPROGRESS.code}?$QUERY_SKIP_INITIALIZE=$skipInitialize"
    return Uri.parse(uri)
  }

  fun buildOrderDetailUri(context: Context, orderId: Long, skipInitialize: Boolean): Uri {
    val base = buildBaseUrl(context)
    // The id is written in decimal and read back by toLongOrNull in parseOrderRoute; a negative id
    // keeps its sign and still parses.
    val uri = "$base/${RouteSection.ORDER.code}/${OrderRoute.DETAIL.code}/$orderId?$QUERY_SKIP_INITIALIZE=$skipInitialize"
    return Uri.parse(uri)
  }

  fun buildAuthUri(context: Context): Uri {
    val base = buildBaseUrl(context)
    // The skip flag is fixed to true here, unlike the other builders, which take it as an
    // argument.
    val uri = "$base/${RouteSection.AUTH.code}/${AuthRoute.LOGIN.code}?$QUERY_SKIP_INITIALIZE=true"
    return Uri.parse(uri)
  }

  fun buildMCashHistoryUri(context: Context, skipInitialize: Boolean = false): Uri {
    val base = buildBaseUrl(context)
    val uri = "$base/${RouteSection.MCASH.code}/${MCashRoute.HISTORY.code}?$QUERY_SKIP_INITIALIZE=$skipInitialize"
    return Uri.parse(uri)
  }

  /**
   * The base has no trailing slash, so each builder adds "/" before the section code.
   */
  private fun buildBaseUrl(context: Context): String {
    val scheme = context.getString(R.string.deeplink_scheme)
    val host = context.getString(R.string.deeplink_host)

    return "$scheme://$host"
  }

  private fun parseOrderRoute(
    pathSegments: List<String>,
    uri: Uri
  ): NavigationRoute? {
    // A bare /order path returns null, so parse falls back to Main.
    if (pathSegments.isEmpty()) return null

    val status = OrderRoute.findByCode(pathSegments[0])
    return when (status) {
      OrderRoute.SUBMITTED -> NavigationRoute.Main(
        target = NavigationRoute.OrderStatus.SUBMITTED
      )

      OrderRoute.ASSIGNED -> NavigationRoute.Main(
        target = NavigationRoute.OrderStatus.ASSIGNED
      )

      OrderRoute.PICKED_UP -> NavigationRoute.Main(
        target = NavigationRoute.OrderStatus.PICKED_UP
      )

      OrderRoute.DELIVERED -> NavigationRoute.Main(
        target = NavigationRoute.OrderStatus.DELIVERED
      )

      OrderRoute.CANCELED -> NavigationRoute.Main(
        target = NavigationRoute.OrderStatus.CANCELED
      )

      OrderRoute.PENDING -> NavigationRoute.Main(
        target = NavigationRoute.OrderStatus.PENDING
      )

      OrderRoute.INPROGRESS -> NavigationRoute.Main(
        target = NavigationRoute.OrderStatus.INPROGRESS
      )

      OrderRoute.COMPLETED -> NavigationRoute.Main(
        target = NavigationRoute.OrderStatus.COMPLETED
      )

      // A missing id or a non-numeric one returns null, so parse opens Main instead of a detail
      // screen.
      OrderRoute.DETAIL -> {
        if (pathSegments.size > 1) {
          pathSegments[1].toLongOrNull()?.let { orderId ->
            NavigationRoute.OrderDetail(
              orderId = orderId
            )
          }
        } else null
      }

      else -> null
    }
  }

  private fun parseMCashRoute(
    pathSegments: List<String>,
    uri: Uri
  ): NavigationRoute? {
    if (pathSegments.isEmpty()) return null

    val status = MCashRoute.findByCode(pathSegments[0])
    return when (status) {
      // Any segments after the code are ignored, so detail opens McashTransaction without an id.
      MCashRoute.DETAIL -> NavigationRoute.McashTransaction()

      MCashRoute.HISTORY -> NavigationRoute.McashHistory()

      else -> null
    }
  }

  private fun parseNoticeRoute(
    pathSegments: List<String>,
    uri: Uri
  ): NavigationRoute? {
    // Unlike order and mcash, an empty or unknown notice path still opens the notice list instead
    // of falling back to Main.
    if (pathSegments.isEmpty()) return NavigationRoute.NoticeList()
    val route = NoticeRoute.findByCode(pathSegments[0])
    return when (route) {
      NoticeRoute.DETAIL -> {
        if (pathSegments.size > 1) {
          // A non-numeric id yields null, which parse turns into Main, whereas a missing id shows
          // the notice list.
          pathSegments[1].toLongOrNull()?.let { noticeId ->
            NavigationRoute.NoticeDetail(
              noticeId = noticeId
            )
          }
        } else NavigationRoute.NoticeList()
      }

      else -> NavigationRoute.NoticeList()
    }
  }

  private fun parseWebRoute(
    pathSegments: List<String>,
    uri: Uri
  ): NavigationRoute? {
    // Path segments are ignored; without a url query parameter this returns null and parse falls
    // back to Main.
    val urlParam = uri.getQueryParameter("url") ?: return null
    val title = uri.getQueryParameter("title") ?: ""
    // getBooleanQueryParameter treats "false" or "0" as false, any other present value as true,
    // and a missing key as the default false.
    val requiresAuth = uri.getBooleanQueryParameter("auth_required", false)

    return NavigationRoute.Web(
      title = title,
      param = WebParam.FromUrl(url = urlParam),
      authRequired = requiresAuth
    )
  }

  private fun parseSettingsRoute(
    pathSegments: List<String>,
    uri: Uri
  ): NavigationRoute {
    // This parser never returns null, so any settings path opens some settings screen, with an
    // unknown code opening the main one.
    if (pathSegments.isEmpty()) return NavigationRoute.Settings()
    val setting = SettingsRoute.findByCode(pathSegments[0])
    return when (setting) {
      SettingsRoute.NOTIFICATION -> NavigationRoute.NotificationSettings()
      SettingsRoute.APPLICATION -> NavigationRoute.ApplicationSettings()
      SettingsRoute.INFO -> NavigationRoute.InfoSettings()
      else -> NavigationRoute.Settings()
    }
  }

  private fun parseAuthRoute(
    pathSegments: List<String>,
    uri: Uri
  ): NavigationRoute {
    // Every auth path, whatever its code, leads to Login.
    if (pathSegments.isEmpty()) return NavigationRoute.Login()

    val route = AuthRoute.findByCode(pathSegments[0])
    return when (route) {
      AuthRoute.LOGIN -> NavigationRoute.Login()
      else -> NavigationRoute.Login()
    }
  }

  /**
   * The same key is written by every builder and read by shouldSkipInitialize, so renaming it
   * changes both sides at once.
   */
  private const val QUERY_SKIP_INITIALIZE = "skip_initialize_if_possible"
}
