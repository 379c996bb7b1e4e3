/*
 * Shows an activity's dialogs one at a time and keeps later requests in a tag-keyed queue until
 * the visible one is dismissed. showDialog wraps the dialog, gives untagged ones a generated tag
 * and hands it to DialogQueue. Each shown dialog's dismiss listener then pulls up the next pending
 * one. Tags deduplicate requests, and replace puts a request first while pushing the visible
 * dialog back into the queue. On activity destroy the queue is dropped and the visible dialog
 * dismissed.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import net.fenvinex.android.architecture.core.Logger

interface DialogManager {
    companion object DialogManagerFactory {
        fun create(activity: AppCompatActivity): DialogManager {
            return Impl(activity)
        }
    }

    fun showDialog(
        dialog: Dialog,
        dismissListener: (() -> Unit)? = null,
        tag: String? = null,
        replace: Boolean = false
    )

    fun dismissByTag(tag: String)

    private class Impl(private val activity: AppCompatActivity) : DialogManager {
        // The queue is only built on first use.
        private val queue: DialogQueue by lazy { DialogQueue(activity) }
        private var dialogCounter = 0

        // On destroy the queue is cleared, and the observer removes itself so it is not called
        // again.
        private val lifecycleObserver = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                dismissAll()
                activity.lifecycle.removeObserver(this)
            }
        }

        init {
            activity.lifecycle.addObserver(lifecycleObserver)
        }

        override fun showDialog(
            dialog: Dialog,
            dismissListener: (() -> Unit)?,
            tag: String?,
            replace: Boolean
        ) {
            // The availability check runs when the dialog is about to be shown, not now. A dialog
            // queued before the activity starts finishing is therefore skipped once it does.
            enqueue({ !activity.isFinishing }, DialogWrapper(dialog), dismissListener, tag, replace)
        }

        override fun dismissByTag(tag: String) {
            queue.removeByTag(tag)
        }

        fun dismissAll() {
            queue.clear()
        }

        fun enqueue(
            isContextAvailable: () -> Boolean,
            dialog: DialogHandle,
            dismissListener: (() -> Unit)?,
            tag: String?,
            replace: Boolean
        ) {
            // Untagged dialogs get anonymous_dialog_1, anonymous_dialog_2 and so on, so they never
            // deduplicate each other.
            val currentTag = tag ?: "anonymous_dialog_${++dialogCounter}"
            queue.add(currentTag, isContextAvailable, dialog, dismissListener, replace)
        }

    }

    private class DialogQueue(private val activity: AppCompatActivity) {
        /**
         * mutableMapOf keeps insertion order, so dialogs show first in, first out, and removing
         * then re-adding a tag moves it to the end.
         */
        private val pending = mutableMapOf<String, DialogInfo>()
        private var current: DialogInfo? = null

        fun add(
            tag: String,
            isContextAvailable: () -> Boolean,
            dialog: DialogHandle,
            dismissListener: (() -> Unit)?,
            replace: Boolean
        ) {
            // A request for the tag already on screen is ignored, even with replace.
            if (current?.tag == tag && current?.dialog?.isShowing() == true) {
                return
            }

            val info = DialogInfo(tag, isContextAvailable, dialog, dismissListener)

            val currentInfo = current
            val existInfo = pending[tag]
            when {
                // Without replace, a tag already waiting keeps its original dialog and place, and
                // the new request is dropped.
                !replace && existInfo != null -> {
                    // skip
                }
                // The map is rebuilt so the new dialog comes first, the hidden current one second,
                // then the rest in their old order. For example, with pending B, C and A visible,
                // replacing with D gives D, A, B, C, and D shows next.
                replace -> {
                    pending.remove(tag)
                    val remainDialogs = pending.values.toList()
                    pending.clear()
                    pending[tag] = info
                    if (currentInfo?.dialog?.isShowing() == true) {
                        // hide keeps the dialog without firing its dismiss listener, so it can be
                        // shown again from the queue.
                        currentInfo.dialog.hide()
                        pending[currentInfo.tag] = currentInfo
                    }
                    current = null
                    remainDialogs.forEach { otherInfo ->
                        pending[otherInfo.tag] = otherInfo
                    }
                }
                else -> {
                    pending[tag] = info
                }
            }

            // view 업데이트
            showNextPending()
        }

        private fun tryShow(info: DialogInfo): Boolean {
            // A dialog whose context is unavailable is dropped rather than retried;
            // showNextPending moves on to the next entry.
            return if (!info.isContextAvailable() || activity.isFinishing) {
                false
            } else {
                // The listener is set before show, so dismissing this dialog clears current, runs
                // the caller's listener and then shows the next pending dialog.
                info.dialog.setOnDismissListener {
                    current = null
                    info.dismissListener?.invoke()
                    showNextPending()
                }
                info.dialog.show()
                true
            }
        }

        private fun showNextPending() {
            // Nothing new is shown while the current dialog is on screen, which is also what stops
            // add from interrupting it.
            if (current?.dialog?.isShowing() == true) return

            // Entries are removed from the front until one shows, so at most one dialog is current
            // after the loop.
            while (pending.size > 0) {
                val info = pending.values.firstOrNull() ?: continue
                pending.remove(info.tag)
                if (tryShow(info)) {
                    current = info
                    break
                }
            }
        }

        fun clear() {
            pending.clear()
            // Only a showing current dialog is dismissed. A failure while dismissing is recorded
            // rather than thrown, and current is still cleared.
            current?.takeIf { it.dialog.isShowing() }?.let {
                try {
                    it.dialog.dismiss()
                } catch (e: Exception) {
                    Logger.recordFatal(e)
                }
                current = null
            }
        }

        fun removeByTag(tag: String) {
            // A tag that is neither pending nor showing leaves everything unchanged.
            pending.remove(tag)
            current?.takeIf { it.tag == tag && it.dialog.isShowing() }?.let {
                try {
                    it.dialog.dismiss()
                } catch (e: Exception) {
                    Logger.recordFatal(e)
                }
                current = null
            }
        }

        private data class DialogInfo(
            val tag: String,
            val isContextAvailable: () -> Boolean,
            val dialog: DialogHandle,
            val dismissListener: (() -> Unit)?
        )
    }

    /**
     * Lets the queue drive dialogs through a small interface; DialogWrapper passes each call
     * straight to the platform Dialog.
     */
    private interface DialogHandle {
        fun isShowing(): Boolean
        fun show()
        fun setOnDismissListener(listener: (DialogInterface) -> Unit)
        fun hide()
        fun dismiss()
    }

    private class DialogWrapper(private val dialog: Dialog) : DialogHandle {
        override fun isShowing(): Boolean = dialog.isShowing
        override fun show() = dialog.show()
        override fun setOnDismissListener(listener: (DialogInterface) -> Unit) {
            dialog.setOnDismissListener(listener)
        }
        override fun hide() = dialog.hide()
        override fun dismiss() = dialog.dismiss()
    }
}
