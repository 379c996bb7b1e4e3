/*
 * Extends the base map state view with monitoring-specific behaviour. On ON_CREATE it wires the
 * agent list and partner buttons. From construction onward it watches state so that it can centre
 * the camera while the map is still uninitialized. The agent list button opens the agent selector
 * with REQ_SELECT_AGENT. MonitoringFragment.onActivityResult reads that result.
 */
package com.melvarel.managerapp.v3.component.map.monitoring

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.ui.binding.MapForMonitoringBinding
import app.ui.component.DebouncedClickListener
import com.melvarel.managerapp.v3.base.ManagementClickEventBase
import com.melvarel.managerapp.v3.base.NavigationRoute
import com.melvarel.managerapp.v3.common.service.AccountRepository
import com.melvarel.managerapp.v3.component.map.BaseMapStateView
import com.melvarel.managerapp.v3.component.map.MapContract
import com.melvarel.managerapp.v3.component.map.BaseMapState
import net.fenvinex.android.architecture.redux.core.ContextDelegate
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager

class StateView(
    contextDelegate: ContextDelegate,
    stringProvider: StringProvider,
    progressDialogManager: ProgressDialogManager,
    toaster: ToastManager,
    accountManager: AccountRepository,
    viewModel: StoreCore<GlobalState<MonitoringState>>,
    viewHolder: MonitoringView,
    map: MapContract,
    private val binding: MapForMonitoringBinding
) : BaseMapStateView<MonitoringState>(
    "MapMonitoringSV",
    contextDelegate,
    stringProvider,
    progressDialogManager,
    toaster,
    accountManager,
    viewModel,
    viewHolder,
    map
) {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate() {
        super.onCreate()

        binding.agentListButton.setOnClickListener(DebouncedClickListener {
            dispatch(NavigationRoute.AgentSelector(REQ_SELECT_AGENT))
            ManagementClickEventBase.ManagementClickEvent.send()
            true
        })

        // Resets the selected marker, removes every marker from the map, and sends the map click
        // event.
        binding.partnerButton.setOnClickListener {
            updateSelectedMarker()
            map.clearMarkers()
            ManagementClickEventBase.ManagementMapClickEvent.send()
        }
    }

    /**
     * The predicate treats a change as relevant when either state is null, when MapStateProperty
     * differs, or when the partner location of Valid content differs. Content that is not Valid
     * counts as having no location, so a change from loading to Valid content with a location
     * fires the handler.
     */
    init {
        // Move the camera to the partner location while the map is still uninitialized
        observeChanges({ prev, curr ->
            prev == null || curr == null || MapStateProperty.get(prev.subState) != MapStateProperty.get(curr.subState) ||
                (prev.subState.content as? MonitoringState.Content.Valid)?.partnerLocation !=
                (curr.subState.content as? MonitoringState.Content.Valid)?.partnerLocation
        }) { _, global ->
            val curr = global?.subState ?: return@observeChanges
            // moveCamera can get null when the content is not Valid; once the map leaves
            // Uninitialized, later changes no longer move the camera.
            if (curr.mapState is BaseMapState.MapState.Uninitialized) {
                map.moveCamera((curr.content as? MonitoringState.Content.Valid)?.partnerLocation)
            }
        }
    }

    companion object {
        /**
         * MonitoringFragment.onActivityResult matches on this code to pick up the selected agent
         * id.
         */
        const val REQ_SELECT_AGENT = 4000
    }
}
