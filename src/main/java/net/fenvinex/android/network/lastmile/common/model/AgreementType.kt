/*
 * Enumerates agreement categories: required, optional, or inform, as read by AgreementDto.
 */
package net.fenvinex.android.network.lastmile.common.model

enum class AgreementType {
    REQUIRED,
    OPTIONAL,
    INFORM
}
