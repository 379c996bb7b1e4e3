package com.melvarel.managerapp.v3.component.mcash

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.melvarel.managerapp.v3.base.FragmentComponent
import com.melvarel.managerapp.v3.base.ManagerApplication
import net.fenvinex.android.lastmile.common.common.service.DialogManager

/** The component of an m-cash screen: the fragment, a dialog manager on its activity and the application's graph. */
fun Fragment.mcashScreenComponent(): FragmentComponent = FragmentComponent.FragmentComponentImpl(
    this,
    DialogManager.create(requireActivity() as AppCompatActivity),
    (requireActivity().application as ManagerApplication).component
)
