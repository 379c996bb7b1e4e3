package net.fenvinex.android.lastmile.common.base

import androidx.appcompat.app.AppCompatActivity
import net.fenvinex.android.lastmile.common.common.service.DialogManager
import net.fenvinex.android.lastmile.common.common.service.ProgressDialogManager
import net.fenvinex.android.lastmile.common.common.service.ToastManager
import net.fenvinex.android.lastmile.common.common.service.ToastMessenger

class ServiceFactory {

    fun createDialogManager(activity: AppCompatActivity): DialogManager {
        return DialogManager.create(activity)
    }

    fun createProgressDialogManager(activity: AppCompatActivity): ProgressDialogManager {
        return ProgressDialogManager.createForActivity(activity)
    }

    fun createMessageDisplay(activity: AppCompatActivity): ToastManager {
        return ToastMessenger { activity }
    }

}
