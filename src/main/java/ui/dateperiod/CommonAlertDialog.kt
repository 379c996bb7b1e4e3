/*
 * An AppCompatDialog that hands its message, custom view, buttons, title and key handling to an
 * AlertController built over its window. It calls installContent from onCreate. Builder collects
 * settings in AlertParams under a theme-wrapped context. create() then makes the dialog, applies
 * those params to its controller and wires the cancel, dismiss and key listeners. The companion
 * picks the alert theme from a theme attribute and falls back to a fixed style when the attribute
 * is missing.
 */
package ui.dateperiod

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import com.melvarel.managerapp.R

open class CommonAlertDialog(
        context: Context,
        themeResId: Int = resolveAlertTheme(context)
) : AppCompatDialog(context, themeResId) {
    /**
     * Created on first use, not at construction. It needs a non-null window, otherwise
     * requireNotNull throws. Builder.create reaches it through params.apply before the dialog is
     * shown.
     */
    private val controller: AlertController by lazy {
        AlertController(this.context, this, requireNotNull(window))
    }

    open fun setMessage(message: CharSequence?) {
        controller.setMessage(message)
    }

    open fun setCustomView(view: View) {
        controller.setCustomView(view)
    }

    open fun getButton(whichButton: Int): Button? {
        return controller.getButton(whichButton)
    }

    open fun setButton(
        whichButton: Int,
        text: CharSequence,
        listener: ((dialog: DialogInterface, which: Int) -> Unit)?
    ) {
        controller.setButton(whichButton, text, listener)
    }

    fun setButtonEnabled(whichButton: Int, enabled: Boolean) {
        controller.setButtonEnabled(whichButton, enabled)
    }

    /**
     * installContent runs after super.onCreate, so the controller fills a window the dialog has
     * already set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller.installContent()
    }

    /**
     * The controller sees each key first; the default dialog handling runs only when the
     * controller returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return controller.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return controller.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event)
    }

    /**
     * Only the controller gets the resource id here; unlike the CharSequence overload,
     * super.setTitle is not called.
     */
    override fun setTitle(titleId: Int) {
        controller.requestToSetTitle(titleId)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        controller.requestToSetTitle(title)
    }

    class Builder @JvmOverloads constructor(
            context: Context,
            private val themeResId: Int = resolveAlertTheme(context)
    ) {
        /**
         * Params hold a context wrapped in the alert theme, so the strings and views built through
         * this Builder resolve against that theme.
         */
        private val params = AlertController.AlertParams(ContextThemeWrapper(context, themeResId))

        /**
         * Returns the themed wrapper, not the context passed to the constructor.
         */
        val context: Context get() = params.context

        fun setTitle(title: CharSequence?): Builder = apply {
            params.title = title
        }

        fun setTitle(@StringRes titleId: Int): Builder = apply {
            params.title = context.getString(titleId)
        }

        fun setMessage(message: CharSequence?): Builder = apply {
            params.message = message
        }

        fun setMessage(@StringRes messageId: Int): Builder = apply {
            params.message = context.getString(messageId)
        }

        fun setMessage(@StringRes messageId: Int, vararg args: Any?): Builder = apply {
            params.message = context.getString(messageId, *args)
        }

        fun setView(view: View?): Builder = apply {
            params.view = view
        }

        fun setCustomView(view: View?): Builder = apply {
            params.customView = view
        }

        fun setPositiveButton(
                text: CharSequence?,
                listener: ((dialog: DialogInterface, which: Int) -> Unit)?
        ): Builder = apply {
            // A null text clears any earlier positive button; the resource-id overload below
            // always sets one.
            params.positiveButton = if (text == null) null else AlertController.ButtonParams(text, listener)
        }

        fun setPositiveButton(
                @StringRes textId: Int,
                listener: ((dialog: DialogInterface, which: Int) -> Unit)? = null
        ): Builder = apply {
            params.positiveButton = AlertController.ButtonParams(context.getString(textId), listener)
        }

        fun setNegativeButton(
                text: CharSequence?,
                listener: ((dialog: DialogInterface, which: Int) -> Unit)?
        ): Builder = apply {
            params.negativeButton = if (text == null) null else AlertController.ButtonParams(text, listener)
        }

        fun setNegativeButton(
                @StringRes textId: Int,
                listener: ((dialog: DialogInterface, which: Int) -> Unit)? = null
        ): Builder = apply {
            params.negativeButton = AlertController.ButtonParams(context.getString(textId), listener)
        }

        fun setNeutralButton(
                text: CharSequence?,
                listener: ((dialog: DialogInterface, which: Int) -> Unit)?
        ): Builder = apply {
            params.neutralButton = if (text == null) null else AlertController.ButtonParams(text, listener)
        }

        fun setNeutralButton(
                @StringRes textId: Int,
                listener: ((dialog: DialogInterface, which: Int) -> Unit)? = null
        ): Builder = apply {
            params.neutralButton = AlertController.ButtonParams(context.getString(textId), listener)
        }

        fun setSingleChoiceItems(
                items: Array<CharSequence>,
                checkedItem: Int,
                listener: (dialog: DialogInterface, which: Int) -> Unit
        ): Builder = apply {
            // The listener is stored in ListParams, and the SingleChoice mode keeps the dialog
            // open after a click (see ListItemClickListener).
            params.listParams = AlertController.ListParams(
                items,
                listener = listener,
                choiceMode = AlertController.ChoiceMode.SingleChoice(checkedItem)
            )
        }

        fun setMultiChoiceItems(
                items: Array<CharSequence>,
                checkedItems: Array<Boolean>,
                listener: (dialog: DialogInterface, which: Int, isChecked: Boolean) -> Unit
        ): Builder = apply {
            // Here the listener lives in the MultiChoice mode rather than ListParams. The
            // checkedItems array passed in is updated in place as items are toggled.
            params.listParams = AlertController.ListParams(
                items,
                choiceMode = AlertController.ChoiceMode.MultiChoice(checkedItems, listener)
            )
        }

        fun setCancelable(cancelable: Boolean): Builder = apply {
            params.cancelable = cancelable
        }

        fun setOnCancelListener(listener: ((DialogInterface) -> Unit)?): Builder = apply {
            params.onCancelListener = listener
        }

        /**
         * Returns the dialog without showing it, and a new dialog is built on each call from the
         * same params.
         */
        fun create(): CommonAlertDialog {
            // params.context is already theme-wrapped, and themeResId is passed again, so both
            // layers use the same theme.
            val dialog = CommonAlertDialog(params.context, themeResId)
            params.apply(dialog.controller)
            dialog.setCancelable(params.cancelable)
            // A cancelable dialog also cancels on an outside touch; when not cancelable, the
            // outside-touch setting is left at the dialog's default.
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true)
            }

            // A null lambda maps to a null listener, which clears any cancel listener on the
            // dialog.
            dialog.setOnCancelListener(params.onCancelListener?.let(::CancelListener))
            dialog.setOnDismissListener(params.onDismissListener?.let(::DismissListener))

            // Unlike cancel and dismiss, a key listener is only set when one was given.
            params.onKeyListener?.let { dialog.setOnKeyListener(KeyListener(it)) }

            return dialog
        }
    }

    companion object {
        fun resolveAlertTheme(context: Context): Int {
            val typedValue = TypedValue()
            // The attribute is resolved with references followed, so a theme that points it at a
            // style yields that style's resource id.
            return if (context.theme.resolveAttribute(R.attr.vroongAlertDialogTheme, typedValue, true)) {
                typedValue.resourceId
            } else {
                R.style.Theme_CommonVroong_AlertDialog
            }
        }

        /**
         * Views inflated with this inflater use the same alert theme as the dialog, which suits
         * views passed to setCustomView.
         */
        fun createInflater(context: Context): LayoutInflater {
            return LayoutInflater.from(createDialogContext(context))
        }

        fun createDialogContext(context: Context): Context {
            val themeResId = resolveAlertTheme(context)
            return ContextThemeWrapper(context, themeResId)
        }

        /**
         * Inline builder shortcut: it runs configure on a default-themed Builder and returns the
         * created, unshown dialog.
         */
        inline fun build(
                context: Context,
                configure: Builder.() -> Unit
        ): CommonAlertDialog {
            return Builder(context).apply(configure).create()
        }
    }
}
