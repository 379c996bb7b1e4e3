/*
 * Exposes a typed property reference to BaseMapState.mapState for reflective access.
 */
package com.melvarel.managerapp.v3.component.map.assign

import com.melvarel.managerapp.v3.component.map.BaseMapState
import kotlin.reflect.KProperty1

internal object MapStateProperty {
    val mapStateProperty: KProperty1<BaseMapState, BaseMapState.MapState> = BaseMapState::mapState
}
