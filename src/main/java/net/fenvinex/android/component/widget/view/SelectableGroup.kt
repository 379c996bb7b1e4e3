package net.fenvinex.android.component.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.g_2

class SelectableGroup(context: Context, attrs: AttributeSet) :
    g_2(context, attrs) {

    override fun l(layout: ConstraintLayout?) {
        super.l(layout)

        val isSelected = isSelected

        // Propagates this group's selected state to every referenced view.
        (0 until H).asSequence()
            .map { c[it] }
            .map { layout?.findViewById<View>(it) }
            .filterNotNull()
            .forEach { it.isSelected = isSelected }
    }
}
