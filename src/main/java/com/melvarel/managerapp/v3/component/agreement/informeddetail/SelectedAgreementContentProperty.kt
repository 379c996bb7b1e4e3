/*
 * Singleton KProperty1 object delegating get, name and other reflection calls to State's
 * selectedAgreementContent property.
 */
package com.melvarel.managerapp.v3.component.agreement.informeddetail

import kotlin.reflect.KProperty1
import net.fenvinex.android.network.lastmile.common.model.AgreementContentDto

internal object SelectedAgreementContentProperty :
    KProperty1<State, AgreementContentDto?> by State::selectedAgreementContent
