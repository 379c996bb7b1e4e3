/*
 * Carries an agent's aggregated statistics: the agent itself, order counts, total distance,
 * per-order fee statuses, and money totals such as cash, withdrawals, profit, withholding tax and
 * the post-adjustment amount. Moshi fills the fields by their @Json keys. Most fields also have
 * setters, so an instance can be built or patched in code. equals, hashCode and toString cover all
 * sixteen fields in declaration order. A field added to hashCode but not to equals would let equal
 * objects hash differently.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every field, so AgentDto, MoneyDto, OrderFeeStatusDto and the list
 * implementation must all be serializable, or writing throws NotSerializableException.
 */
public class AgentStatsDto implements Serializable {

	/**
	 * Equality of this field depends on how AgentDto defines equals and hashCode.
	 */
	@Json(name = "agent")
	private AgentDto agent = null;

	/**
	 * Counts are boxed Integer values that are null when their key is missing, and unboxing one
	 * into an int then throws NullPointerException.
	 */
	@Json(name = "completedOrderCount")
	private Integer completedOrderCount = null;

	@Json(name = "currentOrderCount")
	private Integer currentOrderCount = null;

	/**
	 * Money totals are MoneyDto objects rather than numbers, so any arithmetic or comparison goes
	 * through that type. Each total may be null.
	 */
	@Json(name = "mcashAmount")
	private MoneyDto mcashAmount = null;

	@Json(name = "mcashSendPendingAmount")
	private MoneyDto mcashSendPendingAmount = null;

	@Json(name = "mcashSendPendingCount")
	private Integer mcashSendPendingCount = null;

	@Json(name = "orderFeeStatuses")
	private List<OrderFeeStatusDto> orderFeeStatuses = null;

	@Json(name = "totalCardCreditTransfer")
	private MoneyDto totalCardCreditTransfer = null;

	@Json(name = "totalCash")
	private MoneyDto totalCash = null;

	/**
	 * Compared with Double.equals, which treats NaN as equal to NaN but 0.0 as different from
	 * -0.0.
	 */
	@Json(name = "totalDistance")
	private Double totalDistance = null;

	@Json(name = "totalOrderCount")
	private Integer totalOrderCount = null;

	/**
	 * Unlike most fields, this one and the last two have no explicit "= null". Reference fields
	 * default to null anyway, so the starting state is the same.
	 */
	@Json(name = "totalProfit")
	private MoneyDto totalProfit;

	@Json(name = "totalReceiveCashTransfer")
	private MoneyDto totalReceiveCashTransfer = null;

	@Json(name = "totalWithdrawl")
	private MoneyDto totalWithdrawl = null;

	/**
	 * The class offers no setter for this field or for totalPostAdjustmentAmount, so both change
	 * only when JSON is parsed.
	 */
	@Json(name = "totalWithholdingTax")
	private MoneyDto totalWithholdingTax;

	@Json(name = "totalPostAdjustmentAmount")
	private MoneyDto totalPostAdjustmentAmount;

	/**
	 * Get agent
	 *
	 * @return agent
	 **/
	public AgentDto getAgent() {
		return agent;
	}

	/**
	 * 배송 완료 건수
	 *
	 * @return completedOrderCount
	 **/
	public Integer getCompletedOrderCount() {
		return completedOrderCount;
	}

	/**
	 * 배송 중인 주문 건수
	 *
	 * @return currentOrderCount
	 **/
	public Integer getCurrentOrderCount() {
		return currentOrderCount;
	}

	/**
	 * Get mcashAmount
	 *
	 * @return mcashAmount
	 **/
	public MoneyDto getMcashAmount() {
		return mcashAmount;
	}

	/**
	 * Get mcashSendPendingAmount
	 *
	 * @return mcashSendPendingAmount
	 **/
	public MoneyDto getMcashSendPendingAmount() {
		return mcashSendPendingAmount;
	}

	/**
	 * M-Cash 송금 대기 건수
	 *
	 * @return mcashSendPendingCount
	 **/
	public Integer getMcashSendPendingCount() {
		return mcashSendPendingCount;
	}

	/**
	 * Get orderFeeStatuses
	 *
	 * @return orderFeeStatuses
	 **/
	public List<OrderFeeStatusDto> getOrderFeeStatuses() {
		// Returns the stored list itself. Adding or removing entries through it changes this
		// object's equals and hashCode results.
		return orderFeeStatuses;
	}

	/**
	 * Get totalCardCreditTransfer
	 *
	 * @return totalCardCreditTransfer
	 **/
	public MoneyDto getTotalCardCreditTransfer() {
		return totalCardCreditTransfer;
	}

	/**
	 * Get totalCash
	 *
	 * @return totalCash
	 **/
	public MoneyDto getTotalCash() {
		return totalCash;
	}

	/**
	 * 배송 거리 (km)
	 *
	 * @return totalDistance
	 **/
	public Double getTotalDistance() {
		return totalDistance;
	}

	/**
	 * 전체 오더 개수
	 *
	 * @return totalOrderCount
	 **/
	public Integer getTotalOrderCount() {
		return totalOrderCount;
	}

