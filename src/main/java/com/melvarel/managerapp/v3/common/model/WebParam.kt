/*
 * Models web content to load as one of two cases: a request to a URL, or a data string given
 * inline.
 */
package com.melvarel.managerapp.v3.common.model

import java.io.Serializable

sealed class WebParam : Serializable {

    data class FromUrl(
        val url: String,
        val method: Method = Method.GET,
        val params: Map<String, String> = emptyMap(),
        val cookie: Map<String, String> = emptyMap()
    ) : WebParam() {
        enum class Method {
            GET, POST,
        }
    }

    /**
     * The defaults mark the data as UTF-8 HTML when only the string is passed.
     */
    data class FromData(
        val data: String,
        val mimeType: String = "text/html",
        val encoding: String = "UTF-8"
    ) : WebParam()
}
