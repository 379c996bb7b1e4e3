/*
 * Defines the contract for FCM data handlers: handle receives the message's string map and send
 * time, and the Map extensions let implementations read typed values. Every reader returns null
 * for a missing key, but parse failures differ per reader.
 */
package com.melvarel.managerapp.v3.common.service.android.fcm

import com.melvarel.managerapp.v3.common.service.android.fcm.handler.BaseHandler

import com.squareup.moshi.Moshi

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Handles the data of an FCM message and offers typed readers for its values.
 */
interface MessageHandler {
    @Throws(BaseHandler.HandleException::class)
    fun handle(data: Map<String, String>, sentTimeMs: Long)

    fun Map<String, String>.getLong(key: String): Long? {
        return this[key]?.toLongOrNull()
    }

    fun Map<String, String>.getInt(key: String): Int? {
        return this[key]?.toIntOrNull()
    }

    fun Map<String, String>.getDouble(key: String): Double? {
        return this[key]?.toDoubleOrNull()
    }

    fun Map<String, String>.getBoolean(key: String): Boolean? {
        // toBoolean gives true only for "true" in any case; any other present value, such as "1"
        // or "yes", gives false, not null.
        return this[key]?.toBoolean()
    }

    fun Map<String, String>.getDate(key: String, format: String): Date? {
        return this[key]?.let {
            val dateFormat = SimpleDateFormat(format, Locale.getDefault())
            try {
                // Any parse exception returns null instead of propagating.
                dateFormat.parse(it)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun <T : Enum<T>> Map<String, String>.getEnum(
        key: String,
        klass: Class<T>
    ): T? {
        // valueOf needs the exact, case-sensitive constant name; an unknown name throws
        // IllegalArgumentException rather than returning null.
        return this[key]?.let { java.lang.Enum.valueOf(klass, it) }
    }

    fun <T> Map<String, String>.getObject(
        key: String,
        moshi: Moshi,
        klass: Class<T>
    ): T? {
        val adapter = moshi.adapter(klass)
        // fromJson returns null for the JSON literal null and can throw on malformed JSON.
        return this[key]?.let { adapter.fromJson(it) }
    }
}
