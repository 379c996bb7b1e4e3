/*
 * Moshi model carrying only a treatment value, without a ratio.
 */
package com.melvarel.managerapp.v3.common.service.infra.experiment.model

import com.squareup.moshi.Json

data class TreatmentRes(
    @param:Json(name = "value") val value: String
)
