/*
 * Converts an enforced-assignment push into an EnforcedAssignConfirmedEvent carrying the modifying
 * user, a non-empty list of simple orders and the send time. The orders JSON is first parsed as
 * entries with a full origin location. If that fails, it is parsed again as entries with only an
 * origin name. Any unrecoverable problem surfaces as an IllegalArgumentException, and nothing is
 * published in that case.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm.handler

import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.melvarel.managerapp.v3.base.ServiceScope
import com.melvarel.managerapp.v3.common.model.event.EnforcedAssignConfirmedEvent
import com.melvarel.managerapp.v3.common.service.android.fcm.MessageHandler
import java.lang.reflect.ParameterizedType
import app.settings.AddressFormat
import app.ui.AddressFormatter
import net.fenvinex.android.network.lastmile.common.model.LocationDto
import net.fenvinex.android.network.lastmile.common.model.UserDto

@ServiceScope
class EnforcedAssignmentConfirmHandler(
  private val moshi: Moshi,
  private val publishEvent: (event: Any) -> Unit
) : MessageHandler {
  companion object {
    private const val EXTRA_ORDERS = "orders"
    private const val EXTRA_MODIFIED_BY = "modifiedBy"
  }

  /**
   * Matches the payload shape whose origin is a full LocationDto, from which the display name is
   * derived.
   */
  private data class OrderIdWithLocation(@Json(name = "id") val id: Long, @Json(name = "origin") val origin: LocationDto)

  private data class OrderIdWithName(@Json(name = "id") val id: Long, @Json(name = "originName") val name: String?)

  override fun handle(data: Map<String, String>, sentTime: Long) {
    /**
     * A parse failure and a missing value both end as IllegalArgumentException, so callers see one
     * exception type.
     */
    val modifiedBy = try {
      data.getObject(EXTRA_MODIFIED_BY, moshi, UserDto::class.java)
    } catch (e: Exception) {
      throw IllegalArgumentException(e)
    } ?: throw IllegalArgumentException("modifiedBy is null")
    /**
     * Moshi needs an explicit parameterized type here, because List<OrderIdWithLocation> cannot be
     * expressed as a plain class.
     */
    val type: ParameterizedType = Types.newParameterizedType(
      List::class.java,
      OrderIdWithLocation::class.java
    )
    val orders = try {
      requireNotNull(
        moshi.adapter<List<OrderIdWithLocation>>(type).fromJson(data.getValue(EXTRA_ORDERS))
      ).map {
        EnforcedAssignConfirmedEvent.SimpleOrder(
          id = it.id,
          name = (if (!TextUtils.isEmpty(it.origin.companyName)) it.origin.companyName else AddressFormatter.formatFullAddress(
            it.origin.address, AddressFormat.OLD
          )) ?: ""
        )
      }
    } catch (e: Exception) {
      // Older payloads carry only the origin name instead of the full location
      try {
        requireNotNull(
          moshi.adapter<List<OrderIdWithName>>(
            Types.newParameterizedType(
              List::class.java,
              OrderIdWithName::class.java
            )
          ).fromJson(data.getValue(EXTRA_ORDERS))
        ).map {
          EnforcedAssignConfirmedEvent.SimpleOrder(
            id = it.id, name = it.name ?: ""
          )
        }
      } catch (ignored: Exception) {
        // The exception from the first parse attempt becomes the cause, and the fallback's own
        // exception is dropped.
        throw IllegalArgumentException("orders is null", e)
      }
    }

    /**
     * An empty JSON array parses without error but is still rejected here.
     */
    require(orders.isNotEmpty()) { "orders is empty" }

    publishEvent(
      EnforcedAssignConfirmedEvent(
        modifiedBy = modifiedBy,
        orders = orders,
        sentTime = sentTime
      )
    )
  }
}
