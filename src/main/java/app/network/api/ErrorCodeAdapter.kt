/*
 * Reads and writes ErrorCodeDto by its wire name, which is the constant's @Json name or else its
 * own name. Known names are matched through JsonReader.Options, whose indexes follow ordinal
 * order. Any other string goes through a small alias table and falls back to ETC, so an unknown
 * code never makes parsing fail.
 */
package app.network.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto

class ErrorCodeAdapter() : JsonAdapter<ErrorCodeDto>() {

    private val values: Array<ErrorCodeDto>
    private val names: List<String>
    private val options: JsonReader.Options

    init {
        try {
            values = ErrorCodeDto::class.java.enumConstants ?: throw IllegalArgumentException("Required value was null.")
            // Holds one name per constant in ordinal order, so names[ordinal] and the options
            // index both point at the same constant.
            names = values.indices.map { values[it].name }.map {
                ErrorCodeDto::class.java.getField(it).getAnnotation(Json::class.java)?.name ?: it
            }
            options = JsonReader.Options.of(*names.toTypedArray())
        } catch (e: NoSuchFieldException) {
            throw AssertionError("Missing field in " + ErrorCodeDto::class.java.name, e)
        }

    }

    @Throws(Exception::class)
    override fun fromJson(reader: JsonReader): ErrorCodeDto? {
        when (val index = reader.selectString(options)) {
            -1 -> {
                // On -1, selectString has not consumed the token, so it can still be checked and
                // read here.
                val path = reader.getPath()
                if (reader.peek() != JsonReader.Token.STRING) {
                    throw JsonDataException("Expected a string but was " + reader.peek() + " at path " + path)
                }
                val lookupCode = NAME_CODE_MAP[reader.nextString()]
                // When the string matches no wire name, "CERTIFICATION_REQUIRED" for example maps
                // to NAME_CERTIFICATION_REQUIRED, while an unlisted "FOO" becomes ETC.
                return lookupCode ?: ErrorCodeDto.ETC
            }
            else -> {
                return values[index]
            }
        }
    }

    @Throws(Exception::class)
    override fun toJson(writer: JsonWriter, dto: ErrorCodeDto?) {
        if (dto == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A value read through an alias is written back under its constant's wire name, not the
        // alias.
        writer.value(names[dto.ordinal])
    }


    companion object {

        private val NAME_CODE_MAP = mapOf(
                "CERTIFICATION_REQUIRED" to ErrorCodeDto.NAME_CERTIFICATION_REQUIRED,
                "CERTIFICATION_NOT_FOUND" to ErrorCodeDto.NAME_CERTIFICATION_NOT_FOUND,
                "INVALID_NAME_CERT" to ErrorCodeDto.INVALID_NAME_CERTIFICATION,
                "FAIL_CERTIFICATE_DESERIALIZE" to ErrorCodeDto.FAIL_NAME_CERTIFICATE_DESERIALIZE
        )
    }
}
