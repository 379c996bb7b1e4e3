/*
 * Pairs a money amount with a rate, decoded by Moshi from the amount and rate keys. Either or both
 * may be null, and nothing here relates one to the other.
 */
package net.fenvinex.android.network.lastmile.common.model;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class PriceMarginDto implements Serializable {

	@Json(name = "amount")
	private MoneyDto amount = null;
	@Json(name = "rate")
	private Double rate = null;

	
	public MoneyDto getAmount() {
		return amount;
	}
	public void setAmount(MoneyDto amount) {
		this.amount = amount;
	}
	
	public Double getRate() {
		return rate;
	}
	public void setRate(Double rate) {
		this.rate = rate;
	}
	

	/**
	 * rate compares through Double.equals, so NaN equals NaN but 0.0 and -0.0 do not match.
	 */
	@Override
	public boolean equals(Object o) {
		if(this == o) return true;
		if(o == null || PriceMarginDto.class != o.getClass()) return false;
		PriceMarginDto that = (PriceMarginDto) o;
		return (amount != null ? amount.equals(that.amount) : that.amount == null) &&
			   (rate != null ? rate.equals(that.rate) : that.rate == null);
	}

	/**
	 * With amount null and rate 0.5, the first term is 0, so the result is Double.hashCode(0.5) =
	 * 1071644672.
	 */
	@Override
	public int hashCode() {
		int result = (amount != null ? amount.hashCode() : 0);
		result = 31 * result + (rate != null ? rate.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "PriceMarginDto{" +
			   "amount=" + amount +
			   ", rate=" + rate +
			   '}';
	}
}
