/*
 * Models the two transaction modes: withdrawal as DefaultTab, and transfer to an agent whose
 * target may still be unset.
 */
package com.melvarel.managerapp.v3.component.mcash.transaction

import com.melvarel.managerapp.v3.common.model.McashTarget

sealed class Tab {
    object DefaultTab: Tab()
    data class TransferToAgent(val target: McashTarget? = null): Tab()
}
