/*
 * Keeps a multi-choice list's checked array in step with its ListView and reports each toggle to
 * the MultiChoice listener.
 */
package ui.dateperiod

import android.view.View
import android.widget.AdapterView
import android.widget.ListView

internal class MultiChoiceClickListener(
    private val choiceMode: AlertController.ChoiceMode?,
    private val listView: ListView,
    private val controller: AlertController
) : AdapterView.OnItemClickListener {
    /**
     * choiceMode must be a MultiChoice, otherwise the cast throws. isItemChecked returns the state
     * the ListView has already toggled for this click.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        (choiceMode as AlertController.ChoiceMode.MultiChoice).checkedItems[position] = listView.isItemChecked(position)
        (choiceMode as AlertController.ChoiceMode.MultiChoice).listener.invoke(
            controller.dialog,
            position,
            listView.isItemChecked(position)
        )
    }
}
