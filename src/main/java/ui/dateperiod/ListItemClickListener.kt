/*
 * Handles a click on a plain or single-choice list row. It calls the list's listener with the
 * controller's dialog and the clicked position, then dismisses that dialog in every mode except
 * single choice.
 */
package ui.dateperiod

import android.view.View
import android.widget.AdapterView

internal class ListItemClickListener(
    private val listParams: AlertController.ListParams,
    private val controller: AlertController,
    private val choiceMode: AlertController.ChoiceMode?
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        listParams.listener(controller.dialog, position)
        // A single-choice list keeps the dialog open after a selection.
        if (choiceMode !is AlertController.ChoiceMode.SingleChoice) {
            controller.dialog.dismiss()
        }
    }
}
