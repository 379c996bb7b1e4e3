/*
 * Holds one customer record as exchanged in JSON. Each field carries a Moshi @Json name that maps
 * it to a JSON key of the same text. Address, client, contact, department and user are nested
 * objects of other DTO types. Every field starts null and is read and written only through plain
 * getters and setters, so any getter may return null. equals, hashCode and toString all go through
 * the same ten fields in the same order.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Java serialization of an instance also writes its non-null nested objects, so those nested types
 * must be Serializable as well.
 */
public class CustomerDto implements Serializable {

    @Json(name = "address")
    private AddressDto address = null;

    @Json(name = "client")
    private ClientDto client = null;

    @Json(name = "contact")
    private ContactDto contact = null;

    /**
     * Date is mutable and the getter hands back the stored reference. Changing that date after
     * this object is placed in a hash set or map changes hashCode and breaks lookups.
     */
    @Json(name = "createdAt")
    private Date createdAt = null;

    @Json(name = "customerNumber")
    private String customerNumber = null;

    @Json(name = "deletedAt")
    private Date deletedAt = null;

    @Json(name = "department")
    private DepartmentDto department = null;

    @Json(name = "id")
    private Long id = null;

    @Json(name = "notes")
    private String notes = null;

    @Json(name = "user")
    private UserDto user = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the classes are compared rather than using instanceof, a subclass instance is
        // never equal to a CustomerDto, even when all fields match.
        if (o == null || CustomerDto.class != o.getClass()) return false;
        CustomerDto customerDto = (CustomerDto) o;
        return Objects.equals(address, customerDto.address)
                && Objects.equals(client, customerDto.client)
                && Objects.equals(contact, customerDto.contact)
                && Objects.equals(createdAt, customerDto.createdAt)
                && Objects.equals(customerNumber, customerDto.customerNumber)
                && Objects.equals(deletedAt, customerDto.deletedAt)
                && Objects.equals(department, customerDto.department)
                && Objects.equals(id, customerDto.id)
                && Objects.equals(notes, customerDto.notes)
                && Objects.equals(user, customerDto.user);
    }

    public AddressDto getAddress() {
        return address;
    }

    public ClientDto getClient() {
        return client;
    }

    public ContactDto getContact() {
        return contact;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    public DepartmentDto getDepartment() {
        return department;
    }

    public Long getId() {
        return id;
    }

    public String getNotes() {
        return notes;
    }

    public UserDto getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, or 0 for
        // null. For example, if every field but id is null and id is 7, the id step gives 31*0+7 =
        // 7, notes gives 31*7 = 217, and user gives 31*217 = 6727.
        int result = address != null ? address.hashCode() : 0;
        result = 31 * result + (client != null ? client.hashCode() : 0);
        result = 31 * result + (contact != null ? contact.hashCode() : 0);
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (customerNumber != null ? customerNumber.hashCode() : 0);
        result = 31 * result + (deletedAt != null ? deletedAt.hashCode() : 0);
        result = 31 * result + (department != null ? department.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        return result;
    }

    public void setAddress(AddressDto address) {
        this.address = address;
    }

    public void setClient(ClientDto client) {
        this.client = client;
    }

    public void setContact(ContactDto contact) {
        this.contact = contact;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setDeletedAt(Date deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDepartment(DepartmentDto department) {
        this.department = department;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setUser(UserDto user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null'. Nested DTOs
        // print through their own toString.
        return "CustomerDto{" +
                "address=" + address +
                ", client=" + client +
                ", contact=" + contact +
                ", createdAt=" + createdAt +
                ", customerNumber='" + customerNumber + '\'' +
                ", deletedAt=" + deletedAt +
                ", department=" + department +
                ", id=" + id +
                ", notes='" + notes + '\'' +
                ", user=" + user +
                '}';
    }
}
