/*
 * Parses an XML resource once, at construction, into a string map. Each entry element's key and
 * value children become one pair. The typed getters convert the stored string on each call and
 * return null for an absent key.
 */
package net.fenvinex.android.lastmile.common.common.service

import android.content.Context
import org.xmlpull.v1.XmlPullParser
import java.util.HashMap

class XmlResourceMap(context: Context, resId: Int) {

    private val values: Map<String, String> = parse(context, resId)

    private fun parse(context: Context, resId: Int): Map<String, String> {
        val xml = context.resources.getXml(resId)
        val map = HashMap<String, String>()

        var key: String? = null
        var tag: String? = null
        var value: String? = null
        var event = xml.eventType

        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> {
                    tag = xml.name
                }
                XmlPullParser.END_TAG -> {
                    // An entry is stored only when both a key and a value text were seen. A
                    // repeated key overwrites the earlier value.
                    if ("entry" == xml.name && key != null && value != null) {
                        map[key] = value
                        key = null
                        value = null
                    }
                    // Clearing the tag makes text between elements, such as whitespace after a
                    // closing key tag, be ignored rather than taken as a key or value.
                    tag = null
                }
                XmlPullParser.TEXT -> {
                    if ("key" == tag) {
                        key = xml.text
                    } else if ("value" == tag) {
                        value = xml.text
                    }
                }
            }
            event = xml.next()
        }

        return map
    }

    /**
     * Only "true", in any case, gives true. Any other stored text gives false.
     */
    fun getBoolean(key: String): Boolean? = values[key]?.toBoolean()

    /**
     * Text that is not a valid long throws NumberFormatException instead of returning null.
     */
    fun getLong(key: String): Long? = values[key]?.toLong()

    fun getString(key: String): String? = values[key]
}
