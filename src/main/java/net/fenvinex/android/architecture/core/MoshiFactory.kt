/*
 * Builds Moshi instances with custom adapters for Date, Location and RawJson, then an optional
 * configurer, then KotlinJsonAdapterFactory last. Because Moshi consults adapters in the order
 * they were added, the Date adapter set here wins over any Date adapter the configurer adds.
 * Adapters from the configurer win over reflection. Builder never changes: chainConfigurer returns
 * a new Builder whose configurer runs the existing one first and then next.
 */
package net.fenvinex.android.architecture.core

import android.location.Location
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date

object MoshiFactory {
    private fun createDateAdapter(): DateAdapter {
        // Milliseconds plus a ZZZZZ zone offset; the same pattern also heads the parse fallbacks.
        return DateAdapter("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
    }

    class Builder(private val dateAdapter: JsonAdapter<Date> = createDateAdapter(),
                  private val configurer: ((Moshi.Builder) -> Unit)? = null) {

        fun build(): Moshi = MoshiFactory.build(dateAdapter, configurer)

        fun chainConfigurer(next: (Moshi.Builder) -> Unit): Builder {
            return MoshiFactory.Builder(dateAdapter, { builder: Moshi.Builder ->
                configurer?.invoke(builder)
                next(builder)
            })
        }
    }

    // configured Moshi
    fun build(dateAdapter: JsonAdapter<Date> = createDateAdapter(), configurer: ((Moshi.Builder) -> Unit)? = null): Moshi {
        return Moshi.Builder().apply {
            add(Date::class.java, dateAdapter)
            add(Location::class.java, LocationAdapter())
            add(RawJson::class.java, RawJson.adapter)
            configurer?.invoke(this)
            // Added last so the reflective factory handles only types no earlier adapter claimed.
            add(KotlinJsonAdapterFactory())
        }
                .build()
    }
}
