/*
 * Parses and writes java.util.Date values as strings, always in UTC. Reading tries four patterns
 * in order and keeps the first one that parses. Writing always uses the first pattern, the one
 * with milliseconds, through its own lazily built formatter. Each path locks its SimpleDateFormat
 * instances, which every call on this adapter shares.
 */
package app.agent

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateAdapter() : JsonAdapter<Date>() {

    companion object {
        private val formats = arrayListOf("yyyy-MM-dd'T'HH:mm:ss.SSSZZ",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd")
    }

    private val lazyFormatter = lazy {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    private val formatter: SimpleDateFormat
        get() = lazyFormatter.value

    private val formatters: List<SimpleDateFormat> =
        formats.map { SimpleDateFormat(it, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") } }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader?): Date? {
        val dateAsString = reader?.nextString()
        return dateAsString?.let {
            synchronized(formatters) {
                // Order matters here. For "2020-01-02" the first three patterns fail and only
                // "yyyy-MM-dd" succeeds. For "2020-01-02T03:04:05Z" the first two fail and the
                // third succeeds.
                for (format in formatters) {
                    try {
                        return format.parse(dateAsString)
                    } catch (ignored: ParseException) {
                    }
                }
            }
            // Reached only when every pattern has failed, and the message lists all the supported
            // patterns.
            throw JsonDataException("Unparseable date: \"$dateAsString\". Supported formats: " + formats.joinToString(", "))
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter?, value: Date?) {
        if (value == null) {
            writer?.nullValue()
        } else {
            synchronized(formatter) {
                // With the UTC zone, ZZ prints +0000, giving for example
                // 2020-01-02T03:04:05.000+0000.
                writer?.value(formatter.format(value))
            }
        }
    }
}
