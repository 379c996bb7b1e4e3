/*
 * Resolves the assign map screen's views for MapScreenViews from the container view that
 * ContextDelegate supplies. containerView is fetched once, on first use, and then cached; every
 * getter override instead calls findViewById again on each call and casts the result to the
 * expected widget type. Getters therefore work only after the delegate has a container view and
 * only if the layout holds each id with a matching type.
 */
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
    /**
     * requireNotNull throws IllegalStateException if the delegate has no container view at first
     * access; that failure is not cached, so a later access tries again.
     */
    private val containerView: View by lazy { requireNotNull(contextDelegate.containerView) }
    /**
     * The cast throws if the id is absent, because a null cannot be cast to a non-null type, or if
     * the view is not a ConnectivityIndicator.
     */
    override fun getBottomBar() = containerView.findViewById<View>(R.id.connIndicator) as ConnectivityIndicator
    override fun getCoordinator() = containerView.findViewById<View>(R.id.rootLayout) as CoordinatorLayout
    override fun getProgressView() = containerView.findViewById<View>(R.id.backButton) as View
    private val mapFrame by lazy { containerView.findViewById<View>(R.id.mapFrame) as ViewGroup }
    override fun getHeaderContainer() = containerView.findViewById<View>(R.id.mapErrorFrame) as ViewGroup
    override fun getTimeText() = containerView.findViewById<View>(R.id.mapErrorText) as TextView
    override fun getMapContainer() = containerView.findViewById<View>(R.id.indoorFloorListFrame) as ViewGroup
    override fun getOrderList() = containerView.findViewById<View>(R.id.indoorFloorList) as RecyclerView
    override fun getSheetContainer() = containerView.findViewById<View>(R.id.bottomSheet) as ViewGroup
    private val agentDetail by lazy { containerView.findViewById<View>(R.id.agentDetail) as ViewGroup }
    override fun getEmptyView() = containerView.findViewById<View>(R.id.phoneCallButton) as View
    override fun getIconImage() = containerView.findViewById<View>(R.id.agentStatusIcon) as ImageView
    override fun getTitleText() = containerView.findViewById<View>(R.id.agentNameText) as TextView
    override fun getMessageText() = containerView.findViewById<View>(R.id.descText) as TextView
    override fun getFilterContainer() = containerView.findViewById<View>(R.id.agentOrdersFrame) as ViewGroup
    override fun getCountText() = containerView.findViewById<View>(R.id.assignedCountText) as TextView
    override fun getSubtitleText() = containerView.findViewById<View>(R.id.pickedUpCountText) as TextView
    override fun getLogoImage() = containerView.findViewById<View>(R.id.detailArrowIcon) as ImageView
    override fun getDividerView() = containerView.findViewById<View>(R.id.orderListHeaderDivider) as View
    override fun getAgentList() = containerView.findViewById<View>(R.id.orderList) as RecyclerView
}
