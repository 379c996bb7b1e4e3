/*
 * Holds one delivery agent's tallies and attributes as read from JSON: the agent's identity and
 * contact details, and counts of assigned and picked-up orders, both the agent's own and shared
 * ones. Moshi fills the private fields by their @Json keys. The class has getters only, so code
 * cannot change an instance after parsing. equals, hashCode and toString walk the same fourteen
 * fields in the same order, so instances that compare equal always hash alike.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every field, so each referenced DTO type and the list contents must
 * also be serializable, or writing throws NotSerializableException.
 */
public class AgentOrderCountDto implements Serializable {

	/**
	 * Each field starts null and stays null when its key is absent from the JSON, so callers must
	 * null-check before use.
	 */
	@Json(name = "agentId")
	private Long agentId = null;

	@Json(name = "agentNumber")
	private String agentNumber = null;

	/**
	 * Counts are boxed Long values, and unboxing a missing count into a long throws
	 * NullPointerException.
	 */
	@Json(name = "assigned")
	private Long assigned = null;

	@Json(name = "sharedAssigned")
	private Long sharedAssigned = null;

	@Json(name = "contact")
	private ContactDto contact = null;

	@Json(name = "handlingCargoTypes")
	private List<CargoTypeDto> handlingCargoTypes = null;

	@Json(name = "employmentStatus")
	private EmploymentStatusDto employmentStatus = null;

	@Json(name = "orderStatus")
	private AgentOrderStatusesDto orderStatus = null;

	/**
	 * The JSON key here is all lower case, "pickedup", unlike the field name. The field can be
	 * renamed freely, but changing this key stops the value from binding.
	 */
	@Json(name = "pickedup")
	private Long pickedUp = null;

	@Json(name = "sharedPickedup")
	private Long sharedPickedUp = null;

	@Json(name = "status")
	private AgentStatusDto status = null;

	@Json(name = "vehicleType")
	private VehicleTypeDto vehicleType = null;

	@Json(name = "agentLocation")
	private AgentLocationDto agentLocation = null;

	@Json(name = "otherPartnerAgent")
	private Boolean otherPartnerAgent = null;

	/**
	 * 배송 기사 ID
	 *
	 * @return agentId
	 **/
	public Long getAgentId() {
		return agentId;
	}

	/**
	 * 배송 기사 번호
	 *
	 * @return agentNumber
	 **/
	public String getAgentNumber() {
		return agentNumber;
	}

	/**
	 * 배정 개수
	 *
	 * @return assigned
	 **/
	public Long getAssigned() {
		return assigned;
	}

	/**
	 * 지사 공유 주문 배정 정보
	 *
	 * @return sharedAssigned
	 **/
	public Long getSharedAssigned() {
		return sharedAssigned;
	}

	/**
	 * Get contact
	 *
	 * @return contact
	 **/
	public ContactDto getContact() {
		return contact;
	}

	/**
	 * 급하하는 물품 유형
	 *
	 * @return handlingCargoTypes
	 **/
	public List<CargoTypeDto> getHandlingCargoTypes() {
		return handlingCargoTypes;
	}

	/**
	 * Get employmentStatus
	 *
	 * @return employmentStatus
	 **/
	public EmploymentStatusDto getEmploymentStatus() {
		return employmentStatus;
	}

	/**
	 * Get orderStatus
	 *
	 * @return orderStatus
	 **/
	public AgentOrderStatusesDto getOrderStatus() {
		return orderStatus;
	}

	/**
	 * 픽업 완료 개수
	 *
	 * @return pickedUp
	 **/
	public Long getPickedUp() {
		return pickedUp;
	}

	/**
	 * 지사 공유 주문 픽업 완료 개수
	 *
	 * @return sharedPickedUp
	 **/
	public Long getSharedPickedUp() {
		return sharedPickedUp;
	}

	/**
	 * Get status
	 *
	 * @return status
	 **/
	public AgentStatusDto getStatus() {
		return status;
	}

	/**
	 * 차량 유형
	 *
	 * @return vehicleType
	 **/
	public VehicleTypeDto getVehicleType() {
		return vehicleType;
	}

	/**
	 * Get agentLocation
	 *
	 * @return agentLocation
	 **/
	public AgentLocationDto getAgentLocation() {
		return agentLocation;
	}

