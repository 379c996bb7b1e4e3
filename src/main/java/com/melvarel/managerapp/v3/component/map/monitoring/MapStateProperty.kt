/*
 * Exposes a module-internal reference to the mapState property, so callers can read it from any
 * BaseMapState implementation.
 */
package com.melvarel.managerapp.v3.component.map.monitoring

import com.melvarel.managerapp.v3.component.map.BaseMapState
import kotlin.reflect.KProperty1

internal val MapStateProperty: KProperty1<BaseMapState, BaseMapState.MapState> =
    BaseMapState::mapState
