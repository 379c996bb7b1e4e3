/*
 * Orders ModifiableOrderFieldDto items by ascending priority; any other element type fails the
 * cast with ClassCastException.
 */
package com.melvarel.managerapp.v3.common.service

import net.fenvinex.android.network.lastmile.common.model.ModifiableOrderFieldDto

class ModifiableOrderFieldComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T) = compareValues(
            (o1 as ModifiableOrderFieldDto).priority,
            (o2 as ModifiableOrderFieldDto).priority
    )
}
