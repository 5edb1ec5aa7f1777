package app.model

import app.billing.tariff.NumberFormatter.formatSum
import java.math.BigDecimal

/** A bill's (or a month's) [sum] against the previous one, [diff]: the change is shown with its sign, e.g. "+12.50 USD". */
class ChartData(
    val sum: BigDecimal? = null,
    val diff: BigDecimal? = null,
    val decimals: Int = 0,
    val currency: String? = null
) {
    private val change: BigDecimal get() = (sum ?: BigDecimal.ZERO).subtract(diff ?: BigDecimal.ZERO)

    val isIncreased: Boolean get() = sum != null && diff != null && change.signum() > 0

    val isDecreased: Boolean get() = sum != null && diff != null && change.signum() < 0

    override fun toString(): String =
        (if (change.signum() > 0) "+" else "") + change.formatSum(decimals, currency.orEmpty())
}
