/*
 * Publishes a McashBalanceChangedEvent.Other for a cash entry push. The entry type and description
 * are required. An unusable main category is not treated as an error and is replaced by ETC.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm.handler

import com.melvarel.managerapp.v3.base.ServiceScope
import com.melvarel.managerapp.v3.common.model.event.McashBalanceChangedEvent
import com.melvarel.managerapp.v3.common.service.android.fcm.MessageHandler
import net.fenvinex.android.network.lastmile.common.model.McashEntryTypeDto
import net.fenvinex.android.network.lastmile.common.model.McashMainCategoryDto

@ServiceScope
class McashEntryHandler(
  private val publishEvent: (event: Any) -> Unit
) : MessageHandler {
  override fun handle(data: Map<String, String>, sentTime: Long) {
    // getValue throws for a missing key and valueOf throws for an unknown name. Both are reported
    // with the same "is null" message, with the original as the cause.
    val entryType = try {
      McashEntryTypeDto.valueOf(data.getValue("entryType"))
    } catch (e: Exception) {
      throw IllegalArgumentException("entryType is null", e)
    }
    val mainCategory = try {
      // This throw is caught by the catch just below, so a missing mainCategory also ends as ETC
      // rather than failing.
      val name = data["mainCategory"] ?: throw IllegalArgumentException("mainCategory is null")
      McashMainCategoryDto.valueOf(name)
    } catch (e: Exception) {
      McashMainCategoryDto.ETC
    }
    val description = data["description"] ?: throw IllegalArgumentException("description is null")

    publishEvent(
      McashBalanceChangedEvent.Other(
        entryType = entryType,
        mainCategory = mainCategory,
        description = description,
        sentTime = sentTime
      )
    )
  }
}
