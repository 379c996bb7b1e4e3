/*
 * Maps android.location.Location to and from a flat JSON object whose keys are shared by both
 * directions. Reading accepts only an object and sets each known key through the matching Location
 * setter. It consumes unknown keys, and keys whose setters need a newer SDK, with skipValue.
 * Writing always emits provider, latitude, longitude and time, plus elapsedRealTimeNanos on API 17
 * and above. Every other field is written only when the Location's matching has-flag is set. A
 * round trip therefore leaves absent fields unset rather than zero.
 */
package net.fenvinex.android.architecture.core

import android.location.Location
import android.os.Build
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Android Location adapter
 */
class LocationAdapter : JsonAdapter<Location>() {
    override fun fromJson(reader: JsonReader): Location? {
        // A non-object value, such as JSON null or a number, is consumed and yields null, so the
        // reader stays positioned after it.
        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) {
            reader.skipValue()
            return null
        }

        // Casting null to String? selects the provider constructor over the copy constructor
        // Location(Location), which would also accept null.
        return Location(null as String?).also { location: Location ->
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName() ?: continue) {
                    "horizontalAccuracyMeters" -> location.accuracy = reader.nextDouble().toFloat()
                    "altitude" -> location.altitude = reader.nextDouble()
                    "bearing" -> location.bearing = reader.nextDouble().toFloat()
                    "bearingAccuracyDegrees" -> {
                        // On older SDKs the value must still be consumed; otherwise the next
                        // nextName call would land on a value and fail.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            location.bearingAccuracyDegrees = reader.nextDouble().toFloat()
                        } else reader.skipValue()
                    }
                    "speedAccuracyMetersPerSecond" -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            location.speedAccuracyMetersPerSecond = reader.nextDouble().toFloat()
                        } else reader.skipValue()
                    }
                    "verticalAccuracyMeters" -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            location.verticalAccuracyMeters = reader.nextDouble().toFloat()
                        } else reader.skipValue()
                    }
                    "elapsedRealTimeNanos" -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            location.elapsedRealtimeNanos = reader.nextLong()
                        }
                    }
                    "latitude" -> location.latitude = reader.nextDouble()
                    "longitude" -> location.longitude = reader.nextDouble()
                    "provider" -> location.provider = reader.nextString()
                    "speed" -> location.speed = reader.nextDouble().toFloat()
                    "time" -> location.time = reader.nextLong()
                    else -> reader.skipValue()
                }
            }
            // Consumes the closing brace so the caller's reader continues at the next token.
            reader.endObject()
        }
    }

    override fun toJson(writer: JsonWriter, location: Location?) {
        if (location == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("provider")
        writer.value(location.provider)
        writer.name("latitude")
        writer.value(location.latitude)
        writer.name("longitude")
        writer.value(location.longitude)
        writer.name("time")
        writer.value(location.time)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            writer.name("elapsedRealTimeNanos")
            writer.value(location.elapsedRealtimeNanos)
        }
        // Calling a setter such as setAltitude marks the has-flag, so a value the reader sets is
        // written back out. A Location with no speed produces no "speed" key.
        if (location.hasAltitude()) {
            writer.name("altitude")
            writer.value(location.altitude)
        }
        if (location.hasSpeed()) {
            writer.name("speed")
            writer.value(location.speed)
        }
        if (location.hasBearing()) {
            writer.name("bearing")
            writer.value(location.bearing)
        }
        if (location.hasBearing()) {
            writer.name("bearing")
            writer.value(location.bearing)
        }
        // The accuracy has-methods exist only from API 26, so the SDK check comes first in each
        // condition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasBearingAccuracy()) {
            writer.name("bearingAccuracyDegrees")
            writer.value(location.bearingAccuracyDegrees)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasSpeedAccuracy()) {
            writer.name("speedAccuracyMetersPerSecond")
            writer.value(location.speedAccuracyMetersPerSecond)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()) {
            writer.name("verticalAccuracyMeters")
            writer.value(location.verticalAccuracyMeters)
        }
        // Horizontal accuracy is written under the same key the reader maps to location.accuracy.
        if (location.hasAccuracy()) {
            writer.name("horizontalAccuracyMeters")
            writer.value(location.accuracy)
        }
        writer.endObject()
    }

    companion object
}