	/**
	 * 라스트마일노동자가 받는 전체 수수료 (기사 기여 수수료 + 기사 수익) 원천세 계산되기 전
	 *
	 * @return totalProfit
	 **/
	public MoneyDto getTotalProfit() {
		return totalProfit;
	}

	/**
	 * 배송 기사 금액충전 금액 합계
	 *
	 * @return totalReceiveCashTransfer
	 **/
	public MoneyDto getTotalReceiveCashTransfer() {
		return totalReceiveCashTransfer;
	}

	/**
	 * 배송 기사 출금 금액 합계
	 *
	 * @return totalWithdrawl
	 **/
	public MoneyDto getTotalWithdrawl() {
		return totalWithdrawl;
	}

	/**
	 * 원천세
	 */
	public MoneyDto getTotalWithholdingTax() {
		return totalWithholdingTax;
	}

	/**
	 * totalProfit + Adjustment 의 합.
	 *
	 * @return totalPostAdjustmentAmount
	 */
	public MoneyDto getTotalPostAdjustmentAmount() {
		return totalPostAdjustmentAmount;
	}

	/**
	 * Set agent
	 *
	 * @param agent
	 **/
	public void setAgent(AgentDto agent) {
		this.agent = agent;
	}

	/**
	 * 배송 완료 건수
	 *
	 * @param completedOrderCount
	 **/
	public void setCompletedOrderCount(Integer completedOrderCount) {
		this.completedOrderCount = completedOrderCount;
	}

	/**
	 * 배송 중인 주문 건수
	 *
	 * @param currentOrderCount
	 **/
	public void setCurrentOrderCount(Integer currentOrderCount) {
		this.currentOrderCount = currentOrderCount;
	}

	/**
	 * Set mcashAmount
	 *
	 * @param mcashAmount
	 **/
	public void setMcashAmount(MoneyDto mcashAmount) {
		this.mcashAmount = mcashAmount;
	}

	/**
	 * Set mcashSendPendingAmount
	 *
	 * @param mcashSendPendingAmount
	 **/
	public void setMcashSendPendingAmount(MoneyDto mcashSendPendingAmount) {
		this.mcashSendPendingAmount = mcashSendPendingAmount;
	}

	/**
	 * M-Cash 송금 대기 건수
	 *
	 * @param mcashSendPendingCount
	 **/
	public void setMcashSendPendingCount(Integer mcashSendPendingCount) {
		this.mcashSendPendingCount = mcashSendPendingCount;
	}

	/**
	 * Set orderFeeStatuses
	 *
	 * @param orderFeeStatuses
	 **/
	public void setOrderFeeStatuses(List<OrderFeeStatusDto> orderFeeStatuses) {
		// Stores the caller's list reference, not a copy. Later changes the caller makes to that
		// list show up in this object, including in its hashCode.
		this.orderFeeStatuses = orderFeeStatuses;
	}

	/**
	 * Set totalCardCreditTransfer
	 *
	 * @param totalCardCreditTransfer
	 **/
	public void setTotalCardCreditTransfer(MoneyDto totalCardCreditTransfer) {
		this.totalCardCreditTransfer = totalCardCreditTransfer;
	}

	/**
	 * Set totalCash
	 *
	 * @param totalCash
	 **/
	public void setTotalCash(MoneyDto totalCash) {
		this.totalCash = totalCash;
	}

	/**
	 * 배송 거리 (km)
	 *
	 * @param totalDistance
	 **/
	public void setTotalDistance(Double totalDistance) {
		this.totalDistance = totalDistance;
	}

	/**
	 * 전체 오더 개수
	 *
	 * @param totalOrderCount
	 **/
	public void setTotalOrderCount(Integer totalOrderCount) {
		this.totalOrderCount = totalOrderCount;
	}

	/**
	 * 라스트마일노동자가 받는 전체 수수료 (기사 기여 수수료 + 기사 수익)
	 *
	 * @param totalProfit
	 **/
	public void setTotalProfit(MoneyDto totalProfit) {
		this.totalProfit = totalProfit;
	}

	/**
	 * Like every setter here, it assigns without any check, and passing null clears the value.
	 */
	public void setTotalReceiveCashTransfer(MoneyDto totalReceiveCashTransfer) {
		this.totalReceiveCashTransfer = totalReceiveCashTransfer;
	}

