/*
 * Wires up the assign-on-map screen. The factory builds an implementation that takes its store
 * from a fragment-scoped ViewModel. The map, view holder, state view and extra handler are built
 * lazily from dependencies supplied by the base component. The store exposed to subscribers is the
 * state view, which needs both the map and the ViewModel store, so the first read of store also
 * builds the map. Effects go to the extra handler.
 */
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
    val map: MapContract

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
        (fragment.requireActivity().application as ManagerApplication).component
    ), AssignComponent {

        /**
         * Each read asks ViewModelProvider, which returns the same MapAssignViewModel for this
         * fragment while it lives. The cast to a store of AssignState is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override val storeLazy: StoreCore<GlobalState<AssignState>>
            get() = ViewModelProvider(fragment, viewModelFactory).get(MapAssignViewModel::class.java) as StoreCore<GlobalState<AssignState>>

        override val store: LifecycleSubscriberStore<GlobalState<AssignState>>
            get() = stateViewLazy

        // region Lazy Components
        // Map implementation chosen from the enabled map providers and the selected map type
        override val map: MapContract by lazy {
            // With both providers enabled, the stored mapType preference decides. With only one
            // enabled, that one is used whatever the preference says. With neither enabled, the
            // Naver map is the fallback.
            if (remoteConfig.isNaverMapEnabled() && remoteConfig.isDaumMapEnabled()) {
                when (appPreferences.mapType) {
                    MapType.NAVER -> naverMap()
                    MapType.DAUM -> daumMap()
                }
            } else if (remoteConfig.isNaverMapEnabled() && !remoteConfig.isDaumMapEnabled()) {
                naverMap()
            } else if (!remoteConfig.isNaverMapEnabled() && remoteConfig.isDaumMapEnabled()) {
                daumMap()
            } else {
                naverMap()
            }
        }
        /**
         * Built once, on the first read of store. It receives the same instance as the map
         * property, so state rendering and callers of map act on one map.
         */
        private val stateViewLazy: StateView by lazy {
            StateView(
                contextDelegate,
                preferenceStore,
                progressDialogManager,
                dispatcher,
                accountRepository,
                storeLazy,
                viewsLazy,
                map,
                binding
            )
        }

        override val effects: LifecycleStore
            get() = extraHandlerLazy

        /**
         * Shared view holder, passed only to the state view.
         */
        private val viewsLazy: AssignViewsImpl by lazy { AssignViewsImpl(contextDelegate) }

        /**
         * Built on the first read of effects, using dialogManager2 and the lifecycle provider
         * rather than the dialog manager passed to the base constructor.
         */
        private val extraHandlerLazy: ExtraHandler by lazy {
            ExtraHandler(
                contextDelegate = contextDelegate,
                stringProvider = preferenceStore,
                dialogManager = dialogManager2,
                toaster = dispatcher,
                rxLifecycleProvider = lifecycleProvider,
                accountManager = accountRepository
            )
        }
        // endregion

        private fun daumMap(): AgentListMapDaumImpl =
            AgentListMapDaumImpl(
                contextDelegate.requireContext(),
                accountRepository
            ) { binding.mapFrame }

        /**
         * The Naver map is attached to the mapFrame container by id through the fragment manager.
         * The Daum map above instead receives a lambda that supplies the mapFrame view from the
         * binding.
         */
        private fun naverMap(): AgentListMapNaverImpl =
            AgentListMapNaverImpl(
                contextDelegate.requireContext(),
                accountRepository,
                contextDelegate.fragmentManager,
                R.id.mapFrame
            )
    }
}
