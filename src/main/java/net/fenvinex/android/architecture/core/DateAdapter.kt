/*
 * Converts between JSON strings and java.util.Date for Moshi. Reading tries five formats in a
 * fixed order: localFormat, then format, then UTC with seconds, then UTC with milliseconds, then
 * date-only. Only when all five fail does it throw an IOException carrying the input string.
 * Writing always uses format. Each DateFormat is locked with synchronized while in use, because
 * DateFormat instances keep mutable parse state and one adapter may be shared across threads.
 */
package net.fenvinex.android.architecture.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateAdapter @JvmOverloads constructor(
        private val format: DateFormat = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US),
        private val localFormat: DateFormat = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT)
) : JsonAdapter<Date>() {

    private val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private val utcMillisFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private val dateOnlyFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Builds both formats from one pattern, differing only in locale: format uses Locale.US and
     * localFormat uses the device default.
     */
    constructor(pattern: String) : this(SimpleDateFormat(pattern, Locale.US), SimpleDateFormat(pattern, Locale.getDefault()))

    private fun parseDate(dateString: String): Date {
        return try {
            // requireNotNull treats a null parse result like a failure, so control falls through
            // to the next format.
            synchronized(localFormat, { requireNotNull(localFormat.parse(dateString)) })
        } catch (e: Exception) {
            try {
                synchronized(format, { requireNotNull(format.parse(dateString)) })
            } catch (e: Exception) {
                try {
                    synchronized(utcFormat, { requireNotNull(utcFormat.parse(dateString)) })
                } catch (e: Exception) {
                    try {
                        synchronized(utcMillisFormat, { requireNotNull(utcMillisFormat.parse(dateString)) })
                    } catch (e: Exception) {
                        try {
                            // The date-only format uses the default time zone, so "2020-01-02"
                            // parses to local midnight, not UTC.
                            synchronized(dateOnlyFormat, { requireNotNull(dateOnlyFormat.parse(dateString)) })
                        } catch (e: Exception) {
                            // Only the date-only failure is kept as the cause; earlier exceptions
                            // are dropped.
                            throw IOException(dateString, e)
                        }

                    }

                }

            }

        }

    }

    override fun fromJson(reader: JsonReader?): Date? =
            reader
                    ?.nextString()
                    ?.let {
                        parseDate(it)
                    }

    /**
     * A null value writes JSON null, and a null writer writes nothing.
     */
    override fun toJson(writer: JsonWriter?, value: Date?) =
            writer?.run {
                if (value != null) {
                    synchronized(format) {
                        this.value(format.format(value))
                    }
                } else {
                    nullValue()
                }
            }.let {
                // drops the writer returned by run so the override returns Unit
            }

    /**
     * Reports the class of localFormat, the first format tried when parsing.
     */
    override fun toString(): String {
        return javaClass.simpleName + "(" + localFormat.javaClass.simpleName + ")"
    }
}
