/*
 * Singleton property reference that reads and reports State's nullable certResult property.
 */
package com.melvarel.managerapp.v3.component.agreement.informeddetail

import com.melvarel.managerapp.v3.component.cert.CertResult
import kotlin.reflect.KProperty1

internal object CertResultProperty : KProperty1<State, CertResult?> by State::certResult
