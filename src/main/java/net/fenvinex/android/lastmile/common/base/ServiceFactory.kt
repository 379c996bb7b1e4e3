/*
 * Dagger module that builds the per-activity UI services for dialogs, progress dialogs and toasts
 * from the injected AppCompatActivity.
 */
package net.fenvinex.android.lastmile.common.base

import androidx.appcompat.app.AppCompatActivity
import dagger.Module
import dagger.Provides
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.lastmile.common.common.service.ToastMessenger

@Module
class ServiceFactory {

    @Provides
    fun createDialogManager(activity: AppCompatActivity): DialogManager {
        return DialogManager.create(activity)
    }

    @Provides
    fun createProgressDialogManager(activity: AppCompatActivity): ProgressDialogManager {
        return ProgressDialogManager.createForActivity(activity)
    }

    @Provides
    fun createMessageDisplay(activity: AppCompatActivity): ToastManager {
        // ToastMessenger receives a lambda that returns the activity, not the activity itself.
        // None of these methods has a scope annotation, so Dagger calls them again for each
        // injection.
        return ToastMessenger { activity }
    }

}
