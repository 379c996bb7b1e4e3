/*
 * Records one entry of an order's status history as mapped by Moshi: who made the change, an entry
 * id, free-text notes, the new status and when it happened. All fields start null and are set and
 * read through plain accessors. equals, hashCode and toString treat the five fields in declaration
 * order.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.Date;

public class OrderHistoryDto implements Serializable {
  @Json(name = "changedBy")
  private UserDto changedBy = null;

  @Json(name = "id")
  private Long id = null;

  @Json(name = "notes")
  private String notes = null;

  @Json(name = "status")
  private OrderStatusDto status = null;

  /**
   * getTimestamp returns, and setTimestamp stores, this same Date object, so changing a Date taken
   * from the getter changes this entry and its hash.
   */
  @Json(name = "timestamp")
  private Date timestamp = null;

  public UserDto getChangedBy() {
    return changedBy;
  }

  public void setChangedBy(UserDto changedBy) {
    this.changedBy = changedBy;
  }

  /**
   * The id of the order history entry.
   **/
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getNotes() {
    return notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public OrderStatusDto getStatus() {
    return status;
  }

  public void setStatus(OrderStatusDto status) {
    this.status = status;
  }

  public Date getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(Date timestamp) {
    this.timestamp = timestamp;
  }


  @Override
  public boolean equals(Object o) {
    if(this == o) {
      return true;
    }

    if(o == null || OrderHistoryDto.class != o.getClass()) {
      return false;
    }

    OrderHistoryDto orderHistoryDto = (OrderHistoryDto)o;

    return (this.changedBy == null ? orderHistoryDto.changedBy == null : this.changedBy.equals(orderHistoryDto.changedBy))
        && (this.id == null ? orderHistoryDto.id == null : this.id.equals(orderHistoryDto.id))
        && (this.notes == null ? orderHistoryDto.notes == null : this.notes.equals(orderHistoryDto.notes))
        && this.status == orderHistoryDto.status
        && (this.timestamp == null ? orderHistoryDto.timestamp == null : this.timestamp.equals(orderHistoryDto.timestamp));
  }

  @Override
  public int hashCode() {
    int result = 0;

    result = 31 * result + (this.changedBy == null ? 0 : this.changedBy.hashCode());
    result = 31 * result + (this.id == null ? 0 : this.id.hashCode());
    result = 31 * result + (this.notes == null ? 0 : this.notes.hashCode());
    result = 31 * result + (this.status == null ? 0 : this.status.hashCode());
    // Date hashes from its millisecond time, in line with Date.equals, so entries with the same
    // instant hash alike.
    result = 31 * result + (this.timestamp == null ? 0 : this.timestamp.hashCode());

    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("OrderHistoryDto{");
    // changedBy and status print through their own toString, and only notes is quoted.
    sb.append("changedBy=").append(changedBy);
    sb.append(", id=").append(id);
    sb.append(", notes='").append(notes).append('\'');
    sb.append(", status=").append(status);
    sb.append(", timestamp=").append(timestamp);
    sb.append('}');
    return sb.toString();
  }
}
