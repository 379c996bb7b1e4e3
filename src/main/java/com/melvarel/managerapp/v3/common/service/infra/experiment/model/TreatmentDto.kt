/*
 * Moshi model of one treatment value with its ratio.
 */
package com.melvarel.managerapp.v3.common.service.infra.experiment.model

import com.squareup.moshi.Json

data class TreatmentDto(
    @param:Json(name = "value") val value: String,
    @param:Json(name = "ratio") val ratio: Int
)
