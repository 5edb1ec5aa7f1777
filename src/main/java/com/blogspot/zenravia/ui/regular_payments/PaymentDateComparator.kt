/*
 * Orders regular payments by date, ascending, using compareValues on the two dates.
 */
package com.blogspot.zenravia.ui.regular_payments

import com.blogspot.zenravia.model.data.RegularPayment

class PaymentDateComparator : Comparator<RegularPayment> {
    override fun compare(o1: RegularPayment, o2: RegularPayment): Int = compareValues(o1.date, o2.date)
}
