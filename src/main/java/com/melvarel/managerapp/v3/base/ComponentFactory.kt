/*
 * Dagger module that builds an ErrorHandler from the activity and the dialog, toast and account
 * services found in the graph.
 */
package com.melvarel.managerapp.v3.base

import androidx.appcompat.app.AppCompatActivity
import com.melvarel.managerapp.v3.common.service.AccountRepository
import dagger.Module
import dagger.Provides
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ToastManager

@Module
class ComponentFactory {
    /**
     * Has no scope annotation, so every injection point gets a fresh ErrorHandler from
     * ErrorHandler.create.
     */
    @Provides
    fun createScreenComponent(
        activity: AppCompatActivity,
        dialogManager: DialogManager,
        toaster: ToastManager,
        accountManager: AccountRepository
    ): ErrorHandler {
        return ErrorHandler.create(
            activity,
            dialogManager,
            toaster,
            accountManager
        )
    }
}
