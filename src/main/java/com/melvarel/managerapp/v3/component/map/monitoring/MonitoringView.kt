package com.melvarel.managerapp.v3.component.map.monitoring

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.component.map.MapScreenViews
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.component.widget.view.ConnectivityIndicator

class MonitoringView(contextDelegate: ContextDelegate) : MapScreenViews {
    private val containerView by lazy { requireNotNull(contextDelegate.containerView) }
    override val sheetContainer by lazy { containerView.findViewById<View>(R.id.bottomSheet) as ViewGroup }
    override val orderList by lazy { containerView.findViewById<View>(R.id.indoorFloorList) as RecyclerView }
    override val agentList by lazy { containerView.findViewById<View>(R.id.orderList) as RecyclerView }
    override val titleText by lazy { containerView.findViewById<View>(R.id.agentNameText) as TextView }
    override val subtitleText by lazy { containerView.findViewById<View>(R.id.pickedUpCountText) as TextView }
    override val progressView by lazy { containerView.findViewById<View>(R.id.backButton) as View }
    override val emptyView by lazy { containerView.findViewById<View>(R.id.phoneCallButton) as View }
    override val messageText by lazy { containerView.findViewById<View>(R.id.descText) as TextView }
    override val coordinator by lazy { containerView.findViewById<View>(R.id.rootLayout) as CoordinatorLayout }
    override val dividerView by lazy { containerView.findViewById<View>(R.id.orderListHeaderDivider) as View }
    override val headerContainer by lazy { containerView.findViewById<View>(R.id.mapErrorFrame) as ViewGroup }
    override val timeText by lazy { containerView.findViewById<View>(R.id.mapErrorText) as TextView }
    override val logoImage by lazy { containerView.findViewById<View>(R.id.detailArrowIcon) as ImageView }
    override val bottomBar by lazy { containerView.findViewById<View>(R.id.connIndicator) as ConnectivityIndicator }
    override val iconImage by lazy { containerView.findViewById<View>(R.id.agentStatusIcon) as ImageView }
    override val filterContainer by lazy { containerView.findViewById<View>(R.id.agentOrdersFrame) as ViewGroup }
    override val countText by lazy { containerView.findViewById<View>(R.id.assignedCountText) as TextView }
    override val mapContainer by lazy { containerView.findViewById<View>(R.id.indoorFloorListFrame) as ViewGroup }
    private val mapFrame by lazy { containerView.findViewById<View>(R.id.mapFrame) as ViewGroup }
    private val agentDetail by lazy { containerView.findViewById<View>(R.id.agentDetail) as ViewGroup }
}
