/*
 * Binds WeatherExtraChargeDto rows for the paged list on top of LoadMoreAdapter, with Unit as its
 * second type argument.
 */
package com.melvarel.managerapp.v3.component.weathercharge.result

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.component.LoadMoreAdapter
import kotlin.Unit
import net.fenvinex.android.network.lastmile.common.model.WeatherExtraChargeDto

class WeatherChargeAdapter : LoadMoreAdapter<WeatherExtraChargeDto, Unit>() {

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            WeatherChargeViewHolder.create(LayoutInflater.from(parent.context), parent)

    /**
     * The base binding runs first, and only WeatherChargeViewHolder holders then get
     * contents[position], so position must index the adapter's contents list.
     */
    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.bindContentViewHolder(holder, position)
        if (holder is WeatherChargeViewHolder) {
            holder.bind(contents[position])
        }
    }
}
