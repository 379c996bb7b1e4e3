/*
 * Stores the title, message, custom view and buttons in fields, and bind writes them all onto the
 * inflated layout. Each setter stores its value and then calls bind, which returns at once until
 * installContent has inflated the layout and made it the dialog's content, so setters may run
 * before or after installContent. AlertParams pushes builder values through those setters and
 * builds a ListView when a list is given.
 */
package ui.dateperiod

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.melvarel.managerapp.R

/**
 * Lays out a [CommonAlertDialog] (title, message, custom view or list, up to three buttons) and keeps what is set
 * before and after the content is installed.
 */
class AlertController(private val context: Context, val dialog: AppCompatDialog, window: Window) {
    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var customView: View? = null
    /**
     * Keyed by DialogInterface.BUTTON_POSITIVE, NEGATIVE or NEUTRAL; a second setButton for the
     * same key replaces the first.
     */
    private val buttons = mutableMapOf<Int, ButtonParams>()
    /**
     * Held apart from buttons so that a disable made before installContent, or before setButton,
     * still applies on every later bind.
     */
    private val disabledButtons = mutableSetOf<Int>()
    /**
     * Null until installContent; until then bind returns at once and getButton gives null.
     */
    private var content: View? = null

    fun setMessage(message: CharSequence?) {
        this.message = message
        bind()
    }

    fun setCustomView(view: View?) {
        customView = view
        bind()
    }

    fun getButton(whichButton: Int): Button? = content?.findViewById(buttonId(whichButton))

    fun setButton(whichButton: Int, text: CharSequence, listener: ((dialog: DialogInterface, which: Int) -> Unit)?) {
        buttons[whichButton] = ButtonParams(text, listener)
        bind()
    }

    fun setButtonEnabled(whichButton: Int, enabled: Boolean) {
        // The set keeps the choice for later binds, and the direct write covers a layout that is
        // already installed.
        if (enabled) disabledButtons -= whichButton else disabledButtons += whichButton
        getButton(whichButton)?.isEnabled = enabled
    }

    fun requestToSetTitle(titleId: Int) = requestToSetTitle(context.getString(titleId))

    fun requestToSetTitle(title: CharSequence?) {
        this.title = title
        bind()
    }

