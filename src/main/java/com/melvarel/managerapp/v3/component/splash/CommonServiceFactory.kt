/*
 * Dagger module that supplies an AppUpdater built from the host activity, the dialog and toast
 * managers, and the file provider authority string read from resources.
 */
package com.melvarel.managerapp.v3.component.splash

import androidx.appcompat.app.AppCompatActivity
import com.melvarel.managerapp.R
import dagger.Module
import dagger.Provides
import net.fenvinex.android.lastmile.common.common.service.AppUpdater
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.StringProvider
import net.fenvinex.android.lastmile.common.common.service.ToastManager

@Module
class CommonServiceFactory {
    /**
     * The return type is inferred, so Dagger binds AppUpdater; with no scope annotation, each
     * injection calls this method again.
     */
    @Provides
    fun createService(activity: AppCompatActivity, stringProvider: StringProvider, dialogManager: DialogManager, toaster: ToastManager) =
        AppUpdater(
            activity,
            stringProvider.getString(R.string.file_provider_authority),
            dialogManager,
            toaster
        )
}
