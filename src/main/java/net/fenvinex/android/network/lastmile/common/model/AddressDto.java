/*
 * Holds one address as a mutable, serializable value object whose twelve fields Moshi maps to and
 * from JSON keys via the @Json annotations. All fields start as null, so any key missing from a
 * parsed payload stays null. Getters and setters read and write the fields directly. equals,
 * hashCode and toString each cover every field, the nested LatLngDto included, so two instances
 * built from the same JSON compare equal.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class AddressDto implements Serializable {

    @Json(name = "buildingFirstNo")
    private String buildingFirstNo = null;

    @Json(name = "buildingSecondNo")
    private String buildingSecondNo = null;

    @Json(name = "bunjiFirstNo")
    private String bunjiFirstNo = null;

    @Json(name = "bunjiSecondNo")
    private String bunjiSecondNo = null;

    @Json(name = "cityDo")
    private String cityDo = null;

    @Json(name = "detailAddress")
    private String detailAddress = null;

    @Json(name = "eupMyunDong")
    private String eupMyunDong = null;

    @Json(name = "guGun")
    private String guGun = null;

    /**
     * The only non-String field; its JSON form, equality and hash come from LatLngDto's own
     * adapter, equals and hashCode.
     */
    @Json(name = "latLng")
    private LatLngDto latLng = null;

    @Json(name = "ri")
    private String ri = null;

    @Json(name = "roadName")
    private String roadName = null;

    @Json(name = "zipcode")
    private String zipcode = null;


    public String getBuildingFirstNo() {
        return buildingFirstNo;
    }

    public String getBuildingSecondNo() {
        return buildingSecondNo;
    }

    public String getBunjiFirstNo() {
        return bunjiFirstNo;
    }

    public String getBunjiSecondNo() {
        return bunjiSecondNo;
    }

    public String getCityDo() {
        return cityDo;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getEupMyunDong() {
        return eupMyunDong;
    }

    public String getGuGun() {
        return guGun;
    }

    public LatLngDto getLatLng() {
        return latLng;
    }

    public String getRi() {
        return ri;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getZipcode() {
        return zipcode;
    }

    /**
     * Every setter changes a field that hashCode reads, so mutating an instance already used as a
     * HashMap key or HashSet element makes it unfindable there.
     */
    public void setBuildingFirstNo(String buildingFirstNo) {
        this.buildingFirstNo = buildingFirstNo;
    }

    public void setBuildingSecondNo(String buildingSecondNo) {
        this.buildingSecondNo = buildingSecondNo;
    }

    public void setBunjiFirstNo(String bunjiFirstNo) {
        this.bunjiFirstNo = bunjiFirstNo;
    }

    public void setBunjiSecondNo(String bunjiSecondNo) {
        this.bunjiSecondNo = bunjiSecondNo;
    }

    public void setCityDo(String cityDo) {
        this.cityDo = cityDo;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setEupMyunDong(String eupMyunDong) {
        this.eupMyunDong = eupMyunDong;
    }

    public void setGuGun(String guGun) {
        this.guGun = guGun;
    }

    public void setLatLng(LatLngDto latLng) {
        this.latLng = latLng;
    }

    public void setRi(String ri) {
        this.ri = ri;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and a null one prints as cityDo='null', while
        // latLng is printed unquoted through its own toString.
        return "AddressDto{" +
                "buildingFirstNo='" + buildingFirstNo + '\'' +
                ", buildingSecondNo='" + buildingSecondNo + '\'' +
                ", bunjiFirstNo='" + bunjiFirstNo + '\'' +
                ", bunjiSecondNo='" + bunjiSecondNo + '\'' +
                ", cityDo='" + cityDo + '\'' +
                ", detailAddress='" + detailAddress + '\'' +
                ", eupMyunDong='" + eupMyunDong + '\'' +
                ", guGun='" + guGun + '\'' +
                ", latLng=" + latLng +
                ", ri='" + ri + '\'' +
                ", roadName='" + roadName + '\'' +
                ", zipcode='" + zipcode + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing exact classes rather than using instanceof means a subclass instance never
        // equals an AddressDto, which keeps equals symmetric.
        if (obj == null || obj.getClass() != AddressDto.class) return false;
        AddressDto o = (AddressDto) obj;
        // Each field is compared null-safely: two nulls match, and null against non-null fails.
        // The && chain stops at the first mismatching field.
        return (this.buildingFirstNo != null ? this.buildingFirstNo.equals(o.buildingFirstNo) : o.buildingFirstNo == null) &&
                        (this.buildingSecondNo != null ? this.buildingSecondNo.equals(o.buildingSecondNo) : o.buildingSecondNo == null) &&
                        (this.bunjiFirstNo != null ? this.bunjiFirstNo.equals(o.bunjiFirstNo) : o.bunjiFirstNo == null) &&
                        (this.bunjiSecondNo != null ? this.bunjiSecondNo.equals(o.bunjiSecondNo) : o.bunjiSecondNo == null) &&
                        (this.cityDo != null ? this.cityDo.equals(o.cityDo) : o.cityDo == null) &&
                        (this.detailAddress != null ? this.detailAddress.equals(o.detailAddress) : o.detailAddress == null) &&
                        (this.eupMyunDong != null ? this.eupMyunDong.equals(o.eupMyunDong) : o.eupMyunDong == null) &&
                        (this.guGun != null ? this.guGun.equals(o.guGun) : o.guGun == null) &&
                        (this.latLng != null ? this.latLng.equals(o.latLng) : o.latLng == null) &&
                        (this.ri != null ? this.ri.equals(o.ri) : o.ri == null) &&
                        (this.roadName != null ? this.roadName.equals(o.roadName) : o.roadName == null) &&
                        (this.zipcode != null ? this.zipcode.equals(o.zipcode) : o.zipcode == null);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the same fields, in the same order, as equals, with
        // null counting as 0 and int overflow wrapping silently. For example, if only zipcode is
        // set to "A", every earlier step yields 31 * 0 = 0, so the result is "A".hashCode() = 65.
        int result = buildingFirstNo != null ? buildingFirstNo.hashCode() : 0;
        result = 31 * result + (buildingSecondNo != null ? buildingSecondNo.hashCode() : 0);
        result = 31 * result + (bunjiFirstNo != null ? bunjiFirstNo.hashCode() : 0);
        result = 31 * result + (bunjiSecondNo != null ? bunjiSecondNo.hashCode() : 0);
        result = 31 * result + (cityDo != null ? cityDo.hashCode() : 0);
        result = 31 * result + (detailAddress != null ? detailAddress.hashCode() : 0);
        result = 31 * result + (eupMyunDong != null ? eupMyunDong.hashCode() : 0);
        result = 31 * result + (guGun != null ? guGun.hashCode() : 0);
        result = 31 * result + (latLng != null ? latLng.hashCode() : 0);
        result = 31 * result + (ri != null ? ri.hashCode() : 0);
        result = 31 * result + (roadName != null ? roadName.hashCode() : 0);
        result = 31 * result + (zipcode != null ? zipcode.hashCode() : 0);
        return result;
    }
}
