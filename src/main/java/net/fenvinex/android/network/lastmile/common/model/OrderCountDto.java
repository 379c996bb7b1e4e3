/*
 * Carries per-status order counts decoded by Moshi, one boxed Integer per status, so a count
 * missing from the JSON stays null rather than becoming 0. Getters and setters expose each count.
 * equals, hashCode and toString walk the six counts in a fixed order: awaiting, submitted,
 * assigned, pickedUp, delivered, canceled.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class OrderCountDto implements Serializable {
  /**
   * The JSON keys end in OrdersCount while the Java fields drop that suffix, and toString prints
   * the Java names, not the keys.
   */
  @Json(name = "assignedOrdersCount")
  private Integer assigned;

  @Json(name = "awaitingOrdersCount")
  private Integer awaiting;

  @Json(name = "canceledOrdersCount")
  private Integer canceled;

  @Json(name = "deliveredOrdersCount")
  private Integer delivered;

  @Json(name = "pickedUpOrdersCount")
  private Integer pickedUp;

  @Json(name = "submittedOrdersCount")
  private Integer submitted;

  /**
   * The number of assigned orders.
   **/
  public Integer getAssigned() {
    return assigned;
  }

  public void setAssigned(Integer assigned) {
    this.assigned = assigned;
  }

  /**
   * The number of awaiting orders.
   **/
  public Integer getAwaiting() {
    return awaiting;
  }

  public void setAwaiting(Integer awaiting) {
    this.awaiting = awaiting;
  }

  /**
   * The number of canceled orders.
   **/
  public Integer getCanceled() {
    return canceled;
  }

  public void setCanceled(Integer canceled) {
    this.canceled = canceled;
  }

  /**
   * The number of delivered orders.
   **/
  public Integer getDelivered() {
    return delivered;
  }

  public void setDelivered(Integer delivered) {
    this.delivered = delivered;
  }

  /**
   * The number of picked-up orders.
   **/
  public Integer getPickedUp() {
    return pickedUp;
  }

  public void setPickedUp(Integer pickedUp) {
    this.pickedUp = pickedUp;
  }

  /**
   * The number of submitted orders.
   **/
  public Integer getSubmitted() {
    return submitted;
  }

  public void setSubmitted(Integer submitted) {
    this.submitted = submitted;
  }


  @Override
  public boolean equals(Object o) {
    if(this == o) {
      return true;
    }

    if(o == null || OrderCountDto.class != o.getClass()) {
      return false;
    }

    OrderCountDto orderCountDto = (OrderCountDto)o;

    // The comparison is null-safe per count: two nulls match and a null against a number does not.
    // Integer.equals compares values, so two separately boxed 500s are equal even where == on them
    // would be false.
    return (this.awaiting == null ? orderCountDto.awaiting == null : this.awaiting.equals(orderCountDto.awaiting))
        && (this.submitted == null ? orderCountDto.submitted == null : this.submitted.equals(orderCountDto.submitted))
        && (this.assigned == null ? orderCountDto.assigned == null : this.assigned.equals(orderCountDto.assigned))
        && (this.pickedUp == null ? orderCountDto.pickedUp == null : this.pickedUp.equals(orderCountDto.pickedUp))
        && (this.delivered == null ? orderCountDto.delivered == null : this.delivered.equals(orderCountDto.delivered))
        && (this.canceled == null ? orderCountDto.canceled == null : this.canceled.equals(orderCountDto.canceled));
  }

  @Override
  public int hashCode() {
    // The hash starts at 0, so an instance with every count null hashes to 0. With only awaiting
    // set to 1, the first step gives 1 and five more multiplications by 31 give 31^5 = 28629151.
    // Changing the field order here changes the results.
    int result = 0;

    result = 31 * result + (this.awaiting == null ? 0 : this.awaiting.hashCode());
    result = 31 * result + (this.submitted == null ? 0 : this.submitted.hashCode());
    result = 31 * result + (this.assigned == null ? 0 : this.assigned.hashCode());
    result = 31 * result + (this.pickedUp == null ? 0 : this.pickedUp.hashCode());
    result = 31 * result + (this.delivered == null ? 0 : this.delivered.hashCode());
    result = 31 * result + (this.canceled == null ? 0 : this.canceled.hashCode());

    return result;
  }

  @Override
  public String toString()  {
    // Counts print unquoted, so a missing count shows as null and a zero shows as 0.
    StringBuilder sb = new StringBuilder();
    sb.append("OrderCountDto{");
    sb.append("awaiting=").append(awaiting);
    sb.append(", submitted=").append(submitted);
    sb.append(", assigned=").append(assigned);
    sb.append(", pickedUp=").append(pickedUp);
    sb.append(", delivered=").append(delivered);
    sb.append(", canceled=").append(canceled);
    sb.append('}');
    return sb.toString();
  }
}
