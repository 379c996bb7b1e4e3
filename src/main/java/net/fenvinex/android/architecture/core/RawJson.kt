package net.fenvinex.android.architecture.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

data class RawJson(val json: String?) {
    companion object {
        private val ADAPTER = object : JsonAdapter<RawJson>() {
            override fun fromJson(reader: JsonReader): RawJson? {
                return reader.nextString()?.let { RawJson(it) }
            }

            override fun toJson(writer: JsonWriter, value: RawJson?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                writer.value(value.json)
            }
        }

        val adapter: JsonAdapter<RawJson>
            get() = ADAPTER
    }
}
