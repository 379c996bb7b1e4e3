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
    @Volatile var agentAppMinVersion = "0"
    val partner: MutableMap<String, Any?> = mutableMapOf(
        "id" to 1, "partnerName" to "멜바렐 강남지점", "partnerNumber" to "P-0001",
        "user" to mapOf("id" to 10, "username" to "manager", "name" to "김매니저", "partnerId" to 1),
        "contact" to mapOf("name" to "김매니저", "phone1" to "010-1234-5678"),
        "address" to mapOf("cityDo" to "서울", "guGun" to "강남구", "latLng" to mapOf("latitude" to 37.4979, "longitude" to 127.0276))
    )
    val managers: MutableList<Manager> = CopyOnWriteArrayList(listOf(Manager(10, "manager", "manager1234!", "김매니저")))
    val loginAgreements: MutableList<Map<String, Any?>> = CopyOnWriteArrayList()
    /** What the app asked, in order: "METHOD path". */
    val calls: MutableList<String> = CopyOnWriteArrayList()

    private val tokens = ConcurrentHashMap<String, Manager>()
    private val refreshTokens = ConcurrentHashMap<String, Manager>()
    private val routes = ConcurrentHashMap<String, (Request) -> Any?>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}/"

    init {
        route("POST oauth/token", auth = false) { req ->
            val manager = when (req.query["grant_type"]) {
                "password" -> managers.firstOrNull { it.username == req.fields["username"] }
                    ?.takeIf { it.password == req.fields["password"] }
                    ?: return@route error("PASSWORD_INCORRECT", "아이디 또는 비밀번호가 맞지 않습니다.")
                else -> refreshTokens.remove(req.fields["refresh_token"]) ?: return@route error("FAILED", "다시 로그인해 주세요.")
            }
            issueToken(manager)
        }
        route("GET manager/partner/checkMetaData", auth = false) { ok("version" to mapOf("agentAppMinVersion" to agentAppMinVersion)) }
        route("GET manager/partner/getUser") { ok("managerType" to "PARTNER", "partner" to partner) }
        route("GET manager/partner/getInfo") { ok("needChangePassword" to false, "passwordRenewalStatus" to "UNNECESSARY") }
        route("GET common/getLoginAgreements") { ok("agreements" to loginAgreements) }
        route("GET common/getSystemStatus") {
            ok("systemStatuses" to listOf(mapOf("level" to "OK", "serviceType" to "MCASH", "detailMap" to emptyMap<String, String>())))
        }
        route("POST common/addDevice") { ok() }
        server.createContext("/") { exchange -> handle(exchange) }
    }

    /** Adds or replaces the answer to "METHOD path" (path without the leading slash). */
    fun route(key: String, auth: Boolean = true, handler: (Request) -> Any?) {
        routes[key] = { req -> if (auth && req.manager == null) throw Unauthorized() else handler(req) }
    }

    fun start(): ManagerBackend = apply { server.start() }

    override fun close() = server.stop(0)

    fun ok(vararg fields: Pair<String, Any?>): Map<String, Any?> = mapOf("success" to true) + fields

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

        private fun parseQuery(query: String): Map<String, String> = query.split('&').filter { it.contains('=') }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    }
}
