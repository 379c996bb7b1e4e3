/*
 * Holds a latitude and longitude pair as boxed Doubles. Its only constructor takes both values and
 * routes them through the setters. equals, hashCode and toString use both coordinates.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Objects;

public class LatLngDto implements Serializable {

    @Json(name = "latitude")
    private Double latitude = null;

    @Json(name = "longitude")
    private Double longitude = null;

    public LatLngDto(Double latitude, Double longitude) {
        setLatitude(latitude);
        setLongitude(longitude);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LatLngDto.class != o.getClass()) return false;
        LatLngDto latLngDto = (LatLngDto) o;
        // Double.equals compares bit patterns, so 0.0 and -0.0 are unequal while two NaN values
        // are equal. For example, new LatLngDto(0.0, 1.0) does not equal new LatLngDto(-0.0, 1.0).
        return Objects.equals(latitude, latLngDto.latitude)
                && Objects.equals(longitude, latLngDto.longitude);
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    @Override
    public int hashCode() {
        int result = latitude != null ? latitude.hashCode() : 0;
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        return result;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLngDto{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