	/**
	 * Set totalWithdrawl
	 *
	 * @param totalWithdrawl
	 **/
	public void setTotalWithdrawl(MoneyDto totalWithdrawl) {
		this.totalWithdrawl = totalWithdrawl;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Comparing getClass() keeps equals symmetric, because a subclass instance never matches.
		if (o == null || getClass() != o.getClass()) return false;

		AgentStatsDto that = (AgentStatsDto) o;

		// Fields are checked in declaration order, and the first mismatch returns false. A pair of
		// nulls counts as a match.
		if (agent != null ? !agent.equals(that.agent) : that.agent != null) return false;
		if (completedOrderCount != null ? !completedOrderCount.equals(that.completedOrderCount) : that.completedOrderCount != null)
			return false;
		if (currentOrderCount != null ? !currentOrderCount.equals(that.currentOrderCount) : that.currentOrderCount != null)
			return false;
		if (mcashAmount != null ? !mcashAmount.equals(that.mcashAmount) : that.mcashAmount != null)
			return false;
		if (mcashSendPendingAmount != null ? !mcashSendPendingAmount.equals(that.mcashSendPendingAmount) : that.mcashSendPendingAmount != null)
			return false;
		if (mcashSendPendingCount != null ? !mcashSendPendingCount.equals(that.mcashSendPendingCount) : that.mcashSendPendingCount != null)
			return false;
		if (orderFeeStatuses != null ? !orderFeeStatuses.equals(that.orderFeeStatuses) : that.orderFeeStatuses != null)
			return false;
		if (totalCardCreditTransfer != null ? !totalCardCreditTransfer.equals(that.totalCardCreditTransfer) : that.totalCardCreditTransfer != null)
			return false;
		if (totalCash != null ? !totalCash.equals(that.totalCash) : that.totalCash != null)
			return false;
		if (totalDistance != null ? !totalDistance.equals(that.totalDistance) : that.totalDistance != null)
			return false;
		if (totalOrderCount != null ? !totalOrderCount.equals(that.totalOrderCount) : that.totalOrderCount != null)
			return false;
		if (totalProfit != null ? !totalProfit.equals(that.totalProfit) : that.totalProfit != null)
			return false;
		if (totalReceiveCashTransfer != null ? !totalReceiveCashTransfer.equals(that.totalReceiveCashTransfer) : that.totalReceiveCashTransfer != null)
			return false;
		if (totalWithdrawl != null ? !totalWithdrawl.equals(that.totalWithdrawl) : that.totalWithdrawl != null)
			return false;
		if (totalWithholdingTax != null ? !totalWithholdingTax.equals(that.totalWithholdingTax) : that.totalWithholdingTax != null)
			return false;
		// The last field's null-safe comparison is returned directly, so true comes back only when
		// all sixteen fields matched.
		return totalPostAdjustmentAmount != null ? totalPostAdjustmentAmount.equals(that.totalPostAdjustmentAmount) : that.totalPostAdjustmentAmount == null;
	}

	@Override
	public int hashCode() {
		// Each step multiplies the running value by 31 and adds the next field's hash, with null
		// counting as 0. An instance with every field null hashes to 0. If only
		// totalPostAdjustmentAmount is set, the result is exactly that MoneyDto's hash, because
		// every earlier step leaves 0.
		int result = agent != null ? agent.hashCode() : 0;
		result = 31 * result + (completedOrderCount != null ? completedOrderCount.hashCode() : 0);
		result = 31 * result + (currentOrderCount != null ? currentOrderCount.hashCode() : 0);
		result = 31 * result + (mcashAmount != null ? mcashAmount.hashCode() : 0);
		result = 31 * result + (mcashSendPendingAmount != null ? mcashSendPendingAmount.hashCode() : 0);
		result = 31 * result + (mcashSendPendingCount != null ? mcashSendPendingCount.hashCode() : 0);
		result = 31 * result + (orderFeeStatuses != null ? orderFeeStatuses.hashCode() : 0);
		result = 31 * result + (totalCardCreditTransfer != null ? totalCardCreditTransfer.hashCode() : 0);
		result = 31 * result + (totalCash != null ? totalCash.hashCode() : 0);
		result = 31 * result + (totalDistance != null ? totalDistance.hashCode() : 0);
		result = 31 * result + (totalOrderCount != null ? totalOrderCount.hashCode() : 0);
		result = 31 * result + (totalProfit != null ? totalProfit.hashCode() : 0);
		result = 31 * result + (totalReceiveCashTransfer != null ? totalReceiveCashTransfer.hashCode() : 0);
		result = 31 * result + (totalWithdrawl != null ? totalWithdrawl.hashCode() : 0);
		result = 31 * result + (totalWithholdingTax != null ? totalWithholdingTax.hashCode() : 0);
		result = 31 * result + (totalPostAdjustmentAmount != null ? totalPostAdjustmentAmount.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		// Nested objects and the list print through their own toString, and nulls print as null.
		// Fields appear in the same order that equals and hashCode use.
		return "AgentStatsDto{" +
				"agent=" + agent +
				", completedOrderCount=" + completedOrderCount +
				", currentOrderCount=" + currentOrderCount +
				", mcashAmount=" + mcashAmount +
				", mcashSendPendingAmount=" + mcashSendPendingAmount +
				", mcashSendPendingCount=" + mcashSendPendingCount +
				", orderFeeStatuses=" + orderFeeStatuses +
				", totalCardCreditTransfer=" + totalCardCreditTransfer +
				", totalCash=" + totalCash +
				", totalDistance=" + totalDistance +
				", totalOrderCount=" + totalOrderCount +
				", totalProfit=" + totalProfit +
				", totalReceiveCashTransfer=" + totalReceiveCashTransfer +
				", totalWithdrawl=" + totalWithdrawl +
				", totalWithholdingTax=" + totalWithholdingTax +
				", totalPostAdjustmentAmount=" + totalPostAdjustmentAmount +
				'}';
	}
}
