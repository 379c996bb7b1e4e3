/*
 * Lets Moshi convert DataEnum types to and from their code string. create hands a DataEnumAdapter
 * only to plain classes that implement DataEnum. fromJson matches the string it reads against each
 * constant's getCode(), and toJson writes that code back.
 */
package app.agent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import net.fenvinex.android.network.data.common.model.DataEnum
import java.io.IOException
import java.lang.reflect.Type

class DataEnumAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Parameterized types and other non-Class types get null, so Moshi moves on to its next
        // factory.
        return if (type is Class<*>) {
            if (DataEnum::class.java.isAssignableFrom(type)) {
                DataEnumAdapter(type)
            } else {
                null
            }
        } else {
            null
        }
    }

    class DataEnumAdapter(val type: Type) : JsonAdapter<DataEnum<*>>() {
        @Throws(IOException::class)
        override fun fromJson(reader: JsonReader?): DataEnum<*>? {
            val code = reader?.nextString()
            (type as Class<DataEnum<*>>).getEnumConstants()?.let { enums ->
                for (e in enums) {
                    if (e.getCode() == code) {
                        return e
                    }
                }
            }
            // A code that matches no constant yields null rather than an error. So does a type
            // whose getEnumConstants() is null because it is not an enum.
            return null
        }

        @Throws(IOException::class)
        override fun toJson(writer: JsonWriter?, value: DataEnum<*>?) {
            if (value == null) {
                writer?.nullValue()
            } else {
                writer?.value(value.getCode() as String)
            }
        }
    }
}
