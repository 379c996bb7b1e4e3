package com.melvarel.managerapp.v3.component.map.assign

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FragmentMapForAssignBinding
import com.melvarel.managerapp.R
import com.melvarel.managerapp.v3.base.ManagerApplication
import com.melvarel.managerapp.v3.base.ScreenComponent
import com.melvarel.managerapp.v3.common.model.MapType
import com.melvarel.managerapp.v3.component.map.AgentListMapDaumImpl
import com.melvarel.managerapp.v3.component.map.AgentListMapNaverImpl
import com.melvarel.managerapp.v3.component.map.MapContract
import net.fenvinex.android.architecture.redux.GlobalState
import net.fenvinex.android.architecture.redux.core.LifecycleStore
import net.fenvinex.android.architecture.redux.core.LifecycleSubscriberStore
import net.fenvinex.android.architecture.redux.core.StoreCore
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface AssignComponent : ScreenComponent<AssignState> {
    fun getMap(): MapContract

    companion object AssignComponentFactory {

        fun create(
            fragment: AssignFragment,
            binding: FragmentMapForAssignBinding,
        ): AssignComponent = AssignComponentImpl(fragment, binding)
    }

    private class AssignComponentImpl(
        fragment: AssignFragment,
        private val binding: FragmentMapForAssignBinding
    ) : ScreenComponent.FragmentScreenComponentImpl<AssignState>(
        fragment,
        DialogManager.create(fragment.activity as AppCompatActivity),
        (fragment.requireActivity().application as ManagerApplication).applicationComponent
    ), AssignComponent {

        @Suppress("UNCHECKED_CAST")
        override fun getViewModel(): StoreCore<GlobalState<AssignState>> =
            ViewModelProvider(fragment, viewModelFactory).get(MapAssignViewModel::class.java) as StoreCore<GlobalState<AssignState>>

        override fun getMap(): MapContract = mapLazy

        override fun getStore(): LifecycleSubscriberStore<GlobalState<AssignState>> = stateViewLazy

        // region Lazy Components
        // Map implementation chosen from the enabled map providers and the selected map type
        private val mapLazy: MapContract by lazy {
            if (remoteConfig.isNaverMapEnabled && remoteConfig.isDaumMapEnabled) {
                when (mapTypeStore.getMapType()) {
                    MapType.NAVER -> naverMap()
                    MapType.DAUM -> daumMap()
                }
            } else if (remoteConfig.isNaverMapEnabled && !remoteConfig.isDaumMapEnabled) {
                naverMap()
            } else if (!remoteConfig.isNaverMapEnabled && remoteConfig.isDaumMapEnabled) {
                daumMap()
            } else {
                naverMap()
            }
        }
        private val stateViewLazy: StateView by lazy {
            StateView(
                contextDelegate,
                stringProvider,
                progressDialogManager,
                toaster,
                accountManager,
                getViewModel(),
                viewsLazy,
                getMap(),
                binding
            )
        }

        override fun getEffects(): LifecycleStore = extraHandlerLazy

        private val viewsLazy: AssignViewsImpl by lazy { AssignViewsImpl(contextDelegate) }

        private val extraHandlerLazy: ExtraHandler by lazy {
            ExtraHandler(
                contextDelegate = contextDelegate,
                stringProvider = stringProvider,
                dialogManager = dialogManager,
                toaster = toaster,
                rxLifecycleProvider = rxLifecycleProvider,
                accountManager = accountManager
            )
        }
        // endregion

        private fun daumMap(): AgentListMapDaumImpl =
            AgentListMapDaumImpl(
                contextDelegate.getContext(),
                accountManager
            ) { binding.mapFrame }

        private fun naverMap(): AgentListMapNaverImpl =
            AgentListMapNaverImpl(
                contextDelegate.getContext(),
                accountManager,
                contextDelegate.getFragmentManager(),
                R.id.mapFrame
            )
    }
}
