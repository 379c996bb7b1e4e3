/*
 * Checks that the manager API's JSON parses through the converter that ManagerInfraModule builds.
 * It covers three cases: a full order list maps into OrdersRes with its dates, money, nested agent
 * and charge items; an envelope with success false surfaces as a RemoteErrorException inside a
 * JsonDataException; and a response missing a required amount is refused. The converter is built
 * once per test instance, and every test reads through it with adapter(...).fromJson.
 */
package lastmile.manager.infra

import app.network.api.ModelAdapterInstaller
import app.network.api.RemoteErrorException
import com.squareup.moshi.JsonDataException
import net.fenvinex.android.architecture.core.MoshiFactory
import net.fenvinex.android.network.lastmile.common.model.CurrencyDto
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto
import net.fenvinex.android.network.lastmile.common.model.OrderStatusDto
import net.fenvinex.android.network.lastmile.common.model.OrdersRes
import net.fenvinex.android.network.lastmile.manager.model.GetMcashRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import java.util.Date

/** The manager API's JSON read through the Moshi the app builds for it (common adapters, then the manager ones). */
class ManagerJsonTest {
    private val module = ManagerInfraModule()
    /**
     * configureManagerAdapters receives a builder that already carries ModelAdapterInstaller, and
     * its result goes to getManagerConverterFactory; the value is then used as a Moshi in each
     * test.
     */
    private val moshi = module.getManagerConverterFactory(
        module.configureManagerAdapters(MoshiFactory.Builder(configurer = ModelAdapterInstaller)))

    @Test
    fun orderListMapsIntoOrdersRes() {
        val json = """{"success":true,"hasNext":true,"hasPrevious":false,"totalItems":21,"totalPages":3,
            "requestedAt":"2020-06-01T01:20:30.000Z",
            "orders":[{"id":11,"orderNumber":"A-11","status":"ASSIGNED","submittedAt":"2020-06-01T01:02:03Z",
              "baseCharge":{"amount":3500.0,"currency":"KRW"},
              "assignedAgent":{"id":7,"name":"김기사","agentNumber":"0007","partnerId":3,"contact":{"name":"김기사","phone1":"010-1234-5678"}},
              "extraChargeItems":[{"title":"우천","charge":{"amount":500.0,"currency":"KRW"}}],
              "origin":{"companyName":"가게"},"paymentRelayType":null,"enforcedAssignmentStatus":null}]}"""

        val res = requireNotNull(moshi.adapter(OrdersRes::class.java).fromJson(json))

        assertEquals(21, res.totalItems)
        assertEquals(3, res.totalPages)
        assertFalse(res.hasPrevious)
        // Both timestamps in the JSON are ISO instants ending in Z, so the expected Dates are
        // their epoch milliseconds in UTC; the .000 fraction of requestedAt adds nothing.
        assertEquals(Date(1590974430000L), res.requestedAt)
        val order = res.orders!!.single()
        assertEquals(11L, order.id)
        assertEquals(OrderStatusDto.ASSIGNED, order.status)
        assertEquals(Date(1590973323000L), order.submittedAt)
        // A delta of 0.0 means the amount must come back exactly as the JSON writes it.
        assertEquals(3500.0, order.baseCharge.amount, 0.0)
        assertEquals(CurrencyDto.KRW, order.baseCharge.currency)
        assertEquals("0007", order.assignedAgent.agentNumber)
        assertEquals("010-1234-5678", order.assignedAgent.contact?.phone1)
        assertEquals(500.0, order.extraChargeItems.single().charge.amount, 0.0)
        assertEquals("가게", order.origin.companyName)
        // dest is absent from the JSON, so it reads as null instead of failing the parse.
        assertNull(order.dest)
        // the agent has no external id, bank account or regions, the order no relay type: both still compare and hash
        val again = moshi.adapter(OrdersRes::class.java).fromJson(json)!!.orders!!.single()
        // The two parses give distinct objects, so these checks pass only if equals and hashCode
        // compare by value.
        assertEquals(order, again)
        assertEquals(order.hashCode(), again.hashCode())
    }

    @Test
    fun errorEnvelopeBecomesRemoteErrorException() {
        val json = """{"success":false,"error":{"errorCode":"PERMISSION_DENIED","message":"denied"}}"""
        try {
            moshi.adapter(OrdersRes::class.java).fromJson(json)
            // This line runs only if fromJson returned, which would mean the error envelope was
            // read as a plain OrdersRes.
            fail("an error envelope must not map into OrdersRes")
        } catch (e: JsonDataException) {
            // Moshi wraps what an adapter throws; NetworkErrorHandler hands the cause on to the callers
            val cause = e.cause as RemoteErrorException
            assertEquals(ErrorCodeDto.PERMISSION_DENIED, cause.error?.errorCode)
            assertEquals("denied", cause.error?.message)
        }
    }

    /**
     * Passes only if fromJson throws JsonDataException; the JSON carries mcashAmount alone, so the
     * other required amount is missing.
     */
    @Test(expected = JsonDataException::class)
    fun missingRequiredFieldIsRefused() {
        // GetMcashRes (a manager adapter) requires both amounts
        moshi.adapter(GetMcashRes::class.java).fromJson("""{"success":true,"mcashAmount":{"amount":1.0,"currency":"KRW"}}""")
    }
}
