/*
 * Holds a JSON value as text, with a Moshi adapter that reads any JSON token into it.
 */
package net.fenvinex.android.architecture.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

data class RawJson(val json: String?) {
    companion object {
        private val VALUE_ADAPTER: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java)

        private val ADAPTER = object : JsonAdapter<RawJson>() {
            override fun fromJson(reader: JsonReader): RawJson? {
                return when (reader.peek()) {
                    JsonReader.Token.NULL -> reader.nextNull<RawJson>()
                    // Strings and numbers keep their literal text without quotes, so 10 stays 10
                    // rather than 10.0. Objects, arrays and booleans are written out again, so
                    // {"a": 1} becomes {"a":1.0}.
                    JsonReader.Token.STRING, JsonReader.Token.NUMBER -> RawJson(reader.nextString())
                    else -> RawJson(VALUE_ADAPTER.toJson(reader.readJsonValue()))
                }
            }

            override fun toJson(writer: JsonWriter, value: RawJson?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                // Written back as a quoted JSON string, not as raw JSON; a null json writes null.
                writer.value(value.json)
            }
        }

        val adapter: JsonAdapter<RawJson>
            get() = ADAPTER
    }
}
