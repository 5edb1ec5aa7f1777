/*
 * Checks TariffCalculator's charge on the first counter's readings, for a single-rate tariff (type
 * 0) and a stepped tariff (type 1). Each tariff's prices and level are given as text params.
 */
package app.billing.tariff

import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class TariffCalculatorTest {
    private fun reading(previous: String, current: String) =
        Utility(previousReadingC1 = BigDecimal(previous), currentReadingC1 = BigDecimal(current))

    private fun tariff(type: Int, vararg params: Pair<String, String>) =
        Tariff().apply { this.type = type; this.params = mutableMapOf(*params) }

    @Test
    fun singleRateBillsTheConsumptionAtItsPrice() {
        val charge = TariffCalculator.INSTANCE.calculateCharge(reading("100", "150"), tariff(0, "price_0_t0" to "2"))
        // compareTo ignores scale, so a charge of 100.00 still equals 100. 150 − 100 = 50 units at
        // price 2 gives 100.
        assertEquals(0, BigDecimal("100").compareTo(charge))
    }

    @Test
    fun steppedTariffBillsTheAmountOverTheLevelAtTheSecondPrice() {
        val stepped = tariff(1, "price_0_t0" to "1", "price_1_t0" to "3", "level_1_t0" to "100")
        assertEquals(0, BigDecimal("250").compareTo(TariffCalculator.INSTANCE.calculateCharge(reading("1000", "1150"), stepped)))
        assertEquals(0, BigDecimal("80").compareTo(TariffCalculator.INSTANCE.calculateCharge(reading("1000", "1080"), stepped)))
    }
}
