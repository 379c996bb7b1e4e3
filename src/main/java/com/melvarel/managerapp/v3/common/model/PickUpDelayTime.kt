/*
 * Defines fixed pick-up delay steps, each with an integer value. findApproximateValue rounds any
 * value up to the nearest step, using a list sorted lazily by value.
 */
package com.melvarel.managerapp.v3.common.model

import kotlin.jvm.JvmStatic

enum class PickUpDelayTime(
    val value: Int
) {
    OFF(0),
    AT_LEAST_10(10),
    AT_LEAST_15(15),
    AT_LEAST_20(20),
    AT_LEAST_25(25),
    AT_LEAST_30(30),
    AT_LEAST_35(35),
    AT_LEAST_40(40),
    AT_LEAST_50(50),
    AT_LEAST_60(60),
    AT_LEAST_70(70),
    AT_LEAST_80(80),
    AT_LEAST_90(90),
    NOT_AVAILABLE(999);

    companion object {
        @JvmStatic
        val sortedValues: List<PickUpDelayTime> by lazy {
            // Sorting by value keeps the lookup correct even if the constants are declared out of
            // order; the 999 of NOT_AVAILABLE puts it last.
            values().toList().sortedWith { a, b -> a.value - b.value }
        }

        // Smallest delay not below the given value, NOT_AVAILABLE if none fits
        @JvmStatic
        fun findApproximateValue(value: Int): PickUpDelayTime {
            // For example, 12 gives AT_LEAST_15, 0 or a negative value gives OFF, and 1000 gives
            // NOT_AVAILABLE.
            return sortedValues.find { value <= it.value } ?: NOT_AVAILABLE
        }
    }
}
