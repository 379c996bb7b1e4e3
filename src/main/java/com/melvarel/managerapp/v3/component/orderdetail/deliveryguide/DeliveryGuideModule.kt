/*
 * Dagger module that builds the ErrorHandler for DeliveryGuideDialogFragment from that fragment's
 * context and host activity.
 */
package com.melvarel.managerapp.v3.component.orderdetail.deliveryguide

import androidx.appcompat.app.AppCompatActivity
import com.melvarel.managerapp.v3.base.ErrorHandler
import com.melvarel.managerapp.v3.common.service.AccountRepository
import dagger.Module
import dagger.Provides
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ToastMessenger

/** What the delivery guide dialog takes from the screen that shows it. */
@Module
class DeliveryGuideModule {

    /**
     * requireContext and requireActivity throw unless the fragment is attached, and the cast
     * requires an AppCompatActivity host. The toast lambda looks up the context again at each use.
     */
    @Provides
    fun createErrorHandler(fragment: DeliveryGuideDialogFragment, accountManager: AccountRepository): ErrorHandler {
        return ErrorHandler.create(
            fragment.requireContext(),
            DialogManager.create(fragment.requireActivity() as AppCompatActivity),
            ToastMessenger { fragment.requireContext() },
            accountManager
        )
    }
}
