// Stand-in for the manager backend (the real server can't be had here): a small HTTP server on 127.0.0.1 with
// in-memory data that it owns and changes for real. It answers the endpoints the app's jobs call, in the wire format
// of the app's DTOs (200 with a `success`/`error` envelope; 401 for a missing or unknown token).
package com.melvarel.managerapp.backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ManagerBackend : AutoCloseable {
    class Manager(val id: Long, val username: String, var password: String, val name: String)

    class Request(val method: String, val path: String, val query: Map<String, String>, val body: String,
                  val manager: Manager?) {
        /** The form fields or the JSON object of the body. */
        val fields: Map<String, Any?> by lazy {
            if (body.trimStart().startsWith("{")) json.fromJson(body) ?: emptyMap() else parseQuery(body)
        }
    }

    private class Unauthorized : Exception()

    /** The app's own minimum version: the splash stops at the update dialog when the app is older. */
    @Volatile var agentAppMinVersion = "270"
    /** The latest release's version name in the release info the app reads: newer than the app's, an optional update. */
    @Volatile var latestAppVersionName = "3.20.0"
    val partner: MutableMap<String, Any?> = mutableMapOf(
        "id" to 1, "partnerName" to "멜바렐 강남지점", "partnerNumber" to "P-0001",
        "user" to mapOf("id" to 10, "username" to "manager", "name" to "김매니저", "partnerId" to 1),
        "contact" to mapOf("name" to "김매니저", "phone1" to "010-1234-5678"),
        "address" to mapOf("cityDo" to "서울", "guGun" to "강남구", "latLng" to mapOf("latitude" to 37.4979, "longitude" to 127.0276)),
        "mcashAmount" to money(500000.0), "isCertificated" to false,
        "bankAccount" to mapOf("accountHolder" to "김매니저", "accountNumber" to "110-123-456789", "bank" to mapOf("code" to "088", "name" to "신한은행"))
    )
    val managers: MutableList<Manager> = CopyOnWriteArrayList(listOf(Manager(10, "manager", "manager1234!", "김매니저")))
    val loginAgreements: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()
    /** What the app asked, in order: "METHOD path". */
    val calls: MutableList<String> = CopyOnWriteArrayList()
    val agents: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList(listOf(
        agent(101, "박배달", "ON_DUTY", "EMPLOYED", 30000.0), agent(102, "이배송", "ON_DUTY", "EMPLOYED", 12000.0),
        agent(103, "최라이더", "REJECTING_ORDERS", "EMPLOYED", 0.0), agent(104, "정휴무", "OFF_DUTY", "LEAVE_OF_ABSENCE", 5000.0)))
    val orders: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList(listOf<Pair<String, Long?>>(
        "SUBMITTED" to null, "SUBMITTED" to null, "SUBMITTED" to null, "ASSIGNED" to 101L, "ASSIGNED" to 101L, "ASSIGNED" to 102L,
        "PICKED_UP" to 101L, "PICKED_UP" to 102L, "DELIVERED" to 101L, "DELIVERED" to 102L, "CANCELED" to null, "CANCELED" to 103L
    ).mapIndexed { i, (status, agentId) -> order(i, status, agentId) })
    val announcements: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList(listOf(
        announcement(3, "설 연휴 배송 운영 안내", "연휴 기간에도 정상 운영합니다.", false, 60),
        announcement(2, "엠캐시 점검 안내", "토요일 02:00~04:00 엠캐시 출금이 중단됩니다.", false, 60 * 24),
        announcement(1, "매니저 앱 업데이트", "새 버전이 나왔습니다.", true, 60 * 24 * 7)))
    /** The partner's m-cash history, newest first. */
    val mcashEntries: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList(listOf(
        entry("MCASH_TRANSACTION", "WITHDRAW", "출금 신청", 30000.0, "PENDING", null, 180),
        entry("MCASH_TRANSACTION", "WITHDRAW", "기사 송금", 20000.0, "COMPLETED", "박배달", 60 * 24),
        entry("DELIVERY_FEE", "DEPOSIT", "배달 수수료 정산", 52000.0, "COMPLETED", null, 60 * 48)))
    @Volatile var mcashWithdrawAllowed = true
    @Volatile var mcashWithdrawalFee = 500.0
    @Volatile var weatherExtraChargeAllowed = true
    @Volatile var weatherExtraCharge = 1000.0
    /** The weather extra charge periods, newest first; the first one without `disabledAt` is running. */
    val weatherExtraCharges: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList(listOf(mutableMapOf(
        "charge" to money(1000.0), "enabledAt" to ago(60 * 50), "disabledAt" to ago(60 * 47),
        "enabledBy" to userOf(managers[0]), "disabledBy" to userOf(managers[0]))))
    val informedAgreements: MutableList<MutableMap<String, Any?>> = CopyOnWriteArrayList(listOf(
        informed(1, "서비스 이용약관", "REQUIRED", true), informed(2, "마케팅 정보 수신 동의", "OPTIONAL", false)))
    /** The SMS authentication numbers sent, by username. */
    val authNumbers: ConcurrentHashMap<String, String> = ConcurrentHashMap()
    val storeNotices: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()
    /** Usernames whose accounts became dormant: their log-in is refused. */
    val dormantUsernames: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Whether the manager must renew the password (UNNECESSARY, EXPIRED or NEW); a change makes it UNNECESSARY. */
    @Volatile var passwordRenewalStatus = "UNNECESSARY"
    /** The devices that take push messages: device id to push token. */
    val devices: MutableMap<String, String> = ConcurrentHashMap()
    /** The local settings the app logged (agent-data `data/manager/settings`), oldest first. */
    val settingsLogs: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()

    private val tokens = ConcurrentHashMap<String, Manager>()
    private val refreshTokens = ConcurrentHashMap<String, Manager>()
    private val routes = ConcurrentHashMap<String, (Request) -> Any?>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        // Any grant_type other than "password", including none, is taken here as a refresh-token
        // grant, whereas an OAuth 2.0 token endpoint answers a grant type it does not support with
        // an unsupported_grant_type error.
        route("POST oauth/token", auth = false) { req ->
            val manager = when (req.query["grant_type"]) {
                "password" -> managers.firstOrNull { it.username == req.fields["username"] }
                    ?.takeIf { it.password == req.fields["password"] }
                    ?: return@route error("PASSWORD_INCORRECT", "아이디 또는 비밀번호가 맞지 않습니다.")
                else -> refreshTokens.remove(req.fields["refresh_token"]) ?: return@route error("FAILED", "다시 로그인해 주세요.")
            }
            if (manager.username in dormantUsernames) return@route error("USER_BECAME_DORMANT", "휴면 계정입니다.")
            issueToken(manager)
        }
        route("GET manager/partner/checkMetaData", auth = false) { ok("version" to mapOf("agentAppMinVersion" to agentAppMinVersion)) }
        // the release info at the app's release address (releases.example), reached through this server as a proxy
        route("GET manager-android/prod/release-info.json", auth = false) {
            mapOf("latestVersion" to latestAppVersionName, "url" to "https://play.google.com/store/apps/details?id=com.melvarel.managerapp",
                "releaseNotes" to listOf("주문 목록 개선"))
        }
        route("GET manager/partner/getUser") { req -> ok("managerType" to "PARTNER", "partner" to partner + ("user" to userOf(req.manager!!))) }
        route("GET manager/partner/getInfo") { ok("needChangePassword" to (passwordRenewalStatus != "UNNECESSARY"), "passwordRenewalStatus" to passwordRenewalStatus) }
        route("GET common/getLoginAgreements") { ok("agreements" to loginAgreements) }
        route("GET common/getSystemStatus") {
            ok("systemStatuses" to listOf(mapOf("level" to "OK", "serviceType" to "MCASH", "detailMap" to emptyMap<String, String>())))
        }
        // Orders
        route("POST manager/order/findMonitoringAndSalesOrders") { req ->
            val direction = req.fields["sortDirection"]?.toString() ?: "SUBMITTED_AT_ASC"
            val found = orders.filter { req.within("statuses", it["status"]) && req.passes("partnerId", it["monitoringPartnerId"]) }
                .sortedBy { it[if (direction.startsWith("REMAINING")) "expectedAt" else "submittedAt"] as String }
            req.paged("orders", if (direction.endsWith("DESC")) found.reversed() else found)
        }
        route("POST manager/order/findOrders") { req ->
            req.paged("orders", orders.filter { req.within("statuses", it["status"]) && req.passes("agentId", agentIdOf(it)) &&
                req.passes("orderNumber", it["orderNumber"]) && req.passes("monitoringPartnerId", it["monitoringPartnerId"]) })
        }
        route("GET manager/order/getOrderCount") {
            ok("orderCount" to listOf("AWAITING", "SUBMITTED", "ASSIGNED", "PICKED_UP", "DELIVERED", "CANCELED")
                .associate { status -> camel(status) + "OrdersCount" to orders.count { it["status"] == status } })
        }
        route("POST manager/order/getOrderDetail") { req -> order(req)?.let { ok("order" to it) } ?: notFound("ORDER") }
        route("POST manager/order/findPickupAdjustments") { req ->
            order(req)?.let { ok("orderPickupAdjustments" to it["pickupAdjustments"]) } ?: notFound("ORDER")
        }
        route("POST manager/order/getOrderOverloadAndDeliveryGuide") { req ->
            order(req)?.let { ok("overloadAndDeliveryGuides" to it["overloadAndDeliveryGuides"]) } ?: notFound("ORDER")
        }
        route("POST manager/order/changeStatus") { req ->
            val order = order(req) ?: return@route notFound("ORDER")
            val status = req.fields["orderStatus"] as? String ?: return@route error("INVALID_PARAMETER", "상태를 골라 주세요.")
            if (status !in listOf("SUBMITTED", "CANCELED") && order["assignedAgent"] == null) return@route error("INVALID_ORDER_STATUS", "배정된 기사가 없습니다.")
            closed(order) ?: ok("order" to setStatus(order, status, order["assignedAgent"].takeIf { status != "SUBMITTED" })).also { recount() }
        }
        route("POST manager/order/getOrderStatusForAssign") { req ->
            val order = order(req) ?: return@route notFound("ORDER")
            val agent = agent(req.long("agentId")) ?: return@route notFound("AGENT")
            val assigned = order["assignedAgent"] as Map<*, *>?
            // An agent has a transfer pending while an m-cash entry to them waits; the partner's own never wait here.
            val pending = mcashEntries.any { it["status"] == "PENDING" && it["correspondingName"] == agentName(agent) }
            ok("assignedAgentId" to assigned?.get("id"), "assignedAgentName" to assigned?.get("name"), "orderStatus" to order["status"],
                "requestAgentHasPending" to pending, "partnerHasPending" to false,
                "enoughAgentMcash" to (mcash(agent) > 0), "enoughPartnerMcash" to (mcash(partner) > 0))
        }
        route("POST manager/order/assignAgent") { req ->
            val order = order(req) ?: return@route notFound("ORDER")
            val agent = agent(req.long("agentId")) ?: return@route notFound("AGENT")
            closed(order) ?: refusal(agent)
                ?: ok("order" to setStatus(order, if (order["status"] == "SUBMITTED") "ASSIGNED" else order["status"] as String, assignedAgent(agent)))
                    .also { recount() }
        }
        // Agents
        route("GET agents-with-order-count") { req ->
            val statuses = req.query["statuses"]?.split(',')
            ok("agents" to agents.filter { a ->
                req.query["partnerId"] == partner["id"].toString() && (statuses == null || a["status"] in statuses) &&
                    req.query["agentName"]?.let { agentName(a).contains(it) } != false
            }.map { a ->
                mapOf("agentId" to a["id"], "agentNumber" to a["agentNumber"], "contact" to a["contact"], "status" to a["status"],
                    "employmentStatus" to a["employmentStatus"], "vehicleType" to a["vehicleType"], "agentLocation" to a["agentLocation"],
                    "assigned" to count(a, "ASSIGNED"), "pickedup" to count(a, "PICKED_UP"), "sharedAssigned" to 0, "sharedPickedup" to 0,
                    "orderStatus" to if (a["currentOrdersCount"] == 0) "OFF_ORDER" else "ON_ORDER", "otherPartnerAgent" to false)
            })
        }
        route("POST manager/partner/findAgents") { req ->
            req.paged("agents", agents.filter { a ->
                req.passes("partnerId", partner["id"]) && req.passes("agentId", a["id"]) && req.eq("status", a["status"]) &&
                    req.eq("employmentStatus", a["employmentStatus"]) && (req.value("agentName") as String?)?.let { agentName(a).contains(it) } != false
            })
        }
        route("POST manager/partner/listAgentStats") { req ->
            val window = orders.filter { req.inPeriod(it["submittedAt"], "startDate", "endDate") }
            // grouped by employment status, as the screen shows them
            req.paged("agentStats", agents.filter { req.passes("partnerId", partner["id"]) && req.eq("agentStatus", it["status"]) }
                .sortedBy { it["employmentStatus"] as String }.map { a ->
                // the app's AgentDto takes an agent's external id and bank account as always there
                mapOf("agent" to a + mapOf("externalId" to "EXT-${a["id"]}", "operatingRegionIds" to emptyList<Long>(), "bankAccount" to mapOf("accountHolder" to agentName(a),
                    "accountNumber" to "110-000-${a["id"]}", "bank" to mapOf("code" to "088", "name" to "신한은행"))), "completedOrderCount" to count(a, "DELIVERED", of = window), "currentOrderCount" to a["currentOrdersCount"],
                    "totalOrderCount" to count(a, "ASSIGNED", "PICKED_UP", "DELIVERED", "CANCELED", of = window), "mcashAmount" to a["mcashAmount"])
            })
        }
        // Partner
        route("POST manager/partner/getPartnerDetail") { req -> if (req.passesId("partnerId")) ok("partner" to partner) else notFound("PARTNER") }
        route("POST manager/partner/listPartnerStats") { req ->
            val delivered = orders.filter { it["status"] == "DELIVERED" && req.inPeriod(it["submittedAt"], "startDate", "endDate") }
            req.paged("partnerStats", listOf(mapOf("partnerId" to partner["id"], "partnerName" to partner["partnerName"],
                "mcashAmount" to partner["mcashAmount"], "totalCompleteCount" to delivered.size,
                "totalAgentFee" to money(delivered.sumOf { amountOf(it["agentFee"]) }))).filter { req.passes("partnerId", it["partnerId"]) })
        }
        route("POST manager/partner/setPickupDelayTime") { req ->
            val minutes = req.int("pickupDelayAtInMinutes") ?: 0
            if (minutes <= 0) return@route error("PARTNER_PICKUP_DELAY_EMPTY_OR_ZERO", "지연 시간을 골라 주세요.")
            partner["pickupDelayAtInMinutes"] = minutes
            partner["pickupDelayAt"] = formatDate(Date(System.currentTimeMillis() + minutes * 60_000L))
            ok()
        }
        route("POST manager/partner/unsetPickupDelayTime") {
            if (partner.remove("pickupDelayAtInMinutes") == null) error("PARTNER_PICKUP_DELAY_NOT_SET", "설정된 픽업 지연이 없습니다.")
            else ok().also { partner.remove("pickupDelayAt") }
        }
        route("POST manager/v1/store/push-notice/${partner["id"]}") { req -> storeNotices += req.fields; ok() }
        // Announcements
        route("POST manager/partner/findAnnouncements") { req -> req.paged("announcements", announcements) }
        route("POST manager/partner/findAnnouncement") { req -> announcement(req)?.let { ok("announcement" to it) } ?: notFound("ANNOUNCEMENT") }
        route("POST manager/partner/markAnnouncementRead") { req ->
            announcement(req)?.let { it["read"] = true; ok("announcement" to it) } ?: notFound("ANNOUNCEMENT")
        }
        // Weather extra charge
        route("GET manager/partner/getWeatherExtraChargePolicy") {
            ok("weatherExtraChargePolicy" to mapOf("isAllowed" to weatherExtraChargeAllowed, "charge" to money(weatherExtraCharge)))
        }
        route("POST manager/partner/isWeatherExtraChargeEnabled") { ok("enabled" to weatherEnabled()) }
        route("POST manager/partner/enableWeatherExtraCharge") { req ->
            when {
                !weatherExtraChargeAllowed -> error("WEATHER_EXTRA_CHARGE_NOT_ALLOWED", "기상 할증을 쓸 수 없습니다.")
                weatherEnabled() -> error("WEATHER_EXTRA_CHARGE_ALREADY_ENABLED", "이미 기상 할증 중입니다.")
                else -> ok().also { weatherExtraCharges.add(0, mutableMapOf("charge" to money(weatherExtraCharge),
                    "enabledAt" to formatDate(Date()), "enabledBy" to userOf(req.manager!!))) }
            }
        }
        route("POST manager/partner/disableWeatherExtraCharge") { req ->
            if (!weatherEnabled()) error("WEATHER_EXTRA_CHARGE_ALREADY_DISABLED", "기상 할증 중이 아닙니다.")
            else ok().also { weatherExtraCharges[0] += mapOf("disabledAt" to formatDate(Date()), "disabledBy" to userOf(req.manager!!)) }
        }
        route("POST manager/partner/findWeatherExtraChargeHistory") { req ->
            // the period names whole days: periods enabled from the start of fromDate's day to the end of toDate's
            fun day(date: Any?) = parseDate(date)?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) }
            val (from, to) = day(req.fields["fromDate"]) to day(req.fields["toDate"])
            req.paged("weatherExtraCharges", weatherExtraCharges.filter { period ->
                val enabled = day(period["enabledAt"]) ?: return@filter true
                (from == null || enabled >= from) && (to == null || enabled <= to)
            })
        }
        // M-cash
        partner["virtualAccount"] = mapOf("accountHolder" to "멜바렐", "accountNumber" to "562-910-1234567", "bank" to mapOf("code" to "004", "name" to "KB국민은행"))
        route("GET manager/partner/getMcash") {
            ok("mcashAmount" to partner["mcashAmount"],
                "pendingMcashAmount" to money(mcashEntries.filter { it["status"] == "PENDING" }.sumOf { amountOf(it["amount"]) }))
        }
        route("POST manager/partner/getMcashWithdrawAllowStatus") { ok("status" to if (mcashWithdrawAllowed) "ALLOW" else "NOT_ALLOW") }
        route("GET manager/payment/getMcashWithdrawalFee") { ok("mcashWithdrawalFee" to money(mcashWithdrawalFee)) }
        route("POST manager/payment/findMcashEntries") { req ->
            val found = mcashEntries.filter { e ->
                listOf("entryTypes" to "entryType", "statuses" to "status", "mainCategories" to "mainCategory", "allMainCategories" to "mainCategory")
                    .all { (key, field) -> req.within(key, e[field]) } && req.inPeriod(e["createdAt"], "startDate", "endDate")
            }
            req.paged("entries", if (req.fields["sortBy"] == "OLDEST_FIRST") found.reversed() else found)
        }
        route("POST manager/payment/withdrawMcash") { req ->
            val amount = req.amount()
            if (req.fields["password"] != req.manager!!.password) return@route error("PASSWORD_INCORRECT", "비밀번호가 맞지 않습니다.")
            if (!mcashWithdrawAllowed) return@route error("NOT_ALLOW_WITHDRAW", "지금은 출금할 수 없습니다.")
            if (amount <= 0) return@route error("INVALID_PARAMETER", "금액을 확인해 주세요.")
            spend(amount + mcashWithdrawalFee, "NOT_ENOUGH_MCASH_BALANCE")
                ?: ok().also { mcashEntries.add(0, entry("MCASH_TRANSACTION", "WITHDRAW", "출금 신청", amount + mcashWithdrawalFee, "PENDING", null)) }
        }
        route("POST manager/payment/transferMcash") { req ->
            val agent = agent(req.long("toAgentId")) ?: return@route notFound("AGENT")
            if (req.fields["password"] != req.manager!!.password) return@route error("PASSWORD_INCORRECT", "비밀번호가 맞지 않습니다.")
            val amount = req.amount()
            spend(amount, "NOT_ENOUGH_PARTNER_MCASH") ?: ok().also {
                agent["mcashAmount"] = money(mcash(agent) + amount)
                mcashEntries.add(0, entry("MCASH_TRANSACTION", "WITHDRAW", "기사 송금", amount, "COMPLETED", agentName(agent)))
            }
        }
        route("POST manager/partner/updateMcashBankAccount") { req ->
            val account = req.fields["bankAccount"] as? Map<*, *>
            if (req.fields["password"] != req.manager!!.password) error("PASSWORD_INCORRECT", "비밀번호가 맞지 않습니다.")
            else if (listOf("accountHolder", "accountNumber").any { (account?.get(it) as? String).isNullOrBlank() })
                error("INVALID_ACCOUNT_NUMBER", "계좌 정보를 확인해 주세요.")
            else ok("partner" to partner.apply { this["bankAccount"] = account })
        }
        route("GET common/listBanks") {
            ok("banks" to listOf("004" to "KB국민은행", "088" to "신한은행", "020" to "우리은행", "081" to "하나은행", "011" to "NH농협은행")
                .map { (code, name) -> mapOf("code" to code, "name" to name) })
        }
        // Password, agreements, certification
        route("POST manager/partner/changePassword") { req ->
            val manager = req.manager!!
            when {
                req.fields["currentPassword"] != manager.password -> error("PASSWORD_INCORRECT", "현재 비밀번호가 맞지 않습니다.")
                req.fields["newPassword"] == manager.password -> error("PASSWORD_EQUAL_TO_OLD_ONE", "지금과 다른 비밀번호를 써 주세요.")
                else -> ok("user" to userOf(manager.apply { password = req.fields["newPassword"] as String })).also { passwordRenewalStatus = "UNNECESSARY" }
            }
        }
        route("POST manager/partner/sendAuthenticationNumber", auth = false) { req ->
            val manager = managers.firstOrNull { it.username == req.fields["username"] } ?: return@route notFound("USER")
            if (digits(req.fields["phoneNumber"]) != digits((partner["contact"] as Map<*, *>)["phone1"])) error("NOT_EQUAL_PHONE_NUMBER", "등록된 전화번호가 아닙니다.")
            else ok().also { authNumbers[manager.username] = (100000..999999).random().toString() }
        }
        route("POST manager/partner/resetPassword", auth = false) { req ->
            val manager = managers.firstOrNull { it.username == req.fields["username"] } ?: return@route notFound("USER")
            if (!authNumbers.remove(manager.username, req.fields["authenticationNumber"] as? String ?: "")) error("NOT_EQUAL_AUTHENTICATION_NUMBER", "인증번호가 맞지 않습니다.")
            else ok().also { manager.password = req.fields["newPassword"] as String }
        }
        route("POST common/signAgreements") { req ->
            (req.fields["versionsToSign"] as? List<*>).orEmpty().map { it as Map<*, *> }.forEach { signed ->
                val id = (signed["agreementId"] as Number).toLong()
                loginAgreements.removeIf { norm(it["id"]) == id && (signed["agree"] == true || it["agreementType"] != "REQUIRED") }
                informedAgreements.filter { norm(it["id"]) == id }.forEach { it["agreed"] = signed["agree"] }
            }
            ok()
        }
        route("GET common/getInformedAgreements") { ok("agreements" to informedAgreements) }
        route("POST manager/partner/updateCertification") { req ->
            if ((req.fields["recCert"] as? String).isNullOrBlank() || (req.fields["certNum"] as? String).isNullOrBlank())
                error("INVALID_NAME_CERTIFICATION", "본인 인증을 다시 해 주세요.")
            else ok("certId" to UUID.randomUUID().toString().also { partner["certId"] = it; partner["isCertificated"] = true })
        }
        // Devices and logs
        route("POST common/addDevice") { req -> devices[req.fields["deviceId"] as String] = req.fields["gcmRegistrationId"] as String; ok() }
        route("POST common/removeDevice") { req -> devices.remove(req.fields["deviceId"]); ok() }
        route("POST data/manager/settings", auth = false) { req -> settingsLogs += req.fields; ok() }
        recount()
        server.createContext("/") { exchange -> handle(exchange) }
    }

    /** Adds or replaces the answer to "METHOD path" (path without the leading slash). */
    fun route(key: String, auth: Boolean = true, handler: (Request) -> Any?) {
        routes[key] = { req -> if (auth && req.manager == null) throw Unauthorized() else handler(req) }
    }

    fun start(): ManagerBackend = apply { server.start() }

    override fun close() = server.stop(0)

    fun ok(vararg fields: Pair<String, Any?>): Map<String, Any?> = mapOf("success" to true) + fields

    fun money(amount: Double): Map<String, Any?> = mapOf("amount" to amount, "currency" to "KRW")

    /** The m-cash balance of the partner or an agent. */
    fun mcash(owner: Map<String, Any?>): Double = amountOf(owner["mcashAmount"])

    private fun amountOf(money: Any?) = ((money as Map<*, *>)["amount"] as Number).toDouble()

    private fun notFound(what: String) = error("${what}_NOT_FOUND", "찾을 수 없습니다.")

    private fun userOf(manager: Manager) =
        mapOf("id" to manager.id, "username" to manager.username, "name" to manager.name, "partnerId" to partner["id"])

    /** Takes [amount] from the partner's m-cash; the refusal, or null when it was taken. */
    private fun spend(amount: Double, code: String): Map<String, Any?>? = when {
        amount <= 0 -> error("INVALID_PARAMETER", "금액을 확인해 주세요.")
        amount > mcash(partner) -> error(code, "엠캐시 잔액이 부족합니다.")
        else -> null.also { partner["mcashAmount"] = money(mcash(partner) - amount) }
    }

    private fun order(req: Request) = orders.firstOrNull { it["id"] == req.long("orderId") }

    private fun agent(id: Long?) = agents.firstOrNull { it["id"] == id }

    private fun announcement(req: Request) = announcements.firstOrNull { it["id"] == req.long("announcementId") }

    private fun agentName(agent: Map<String, Any?>) = (agent["contact"] as Map<*, *>)["name"] as String

    private fun agentIdOf(order: Map<String, Any?>) = (order["assignedAgent"] as Map<*, *>?)?.get("id")

    private fun count(agent: Map<String, Any?>, vararg statuses: String, of: List<Map<String, Any?>> = orders) =
        of.count { agentIdOf(it) == agent["id"] && it["status"] in statuses }

    private fun recount() = agents.forEach { it["currentOrdersCount"] = count(it, "ASSIGNED", "PICKED_UP") }

    private fun assignedAgent(agent: Map<String, Any?>) = mapOf("id" to agent["id"], "name" to agentName(agent),
        "agentNumber" to agent["agentNumber"], "partnerId" to partner["id"], "contact" to agent["contact"])

    /** A delivered or canceled order can't change any more: the refusal, or null. */
    private fun closed(order: Map<String, Any?>) = (order["status"] as String).takeIf { it == "DELIVERED" || it == "CANCELED" }
        ?.let { error("INVALID_ORDER_STATUS_IS_$it", "이미 끝난 주문입니다.") }

    /** An agent who isn't employed and on duty takes no order: the refusal, or null. */
    private fun refusal(agent: Map<String, Any?>) = when {
        agent["employmentStatus"] != "EMPLOYED" -> "AGENT_${agent["employmentStatus"]}"
        agent["status"] != "ON_DUTY" -> "AGENT_STATUS_${agent["status"]}"
        else -> null
    }?.let { error(it, "${agentName(agent)} 기사에게 배정할 수 없습니다.") }

    private fun setStatus(order: MutableMap<String, Any?>, status: String, agent: Any?, at: String = formatDate(Date())) = order.apply {
        this["status"] = status
        this[camel(status) + "At"] = at
        this["updatedAt"] = at
        this["assignedAgent"] = agent
    }

    private fun weatherEnabled() = weatherExtraCharges.firstOrNull()?.let { it["disabledAt"] == null } ?: false

    private fun agent(id: Long, name: String, status: String, employment: String, mcash: Double) = mutableMapOf<String, Any?>(
        "id" to id, "agentNumber" to "A-$id", "status" to status, "employmentStatus" to employment, "vehicleType" to "MOTORCYCLE",
        "contact" to mapOf("name" to name, "phone1" to "010-5555-0$id"), "mcashAmount" to money(mcash),
        "user" to mapOf("id" to 1000 + id, "username" to "agent$id", "name" to name, "partnerId" to partner["id"]),
        "agentLocation" to mapOf("latitude" to 37.49 + 0.003 * (id % 10), "longitude" to 127.03, "expired" to false))

    private fun order(i: Int, status: String, agentId: Long?): MutableMap<String, Any?> {
        val (store, dong) = STORES[i % STORES.size]
        val adjustments = if (i == 3) listOf(mapOf("requestedPickupAt" to ago(-20), "createdAt" to ago(5), "applicantType" to "STORE")) else emptyList()
        return mutableMapOf<String, Any?>("id" to 1001L + i, "orderNumber" to "M${20260001 + i}", "deliveryType" to "ONE_WAY",
            "origin" to place(store, dong, 10 + i, i), "dest" to place(null, DESTS[i % DESTS.size], 100 + i, i + 5),
            "applicant" to mapOf("name" to store, "phone1" to "02-555-${1000 + i}"), "submittedAt" to ago(90 - 5 * i),
            "createdAt" to ago(90 - 5 * i), "expectedAt" to ago(-40 + 2 * i), "monitoringPartnerId" to partner["id"],
            "monitoringPartnerName" to partner["partnerName"], "salesPartnerName" to partner["partnerName"],
            "baseCharge" to money(3000.0 + 500 * (i % 4)), "agentFee" to money(2500.0 + 500 * (i % 4)), "distOriginToDest" to 0.8 + 0.4 * (i % 5),
            "extraChargeItems" to emptyList<Any>(), "notes" to "문 앞에 두고 벨 눌러 주세요", "paymentFinished" to false,
            "pickupAdjustments" to adjustments, "lastPickupAdjustment" to adjustments.firstOrNull(),
            "overloadAndDeliveryGuides" to "$dong 일대 주문이 많아 배달이 늦어질 수 있습니다.")
            .also { setStatus(it, status, agent(agentId)?.let(::assignedAgent), ago(80 - 5 * i)) }
    }

    private fun place(company: String?, dong: String, no: Int, k: Int) = mapOf("companyName" to company,
        "contact" to mapOf("name" to (company ?: "고객"), "phone1" to "010-7000-${1000 + no}"),
        "address" to mapOf("cityDo" to "서울", "guGun" to "강남구", "eupMyunDong" to dong, "bunjiNo" to "$no",
            "bunjiAddress" to "서울 강남구 $dong $no", "roadAddress" to "서울 강남구 테헤란로 $no", "baseAddress" to "서울 강남구 $dong",
            "latLng" to mapOf("latitude" to 37.49 + 0.003 * k, "longitude" to 127.02 + 0.004 * k)))

    private fun announcement(id: Long, title: String, message: String, read: Boolean, minutesAgo: Int) = mutableMapOf<String, Any?>(
        "id" to id, "title" to title, "message" to message, "read" to read, "partnersOnly" to true,
        "sender" to mapOf("id" to 1, "username" to "admin", "name" to "운영팀"), "timestamp" to ago(minutesAgo))

    private fun entry(category: String, type: String, description: String, amount: Double, status: String, to: String?, minutesAgo: Int = 0) =
        mutableMapOf<String, Any?>("id" to UUID.randomUUID().toString(), "mainCategory" to category, "entryType" to type,
            "description" to description, "amount" to money(amount), "status" to status, "applicantName" to partner["partnerName"],
            "correspondingName" to to, "requesterUsername" to "manager", "createdAt" to ago(minutesAgo))

    private fun informed(id: Long, title: String, type: String, agreed: Boolean) = mutableMapOf<String, Any?>(
        "id" to id, "title" to title, "description" to "$title 안내", "certificationRequired" to false, "historyRequired" to true,
        "agreed" to agreed, "agreementType" to type,
        "agreementContents" to listOf(mapOf("date" to ago(60 * 24 * 30), "version" to "1.0", "contents" to "$title 본문")))

    private fun Request.long(key: String) = (fields[key] as? Number)?.toLong()

    private fun Request.int(key: String) = (fields[key] as? Number)?.toInt()

    private fun Request.amount() = ((fields["amount"] as? Map<*, *>)?.get("amount") as? Number)?.toDouble() ?: 0.0

    /** The value of the `Emptiable` filter [key], or null when absent. */
    private fun Request.value(key: String) = (fields[key] as? Map<*, *>)?.get("value")

    private fun Request.passes(key: String, actual: Any?) = value(key).let { it == null || norm(it) == norm(actual) }

    private fun Request.passesId(key: String) = norm(fields[key]) == norm(partner["id"])

    private fun Request.eq(key: String, actual: Any?) = fields[key] == null || fields[key] == actual

    /** Whether [actual] is in the list [key] (absent or empty: everything is). */
    private fun Request.within(key: String, actual: Any?) = (fields[key] as? List<*>).let { it.isNullOrEmpty() || actual in it }

    private fun Request.inPeriod(date: Any?, from: String, to: String): Boolean {
        val at = parseDate(date) ?: return true
        return parseDate(fields[from])?.let { !at.before(it) } != false && parseDate(fields[to])?.let { !at.after(it) } != false
    }

    /** One page of [items] under [key] with the paging fields; pages count from 0, no size means one page. */
    private fun Request.paged(key: String, items: List<Any?>): Map<String, Any?> {
        val page = int("page") ?: 0
        val size = (int("size") ?: items.size).coerceAtLeast(1)
        val pages = (items.size + size - 1) / size
        return ok(key to items.drop(page * size).take(size), "hasNext" to (page + 1 < pages), "hasPrevious" to (page > 0),
            "totalItems" to items.size, "totalPages" to pages)
    }

    fun error(code: String, message: String): Map<String, Any?> =
        mapOf("success" to false, "error" to mapOf("errorCode" to code, "displayMessage" to message, "message" to message))

    /** Signs a manager in as the app's login does; returns the access token. */
    fun login(username: String, password: String): String =
        issueToken(managers.first { it.username == username && it.password == password })["access_token"] as String

    private fun issueToken(manager: Manager): Map<String, Any?> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        tokens[access] = manager
        refreshTokens[refresh] = manager
        // The answer states that the access token lasts 3600 seconds, as an OAuth 2.0 token
        // response gives its lifetime. This stub never removes an entry from tokens and never
        // checks a token's age in handle, so every access token it issues keeps working until the
        // server is closed.
        return mapOf("access_token" to access, "token_type" to "Bearer", "refresh_token" to refresh, "expires_in" to 3600,
            "scope" to "manager", "issued_at" to formatDate(Date()))
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trimStart('/')
        val key = "${exchange.requestMethod} $path"
        calls += key
        val manager = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val (code, answer) = try {
            val handler = routes[key] ?: return exchange.reply(404, """{"success":false}""")
            200 to handler(Request(exchange.requestMethod, path, parseQuery(exchange.requestURI.rawQuery ?: ""), body, manager))
        } catch (e: Unauthorized) {
            401 to mapOf("success" to false)
        }
        @Suppress("UNCHECKED_CAST")
        exchange.reply(code, json.toJson(answer as Map<String, Any?>?))
    }

    private fun HttpExchange.reply(code: Int, body: String) {
        val bytes = body.toByteArray()
        responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        sendResponseHeaders(code, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    companion object {
        private val json = Moshi.Builder().build()
            .adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
            .serializeNulls()

        fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

        private val STORES = listOf("멜바렐치킨 역삼점" to "역삼동", "한솥도시락 논현점" to "논현동", "카페모카 삼성점" to "삼성동", "피자하우스 대치점" to "대치동")
        private val DESTS = listOf("도곡동", "개포동", "청담동", "신사동", "압구정동")

        private fun ago(minutes: Int) = formatDate(Date(System.currentTimeMillis() - minutes * 60_000L))

        private fun parseDate(date: Any?) = (date as? String)?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX", Locale.US).parse(it) }

        private fun norm(value: Any?) = if (value is Number) value.toLong() else value

        private fun digits(value: Any?) = value.toString().filter(Char::isDigit)

        private fun camel(status: String) = status.lowercase().split('_').mapIndexed { i, w -> if (i > 0) w.replaceFirstChar { it.uppercase() } else w }.joinToString("")

        private fun parseQuery(query: String): Map<String, String> = query.split('&').filter { it.contains('=') }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    }
}
