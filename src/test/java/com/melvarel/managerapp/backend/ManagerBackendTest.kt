package com.melvarel.managerapp.backend

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

/** The stand-in backend's own rules: assigning, transferring, paging and refusing change or read its data for real. */
class ManagerBackendTest {
    private val backend = ManagerBackend().start()
    private val token = backend.login("manager", "manager1234!")

    @After
    fun close() = backend.close()

    private fun post(path: String, body: String): String {
        val connection = URL(backend.url + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.inputStream.readBytes().toString(Charsets.UTF_8)
    }

    @Test
    fun assigningMovesTheOrderAndTheCounts() {
        post("manager/order/assignAgent", """{"orderId":1001,"agentId":102}""")
        assertEquals("ASSIGNED", backend.orders[0]["status"])
        assertEquals(3, backend.agents[1]["currentOrdersCount"])
        assertTrue(post("manager/order/assignAgent", """{"orderId":1002,"agentId":104}""").contains("AGENT_LEAVE_OF_ABSENCE"))
    }

    @Test
    fun transferMovesMcash() {
        post("manager/payment/transferMcash", """{"amount":{"amount":10000,"currency":"KRW"},"password":"manager1234!","toAgentId":102}""")
        assertEquals(490000.0, backend.mcash(backend.partner), 0.0)
        assertEquals(22000.0, backend.mcash(backend.agents[1]), 0.0)
    }

    @Test
    fun pagingPagesAndWrongPasswordsAreRefused() {
        val page = post("manager/order/findMonitoringAndSalesOrders", """{"page":2,"size":5}""")
        assertTrue(page.contains(""""hasNext":false""") && page.contains(""""totalPages":3"""))
        assertTrue(post("manager/partner/changePassword", """{"currentPassword":"no","newPassword":"x"}""").contains("PASSWORD_INCORRECT"))
    }
}
