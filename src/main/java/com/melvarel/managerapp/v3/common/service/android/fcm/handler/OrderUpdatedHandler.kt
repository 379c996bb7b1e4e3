/*
 * Parses an order-update push message into an OrderUpdatedEvent and passes it to publishEvent. The
 * order is decoded with the injected Moshi, a modifiedBy value must be present, and the changed
 * fields are decoded from a JSON list. Any failure surfaces as IllegalArgumentException before
 * anything is published.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm.handler

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.melvarel.managerapp.v3.base.ServiceScope
import com.melvarel.managerapp.v3.common.model.event.OrderUpdatedEvent
import com.melvarel.managerapp.v3.common.service.android.fcm.MessageHandler
import net.fenvinex.android.network.lastmile.common.model.ModifiableOrderFieldDto
import net.fenvinex.android.network.lastmile.common.model.OrderDto

/**
 * 주문의 정보가 변경됨.
 *
 * 변경된 필드 목록이 비어 있으면 ETC 로 간주한다.
 */
@ServiceScope
class OrderUpdatedHandler(
    private val moshi: Moshi,
    private val publishEvent: (Any) -> Unit
) : MessageHandler {

    override fun handle(data: Map<String, String>, timestamp: Long) {
        // Decoding errors are rewrapped so callers only see IllegalArgumentException. A successful
        // decode that yields null is rejected separately just below.
        val order = try {
            data.getObject("order", moshi, OrderDto::class.java)
        } catch (e: Exception) {
            throw IllegalArgumentException(e)
        }
        requireNotNull(order) { "Order is null" }

        val modifiedBy = data.getLong("modifiedBy")
            ?: throw IllegalArgumentException("modifiedBy is null")

        val updatedOrderFields = try {
            val type = Types.newParameterizedType(List::class.java, ModifiableOrderFieldDto::class.java)
            val adapter = moshi.adapter<List<ModifiableOrderFieldDto>>(type)
            // getValue throws when the key is absent, and the catch turns that into
            // IllegalArgumentException. toSet drops duplicate entries, so a list of [A, A] becomes
            // {A}.
            requireNotNull(adapter.fromJson(data.getValue("updatedOrderFields"))).toSet()
                .takeIf { it.isNotEmpty() } ?: setOf(ModifiableOrderFieldDto.ETC)
        } catch (e: Exception) {
            throw IllegalArgumentException(e)
        }

        publishEvent(
            OrderUpdatedEvent(
                order = order,
                updatedFields = updatedOrderFields,
                sentTime = timestamp
            )
        )
    }

    companion object
}
