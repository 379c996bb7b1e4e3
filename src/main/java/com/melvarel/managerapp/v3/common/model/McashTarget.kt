/*
 * Pairs a numeric id with a name in a Serializable data class.
 */
package com.melvarel.managerapp.v3.common.model

import java.io.Serializable

data class McashTarget(
    val id: Long,
    val name: String
) : Serializable
