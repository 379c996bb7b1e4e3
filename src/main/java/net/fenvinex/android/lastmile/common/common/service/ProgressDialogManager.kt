/*
 * Shows one of two progress dialogs tied to an activity or fragment lifecycle. A plain wheel is
 * used when neither title nor message is given, and a titled message dialog otherwise. Showing one
 * always hides the other. Both dialogs are built lazily from the context provider. An observer
 * added at construction dismisses them on ON_DESTROY.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.melvarel.managerapp.R
import lib.app.core.ui.widget.dialog.MessageProgressDialog
import ui.dateperiod.ProgressWheelDialog

interface ProgressDialogManager {
  fun dismissProgressDialog()
  fun showProgressDialog(title: String? = null, message: String? = null, cancelable: Boolean = false)

  companion object {
    fun createForActivity(activity: AppCompatActivity): ProgressDialogManager {
      return Impl(activity, { activity })
    }

    fun createForFragment(fragment: Fragment): ProgressDialogManager {
      // requireContext runs only when a dialog is first built, so the fragment must be attached at
      // that point.
      return Impl(fragment, fragment::requireContext)
    }
  }

  class Impl(
    private val owner: LifecycleOwner,
    private val contextProvider: () -> Context
  ) : ProgressDialogManager {
    /**
     * The positive button is labelled cancel and just dismisses the dialog; showProgressDialog
     * enables it only when cancelable is true.
     */
    private val progressDialog: MessageProgressDialog by lazy {
      MessageProgressDialog(contextProvider()).apply {
        isProgressIndeterminate = true
        setButton(
          DialogInterface.BUTTON_POSITIVE,
          context.getString(R.string.lastmile_common_cancel)
        ) { di, _ ->
          di.dismiss()
        }
      }
    }

    private val simpleDialog: ProgressWheelDialog by lazy {
      ProgressWheelDialog(contextProvider())
    }

    // Dismisses the dialogs and detaches itself once the owner is destroyed.
    private val lifecycleObserver = object : LifecycleObserver {
      @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
      fun onDestroy() {
        dismissProgressDialog()
        owner.lifecycle.removeObserver(this)
      }
    }

    init {
      owner.lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Reading both lazy properties here builds any dialog not yet created.
     */
    override fun dismissProgressDialog() {
      progressDialog.apply { if (isShowing) dismiss() }
      simpleDialog.apply { if (isShowing) dismiss() }
    }

    override fun showProgressDialog(title: String?, message: String?, cancelable: Boolean) {
      // For example, showProgressDialog() shows the wheel, while showProgressDialog(title =
      // "Saving") shows the message dialog.
      when (title == null && message == null) {
        true -> {
          progressDialog.apply { if (isShowing) dismiss() }
          simpleDialog.apply {
            setCancelable(cancelable)
            if (!isShowing) show()
          }
        }
        false -> {
          simpleDialog.apply { if (isShowing) dismiss() }
          progressDialog.apply {
            setTitle(title)
            setMessage(message)
            // The dialog itself never cancels on back or outside taps; cancelable only decides
            // whether the cancel button is enabled.
            setCancelable(false)
            setButtonEnabled(DialogInterface.BUTTON_POSITIVE, cancelable)
            if (!isShowing) show()
          }
        }
      }
    }
  }
}
