/*
 * On every call, builds a LayoutInflater from the context of the given
 * PickUpAdjustmentHistoryView.
 */
package com.melvarel.managerapp.v3.component.orderdetail

import android.view.LayoutInflater

internal class LayoutInflaterProvider(private val view: PickUpAdjustmentHistoryView) : Function0<LayoutInflater> {
    override fun invoke(): LayoutInflater {
        return LayoutInflater.from(view.context)
    }
}
