/*
 * Wraps a failed cert upload, keeping the submitted values and the cause.
 */
package com.melvarel.managerapp.v3.component.cert

class CertUploadException(
    val recCert: String?,
    val certNum: String?,
    cause: Throwable
) : Exception("Failed to upload cert result", cause)
