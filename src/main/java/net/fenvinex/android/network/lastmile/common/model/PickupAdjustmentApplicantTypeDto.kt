package net.fenvinex.android.network.lastmile.common.model

/**
 * Indicates what party of the applicant
 */
enum class PickupAdjustmentApplicantTypeDto {

    /**
     * Enum names are matched exactly in JSON, so a rename breaks decoding.
     */
    STORE,

    AGENT
}