    /**
     * Binding after setContentView applies everything stored so far; another call inflates a fresh
     * layout and binds that one.
     */
    fun installContent() {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_common_alert_dialog, null, false)
        content = view
        dialog.setContentView(view)
        bind()
    }

    /**
     * Lets the message ScrollView scroll on keys; gives false when no layout is installed or the
     * event goes unused.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        content?.findViewById<ScrollView>(R.id.messageScroll)?.executeKeyEvent(event) == true

    fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean = onKeyDown(keyCode, event)

    private fun bind() {
        val view = content ?: return
        view.findViewById<TextView>(R.id.titleText).showText(title)
        view.findViewById<TextView>(R.id.messageText).showText(message)
        // showText has just set the message's visibility, so a null or empty message hides its
        // whole scroll area too.
        view.findViewById<View>(R.id.messageScroll).visibility = view.findViewById<View>(R.id.messageText).visibility
        val panel = view.findViewById<FrameLayout>(R.id.customPanel)
        // A view already in the panel is left in place; a null customView always lands here, and
        // the panel is emptied.
        if (customView?.parent != panel) {
            panel.removeAllViews()
            customView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                panel.addView(it)
            }
        }
        panel.visibility = if (customView == null) View.GONE else View.VISIBLE
        // All three buttons are bound each time; a button never set gets null text and is hidden.
        for (which in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)) {
            val button = view.findViewById<Button>(buttonId(which))
            val params = buttons[which]
            button.showText(params?.text)
            button.isEnabled = which !in disabledButtons
            // Each bind replaces the listener with the params read now; a click runs the listener,
            // if any, and then always dismisses.
            button.setOnClickListener {
                params?.listener?.invoke(dialog, which)
                dialog.dismiss()
            }
        }
    }

    private fun TextView.showText(value: CharSequence?) {
        text = value
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Anything that is not positive or negative, unknown codes included, maps to the neutral
     * button.
     */
    private fun buttonId(whichButton: Int): Int = when (whichButton) {
        DialogInterface.BUTTON_POSITIVE -> R.id.positiveButton
        DialogInterface.BUTTON_NEGATIVE -> R.id.negativeButton
        else -> R.id.neutralButton
    }

    class ButtonParams(val text: CharSequence, val listener: ((dialog: DialogInterface, which: Int) -> Unit)?)

    class ListParams(
        val items: Array<CharSequence>,
        val listener: (dialog: DialogInterface, which: Int) -> Unit = { _, _ -> },
        val choiceMode: ChoiceMode? = null
    )

    sealed class ChoiceMode {
        // A negative checkedItem leaves every row unchecked when the list is built.
        class SingleChoice(val checkedItem: Int) : ChoiceMode()
        class MultiChoice(
            val checkedItems: Array<Boolean>,
            val listener: (dialog: DialogInterface, which: Int, isChecked: Boolean) -> Unit
        ) : ChoiceMode()
    }

    /**
     * Builder-side values that apply hands to a controller through its setters.
     */
    class AlertParams(val context: Context) {
        var title: CharSequence? = null
        var message: CharSequence? = null
        var view: View? = null
        var customView: View? = null
        var positiveButton: ButtonParams? = null
        var negativeButton: ButtonParams? = null
        var neutralButton: ButtonParams? = null
        var listParams: ListParams? = null
        var cancelable: Boolean = true
        var onCancelListener: ((DialogInterface) -> Unit)? = null
        var onDismissListener: ((DialogInterface) -> Unit)? = null
        var onKeyListener: ((DialogInterface, Int, KeyEvent) -> Boolean)? = null

        fun apply(controller: AlertController) {
            // Title is passed only when non-null, so a title already on the controller survives;
            // message is always passed, null included, and so clears any earlier message.
            title?.let { controller.requestToSetTitle(it) }
            controller.setMessage(message)
            positiveButton?.let { controller.setButton(DialogInterface.BUTTON_POSITIVE, it.text, it.listener) }
            negativeButton?.let { controller.setButton(DialogInterface.BUTTON_NEGATIVE, it.text, it.listener) }
            neutralButton?.let { controller.setButton(DialogInterface.BUTTON_NEUTRAL, it.text, it.listener) }
            // customView wins over view, and view over a list, whose ListView is built only when
            // both are null; with none of the three, the panel is emptied and hidden.
            controller.setCustomView(customView ?: view ?: listParams?.let { createListView(it, controller) })
        }

        private fun createListView(list: ListParams, controller: AlertController): ListView {
            val listView = ListView(context)
            val mode = list.choiceMode
            val itemLayout = when (mode) {
                is ChoiceMode.SingleChoice -> android.R.layout.simple_list_item_single_choice
                is ChoiceMode.MultiChoice -> android.R.layout.simple_list_item_multiple_choice
                null -> android.R.layout.simple_list_item_1
            }
            listView.adapter = ArrayAdapter(context, itemLayout, list.items)
            when (mode) {
                is ChoiceMode.SingleChoice -> {
                    listView.choiceMode = ListView.CHOICE_MODE_SINGLE
                    if (mode.checkedItem >= 0) listView.setItemChecked(mode.checkedItem, true)
                    listView.onItemClickListener = ListItemClickListener(list, controller, mode)
                }
                is ChoiceMode.MultiChoice -> {
                    listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
                    mode.checkedItems.forEachIndexed { i, checked -> listView.setItemChecked(i, checked) }
                    listView.onItemClickListener = MultiChoiceClickListener(mode, listView, controller)
                }
                null -> listView.onItemClickListener = ListItemClickListener(list, controller, null)
            }
            return listView
        }
    }
}