	/**
	 * Returns null, not false, when the key was absent. Testing with Boolean.TRUE.equals(...)
	 * avoids a NullPointerException on unboxing.
	 */
	public Boolean getOtherPartnerAgent() {
		return otherPartnerAgent;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Using getClass() instead of instanceof means a subclass instance never equals a plain
		// instance of this class, which keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) return false;

		AgentOrderCountDto that = (AgentOrderCountDto) o;

		// A nullable field matches when both sides are null, or when both are non-null and
		// equals() agrees. The first mismatch returns false.
		if (agentId != null ? !agentId.equals(that.agentId) : that.agentId != null) return false;
		if (agentNumber != null ? !agentNumber.equals(that.agentNumber) : that.agentNumber != null)
			return false;
		if (assigned != null ? !assigned.equals(that.assigned) : that.assigned != null)
			return false;
		if (sharedAssigned != null ? !sharedAssigned.equals(that.sharedAssigned) : that.sharedAssigned != null)
			return false;
		if (contact != null ? !contact.equals(that.contact) : that.contact != null)
			return false;
		if (handlingCargoTypes != null ? !handlingCargoTypes.equals(that.handlingCargoTypes) : that.handlingCargoTypes != null)
			return false;
		// These four fields are compared by reference, so they match only when both sides hold the
		// same instance or both are null.
		if (employmentStatus != that.employmentStatus) return false;
		if (orderStatus != that.orderStatus) return false;
		if (pickedUp != null ? !pickedUp.equals(that.pickedUp) : that.pickedUp != null)
			return false;
		if (sharedPickedUp != null ? !sharedPickedUp.equals(that.sharedPickedUp) : that.sharedPickedUp != null)
			return false;
		if (status != that.status) return false;
		if (vehicleType != that.vehicleType) return false;
		if (agentLocation != null ? !agentLocation.equals(that.agentLocation) : that.agentLocation != null)
			return false;
		return otherPartnerAgent != null ? otherPartnerAgent.equals(that.otherPartnerAgent) : that.otherPartnerAgent == null;

	}

	@Override
	public int hashCode() {
		// Folds the field hashes with the usual multiply-by-31 step, counting null as 0. For
		// example, if every field is null except otherPartnerAgent = true, every step before the
		// last leaves 0, so the result is 1231, the hash of Boolean.TRUE.
		int result = agentId != null ? agentId.hashCode() : 0;
		result = 31 * result + (agentNumber != null ? agentNumber.hashCode() : 0);
		result = 31 * result + (assigned != null ? assigned.hashCode() : 0);
		result = 31 * result + (sharedAssigned != null ? sharedAssigned.hashCode() : 0);
		result = 31 * result + (contact != null ? contact.hashCode() : 0);
		result = 31 * result + (handlingCargoTypes != null ? handlingCargoTypes.hashCode() : 0);
		result = 31 * result + (employmentStatus != null ? employmentStatus.hashCode() : 0);
		result = 31 * result + (orderStatus != null ? orderStatus.hashCode() : 0);
		result = 31 * result + (pickedUp != null ? pickedUp.hashCode() : 0);
		result = 31 * result + (sharedPickedUp != null ? sharedPickedUp.hashCode() : 0);
		result = 31 * result + (status != null ? status.hashCode() : 0);
		result = 31 * result + (vehicleType != null ? vehicleType.hashCode() : 0);
		result = 31 * result + (agentLocation != null ? agentLocation.hashCode() : 0);
		result = 31 * result + (otherPartnerAgent != null ? otherPartnerAgent.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Nulls print as the text null. agentNumber is wrapped in quotes, so a null number shows
		// as 'null'.
		return "AgentOrderCountDto{" +
				"agentId=" + agentId +
				", agentNumber='" + agentNumber + '\'' +
				", assigned=" + assigned +
				", sharedAssigned=" + sharedAssigned +
				", contact=" + contact +
				", handlingCargoTypes=" + handlingCargoTypes +
				", employmentStatus=" + employmentStatus +
				", orderStatus=" + orderStatus +
				", pickedUp=" + pickedUp +
				", sharedPickedUp=" + sharedPickedUp +
				", status=" + status +
				", vehicleType=" + vehicleType +
				", agentLocation=" + agentLocation +
				", otherPartnerAgent=" + otherPartnerAgent +
				'}';
	}
}
