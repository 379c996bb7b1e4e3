/*
 * Base fragment for map screens that turns the system back button into a dispatch of
 * MapAction.ResetSelection.
 */
package com.melvarel.managerapp.v3.component.map

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import net.fenvinex.android.architecture.redux.ReduxFragment

abstract class MapFragment : ReduxFragment() {

    /**
     * The callback is created enabled, so while registered it takes every back press in place of
     * the activity's default handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dispatch(MapAction.ResetSelection)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registering against viewLifecycleOwner removes the callback when the fragment's view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

}
