/*
 * Holds one order address for Moshi to read from and write to JSON. The address is split into
 * administrative levels, a lot-number form, a road form, a postal code and a LatLngDto coordinate.
 * Every field starts null and is read or replaced only through a plain getter and setter pair, so
 * a key absent from the JSON leaves its field null. equals, hashCode and toString all use the same
 * null-checked field-by-field pattern, and the class is Serializable so instances can go through
 * Java serialization.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class OrderAddressDto implements Serializable {
  @Json(name = "baseAddress")
  private String baseAddress = null;

  @Json(name = "bunjiAddress")
  private String bunjiAddress = null;

  @Json(name = "bunjiNo")
  private String bunjiNo = null;

  @Json(name = "cityDo")
  private String cityDo = null;

  @Json(name = "eupMyunDong")
  private String eupMyunDong = null;

  @Json(name = "guGun")
  private String guGun = null;

  /**
   * This is a nested object rather than a string, so it is compared, hashed and printed through
   * LatLngDto's own equals, hashCode and toString.
   */
  @Json(name = "latLng")
  private LatLngDto latLng = null;

  @Json(name = "ri")
  private String ri = null;

  @Json(name = "roadName")
  private String roadName = null;

  @Json(name = "roadAddress")
  private String roadAddress = null;

  @Json(name = "zipcode")
  private String zipcode = null;

  public String getBaseAddress() {
    return baseAddress;
  }

  public void setBaseAddress(String baseAddress) {
    this.baseAddress = baseAddress;
  }

  public String getBunjiAddress() {
    return bunjiAddress;
  }

  public void setBunjiAddress(String bunjiAddress) {
    this.bunjiAddress = bunjiAddress;
  }

  public String getBunjiNo() {
    return bunjiNo;
  }

  public void setBunjiNo(String bunjiNo) {
    this.bunjiNo = bunjiNo;
  }

  public String getCityDo() {
    return cityDo;
  }

  public void setCityDo(String cityDo) {
    this.cityDo = cityDo;
  }

  public String getEupMyunDong() {
    return eupMyunDong;
  }

  public void setEupMyunDong(String eupMyunDong) {
    this.eupMyunDong = eupMyunDong;
  }

  public String getGuGun() {
    return guGun;
  }

  public void setGuGun(String guGun) {
    this.guGun = guGun;
  }

  /**
   * Latitude-longitude
   **/
  public LatLngDto getLatLng() {
    return latLng;
  }

  public void setLatLng(LatLngDto latLng) {
    this.latLng = latLng;
  }

  public String getRi() {
    return ri;
  }

  public void setRi(String ri) {
    this.ri = ri;
  }

  public String getRoadName() {
    return roadName;
  }

  public void setRoadName(String roadName) {
    this.roadName = roadName;
  }

  public String getRoadAddress() {
    return roadAddress;
  }

  public void setRoadAddress(String roadAddress) {
    this.roadAddress = roadAddress;
  }

  public String getZipcode() {
    return zipcode;
  }

  public void setZipcode(String zipcode) {
    this.zipcode = zipcode;
  }


  @Override
  public boolean equals(Object o) {
    if(this == o) {
      return true;
    }

    // The exact class match, rather than instanceof, means a subclass instance is never equal to
    // an OrderAddressDto even with identical fields, which keeps equals symmetric.
    if(o == null || OrderAddressDto.class != o.getClass()) {
      return false;
    }

    OrderAddressDto orderAddressDto = (OrderAddressDto)o;

    // A field matches when both sides are null or when equals holds; a null on only one side makes
    // the whole result false, and the && chain stops at the first mismatch.
    return (this.baseAddress == null ? orderAddressDto.baseAddress == null : this.baseAddress.equals(orderAddressDto.baseAddress))
        && (this.bunjiAddress == null ? orderAddressDto.bunjiAddress == null : this.bunjiAddress.equals(orderAddressDto.bunjiAddress))
        && (this.bunjiNo == null ? orderAddressDto.bunjiNo == null : this.bunjiNo.equals(orderAddressDto.bunjiNo))
        && (this.cityDo == null ? orderAddressDto.cityDo == null : this.cityDo.equals(orderAddressDto.cityDo))
        && (this.eupMyunDong == null ? orderAddressDto.eupMyunDong == null : this.eupMyunDong.equals(orderAddressDto.eupMyunDong))
        && (this.guGun == null ? orderAddressDto.guGun == null : this.guGun.equals(orderAddressDto.guGun))
        && (this.latLng == null ? orderAddressDto.latLng == null : this.latLng.equals(orderAddressDto.latLng))
        && (this.ri == null ? orderAddressDto.ri == null : this.ri.equals(orderAddressDto.ri))
        && (this.roadAddress == null ? orderAddressDto.roadAddress == null : this.roadAddress.equals(orderAddressDto.roadAddress))
        && (this.zipcode == null ? orderAddressDto.zipcode == null : this.zipcode.equals(orderAddressDto.zipcode));
  }

  @Override
  public int hashCode() {
    // The hash starts at 17 and folds in each field as 31 * result + hash, with null adding 0,
    // over the same fields equals checks, so equal objects hash alike. Int overflow simply wraps,
    // and reordering these lines changes every hash value.
    int result = 17;

    result = 31 * result + (this.baseAddress == null ? 0 : this.baseAddress.hashCode());
    result = 31 * result + (this.bunjiAddress == null ? 0 : this.bunjiAddress.hashCode());
    result = 31 * result + (this.bunjiNo == null ? 0 : this.bunjiNo.hashCode());
    result = 31 * result + (this.cityDo == null ? 0 : this.cityDo.hashCode());
    result = 31 * result + (this.eupMyunDong == null ? 0 : this.eupMyunDong.hashCode());
    result = 31 * result + (this.guGun == null ? 0 : this.guGun.hashCode());
    result = 31 * result + (this.latLng == null ? 0 : this.latLng.hashCode());
    result = 31 * result + (this.ri == null ? 0 : this.ri.hashCode());
    result = 31 * result + (this.roadAddress == null ? 0 : this.roadAddress.hashCode());
    result = 31 * result + (this.zipcode == null ? 0 : this.zipcode.hashCode());

    return result;
  }

  @Override
  public String toString()  {
    // String fields are wrapped in single quotes but latLng is not, and a null String prints as
    // 'null' in quotes, so it looks the same as the text null.
    StringBuilder sb = new StringBuilder();
    sb.append("OrderAddressDto{");
    sb.append("baseAddress='").append(baseAddress).append('\'');
    sb.append(", bunjiAddress='").append(bunjiAddress).append('\'');
    sb.append(", bunjiNo='").append(bunjiNo).append('\'');
    sb.append(", cityDo='").append(cityDo).append('\'');
    sb.append(", eupMyunDong='").append(eupMyunDong).append('\'');
    sb.append(", guGun='").append(guGun).append('\'');
    sb.append(", latLng=").append(latLng);
    sb.append(", ri='").append(ri).append('\'');
    sb.append(", roadAddress='").append(roadAddress).append('\'');
    sb.append(", zipcode='").append(zipcode).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
