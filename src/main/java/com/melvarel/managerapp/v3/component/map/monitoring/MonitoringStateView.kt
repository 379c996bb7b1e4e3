/*
 * Builds the screen component behind MonitoringFragment. It picks the map implementation and
 * assembles the StateView that renders MonitoringState into the binding. Each part is built lazily
 * on first use and then reused. storeLazy is fetched from ViewModelProvider on every access, which
 * hands back the same MapMonitoringViewModel as long as the fragment's ViewModelStore lives.
 */
package com.melvarel.managerapp.v3.component.map.monitoring

import net.fenvinex.android.architecture.redux.BaseReduxStateView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.MapForMonitoringBinding
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import com.melvarel.managerapp.v3.common.model.MapType
import com.melvarel.managerapp.v3.component.map.AgentListMapDaumImpl
import com.melvarel.managerapp.v3.component.map.AgentListMapNaverImpl
import com.melvarel.managerapp.v3.component.map.MapContract
import com.melvarel.managerapp.R
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface MonitoringStateView : ScreenComponent<MonitoringState> {

    val map: MapContract


    private class MonitoringStateViewImpl(
        fragment: MonitoringFragment,
        private val binding: MapForMonitoringBinding
    ) :
        ScreenComponent.FragmentScreenComponentImpl<MonitoringState>(
            fragment,
            DialogManager.create(fragment.activity as AppCompatActivity),
            (fragment.requireActivity().application as ManagerApplication).component
        ), MonitoringStateView {

        private val viewHolderLazy by lazy { MonitoringView(contextDelegate) }
        /**
         * If both providers are enabled, the user's saved map type decides. If exactly one is
         * enabled, that one is used. If neither is enabled, Naver is the fallback. For example,
         * with Naver off and Daum on, the preference is ignored and Daum is created.
         */
        override val map: MapContract by lazy {
            val config = remoteConfig
            when {
                config.isNaverMapEnabled() && config.isDaumMapEnabled() -> when (appPreferences.mapType) {
                    MapType.NAVER -> createNaverMap()
                    MapType.DAUM -> createDaumMap()
                }
                config.isNaverMapEnabled() && !config.isDaumMapEnabled() -> createNaverMap()
                !config.isNaverMapEnabled() && config.isDaumMapEnabled() -> createDaumMap()
                else -> createNaverMap()
            }
        }
        
        /**
         * Created once, so the store getter always returns the same StateView, which already holds
         * the chosen map and the fragment's store.
         */
        private val stateViewLazy by lazy {
            StateView(
                contextDelegate,
                preferenceStore,
                progressDialogManager,
                dispatcher,
                accountRepository,
                storeLazy,
                viewHolderLazy,
                map,
                binding
            )
        }

        /**
         * Daum receives a lambda that reads binding.mapFrame when it is called. Naver instead
         * receives the fragment manager and the R.id.mapFrame container id.
         */
        private fun createDaumMap() =
            AgentListMapDaumImpl(
                contextDelegate.requireContext(),
                accountRepository,
                { binding.mapFrame })

        private fun createNaverMap() =
            AgentListMapNaverImpl(
                contextDelegate.requireContext(),
                accountRepository,
                contextDelegate.fragmentManager, R.id.mapFrame
            )

        override val store: BaseReduxStateView<MonitoringState>
            get() = stateViewLazy

        override val storeLazy: StoreCore<GlobalState<MonitoringState>>
            get() = ViewModelProvider(fragment, viewModelFactory).get(MapMonitoringViewModel::class.java)
    }


    /**
     * The only way to get an instance, since the implementation class is private.
     */
    companion object MonitoringStateViewFactory {
        fun create(
            fragment: MonitoringFragment,
            binding: MapForMonitoringBinding
        ): MonitoringStateView = MonitoringStateViewImpl(fragment, binding)
    }
}
