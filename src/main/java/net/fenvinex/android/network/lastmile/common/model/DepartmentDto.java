/*
 * Holds a department as exchanged in JSON, with a Moshi name on each field, a nested client and a
 * deletedAt date. All four fields start null. equals, hashCode and toString cover the same four
 * fields in the same order.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class DepartmentDto implements Serializable {

    @Json(name = "client")
    private ClientDto client = null;

    @Json(name = "deletedAt")
    private Date deletedAt = null;

    @Json(name = "id")
    private Long id = null;

    @Json(name = "name")
    private String name = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the classes must match exactly, a subclass instance is never equal to a
        // DepartmentDto.
        if (o == null || DepartmentDto.class != o.getClass()) return false;
        DepartmentDto that = (DepartmentDto) o;
        return Objects.equals(client, that.client)
                && Objects.equals(deletedAt, that.deletedAt)
                && Objects.equals(id, that.id)
                && Objects.equals(name, that.name);
    }

    public ClientDto getClient() {
        return client;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // For a department with only id 5 set and name null, client and deletedAt contribute 0, id
        // gives 31*0+5 = 5, and name gives 31*5+0 = 155.
        int result = client != null ? client.hashCode() : 0;
        result = 31 * result + (deletedAt != null ? deletedAt.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    public void setClient(ClientDto client) {
        this.client = client;
    }

    public void setDeletedAt(Date deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "DepartmentDto{" +
                "client=" + client +
                ", deletedAt=" + deletedAt +
                ", id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
