/*
 * A ConstraintLayout Group that copies its own selected state onto each view it references. The
 * copy happens in updatePreLayout, not when isSelected changes, and ids not found in the layout
 * are skipped.
 */
package net.fenvinex.android.component.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

class SelectableGroup(context: Context, attrs: AttributeSet) :
    Group(context, attrs) {

    override fun updatePreLayout(layout: ConstraintLayout?) {
        super.updatePreLayout(layout)

        val isSelected = isSelected

        // Propagates this group's selected state to every referenced view.
        (0 until mCount).asSequence()
            .map { mIds[it] }
            .map { layout?.findViewById<View>(it) }
            .filterNotNull()
            .forEach { it.isSelected = isSelected }
    }
}
