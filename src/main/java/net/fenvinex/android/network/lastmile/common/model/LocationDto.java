/*
 * Holds one location as exchanged in JSON: an OrderAddressDto, a ContactDto, and the company and
 * department names. Each field is mapped by a Moshi @Json name and starts null. equals, hashCode
 * and toString go through the same four fields in the same order.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Objects;

public class LocationDto implements Serializable {

    @Json(name = "address")
    private OrderAddressDto address = null;

    @Json(name = "companyName")
    private String companyName = null;

    @Json(name = "contact")
    private ContactDto contact = null;

    @Json(name = "departmentName")
    private String departmentName = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring the exact class keeps subclasses from comparing equal to a LocationDto.
        if (o == null || LocationDto.class != o.getClass()) return false;
        LocationDto that = (LocationDto) o;
        return Objects.equals(address, that.address)
                && Objects.equals(companyName, that.companyName)
                && Objects.equals(contact, that.contact)
                && Objects.equals(departmentName, that.departmentName);
    }

    public OrderAddressDto getAddress() {
        return address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public ContactDto getContact() {
        return contact;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    @Override
    public int hashCode() {
        // With only companyName set, with hash h, the steps give h, then 31h after contact, then
        // 961h after departmentName, since each null field adds 0. The int arithmetic wraps
        // silently on overflow.
        int result = address != null ? address.hashCode() : 0;
        result = 31 * result + (companyName != null ? companyName.hashCode() : 0);
        result = 31 * result + (contact != null ? contact.hashCode() : 0);
        result = 31 * result + (departmentName != null ? departmentName.hashCode() : 0);
        return result;
    }

    public void setAddress(OrderAddressDto address) {
        this.address = address;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContact(ContactDto contact) {
        this.contact = contact;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    @Override
    public String toString() {
        return "LocationDto{" +
                "address=" + address +
                ", companyName='" + companyName + '\'' +
                ", contact=" + contact +
                ", departmentName='" + departmentName + '\'' +
                '}';
    }
}
