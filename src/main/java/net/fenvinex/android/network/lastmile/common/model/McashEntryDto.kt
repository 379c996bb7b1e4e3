/*
 * Models one mcash ledger entry for Moshi: each property reads the JSON key of the same name, and
 * every field is nullable, so any of them may be absent. Category, type and status map onto the
 * enums declared alongside.
 */
package net.fenvinex.android.network.lastmile.common.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.util.Date

data class McashEntryDto(
  @Json(name = "id") val id: String?,
  @Json(name = "mainCategory") val mainCategory: McashMainCategoryDto?,
  @Json(name = "entryType") val entryType: McashEntryTypeDto?, // 입금, 출금 타입
  @Json(name = "description") val description: String?,
  @Json(name = "amount") val amount: MoneyDto?,
  @Json(name = "withholdingTax") val withholdingTax: MoneyDto?,
  @Json(name = "referenceNumber") val referenceNumber: String?,
  @Json(name = "status") val status: McashEntryStatusDto?, // 처리중, 보류중, 처리지연, 완료
  @Json(name = "applicantName") val applicantName: String?,
  @Json(name = "correspondingName") val correspondingName: String?,
  @Json(name = "requesterUsername") val requesterUsername: String?,
  @Json(name = "createdAt") val createdAt: Date?
) : Serializable {
  /**
   * Shows only the simple class name and the id, e.g. McashEntryDto(42), so amounts, names and
   * other fields never appear; a null id prints as null.
   */
  override fun toString(): String = "${McashEntryDto::class.java.simpleName}(${this.id})"
}
