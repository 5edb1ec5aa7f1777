/*
 * Holds mutable totals for one display: charged, paid, debt and benefit amounts, a count, a label
 * and a mode flag. Each amount starts at BigDecimal.ZERO and the label starts as "", so a fresh
 * instance reads no nulls. It is Serializable, which lets it be passed whole between components.
 */
package com.blogspot.zenravia.model.data;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 *  Totals DTO class.
 */
public final class Totals implements Serializable {

	/**
	 * Starts at 2 unless set; no other value is assigned here.
	 */
	private int mode = 2;

	@NonNull private BigDecimal charged = BigDecimal.ZERO;
	@NonNull private BigDecimal paid    = BigDecimal.ZERO;
	@NonNull private BigDecimal debt    = BigDecimal.ZERO;
	         /**
	          * Defaults to 0 and has a setter but no getter in this class.
	          */
	         private int        counter;

	@NonNull private String            label = "";
	@NonNull private BigDecimal benefit = BigDecimal.ZERO;

	public final int getMode() {
		return this.mode;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	@NonNull
	public final BigDecimal getCharged() {
		return this.charged;
	}

	public final void setCharged(@NonNull BigDecimal charged) {
		this.charged = charged;
	}

	@NonNull
	public final BigDecimal getDebt() {
		return this.debt;
	}

	public final void setDebt(@NonNull BigDecimal debt) {
		this.debt = debt;
	}

	public final void setCounter(int counter) {
		this.counter = counter;
	}

	@NonNull
	public final BigDecimal getBenefit() {
		return this.benefit;
	}

	public final void setBenefit(@NonNull BigDecimal benefit) {
		this.benefit = benefit;
	}

	@NonNull
	public final BigDecimal getPaid() {
		return this.paid;
	}

	public final void setPaid(@NonNull BigDecimal paid) {
		this.paid = paid;
	}

	@NonNull
	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(@NonNull String label) {
		this.label = label;
	}
}
