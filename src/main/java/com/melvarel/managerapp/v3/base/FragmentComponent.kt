package com.melvarel.managerapp.v3.base

import androidx.fragment.app.Fragment
import net.fenvinex.android.lastmile.common.base.FragmentDialogController
import net.fenvinex.android.lastmile.common.base.ViewHost
import net.fenvinex.android.lastmile.common.common.service.DialogManager

interface FragmentComponent : ViewHost, ApplicationComponent {

    val screenComponent: ErrorHandler

    class FragmentComponentImpl(
        fragment: Fragment,
        dialogManager: DialogManager,
        applicationInject: ApplicationComponent
    ) : FragmentDialogController(fragment, dialogManager),
        FragmentComponent,
        ApplicationComponent by applicationInject {

        override val screenComponent: ErrorHandler by lazy {
            ErrorHandler.create(
                context,
                dialogManager,
                dispatcher,
                sessionService
            )
        }
    }
}
