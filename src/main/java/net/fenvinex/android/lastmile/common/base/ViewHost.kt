/*
 * Gives every view host a Context, a dialog manager, a toast dispatcher and a progress dialog
 * manager on top of AppComponent2. FragmentViewHost and ActivityViewHost provide these from their
 * owner, while LazyViewHost creates the shared toast dispatcher once, on first use.
 */
package net.fenvinex.android.lastmile.common.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.lastmile.common.common.service.ToastMessenger

interface ViewHost : AppComponent2 {

    val context: Context
    val dialogManager2: DialogManager
    val dispatcher: ToastManager
    val progressDialogManager: ProgressDialogManager

    abstract class FragmentViewHost(
            protected open val fragment: Fragment,
            private val dialogManager: DialogManager
    ) : LazyViewHost() {

        override val context: Context
            get() = fragment.requireContext()

        override val dialogManager2: DialogManager
            get() = dialogManager

        override val progressDialogManager: ProgressDialogManager by lazy { ProgressDialogManager.createForFragment(fragment) }
    }

    abstract class ActivityViewHost(protected open val activity: AppCompatActivity) : LazyViewHost() {

        override val context: Context
            get() = activity

        /**
         * Created on first access and then reused for the lifetime of the host.
         */
        override val dialogManager2: DialogManager by lazy { DialogManager.create(activity) }

        override val progressDialogManager: ProgressDialogManager by lazy { ProgressDialogManager.createForActivity(activity) }
    }

    abstract class LazyViewHost : ViewHost {
        /**
         * ToastMessenger receives a lambda that reads context when it runs, rather than a Context
         * captured at construction.
         */
        private val lazyService = lazy { ToastMessenger { context } }

        override val dispatcher: ToastManager
            get() = lazyService.value
    }
}
