package com.melvarel.managerapp.v3.component.map.assign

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

class AssignViewsImpl(contextDelegate: ContextDelegate) : MapScreenViews {
    private val containerView: View by lazy { requireNotNull(contextDelegate.containerView) }
    override val connectivityIndicator by lazy { containerView.findViewById<View>(R.id.connIndicator) as ConnectivityIndicator }
    override val coordinatorLayout by lazy { containerView.findViewById<View>(R.id.rootLayout) as CoordinatorLayout }
    override val backButton by lazy { containerView.findViewById<View>(R.id.backButton) as View }
    private val mapFrame by lazy { containerView.findViewById<View>(R.id.mapFrame) as ViewGroup }
    override val mapErrorFrame by lazy { containerView.findViewById<View>(R.id.mapErrorFrame) as ViewGroup }
    override val mapErrorText by lazy { containerView.findViewById<View>(R.id.mapErrorText) as TextView }
    override val indoorFloorListFrame by lazy { containerView.findViewById<View>(R.id.indoorFloorListFrame) as ViewGroup }
    override val indoorFloorList by lazy { containerView.findViewById<View>(R.id.indoorFloorList) as RecyclerView }
    override val bottomSheet by lazy { containerView.findViewById<View>(R.id.bottomSheet) as ViewGroup }
    private val agentDetail by lazy { containerView.findViewById<View>(R.id.agentDetail) as ViewGroup }
    override val phoneCallButton by lazy { containerView.findViewById<View>(R.id.phoneCallButton) as View }
    override val agentStatusIcon by lazy { containerView.findViewById<View>(R.id.agentStatusIcon) as ImageView }
    override val agentNameText by lazy { containerView.findViewById<View>(R.id.agentNameText) as TextView }
    override val descText by lazy { containerView.findViewById<View>(R.id.descText) as TextView }
    override val agentOrdersFrame by lazy { containerView.findViewById<View>(R.id.agentOrdersFrame) as ViewGroup }
    override val assignedCountText by lazy { containerView.findViewById<View>(R.id.assignedCountText) as TextView }
    override val pickedUpCountText by lazy { containerView.findViewById<View>(R.id.pickedUpCountText) as TextView }
    override val detailArrowIcon by lazy { containerView.findViewById<View>(R.id.detailArrowIcon) as ImageView }
    override val orderListHeaderDivider by lazy { containerView.findViewById<View>(R.id.orderListHeaderDivider) as View }
    override val orderList by lazy { containerView.findViewById<View>(R.id.orderList) as RecyclerView }
}
