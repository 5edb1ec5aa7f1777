/*
 * Computes a utility charge from meter readings and tariff settings, and builds a text formula
 * showing the same calculation. calculateCharge and describeCharge each default the readings, then
 * switch on the tariff type. For most types they repeat the same tier and share split: one
 * multiplies quantities by prices and benefit factors, the other prints terms as quantity x price
 * with an optional -N% suffix. getBaseValue reports the consumption or raw reading a type draws
 * on, and isValid checks the readings that type needs. The class keeps no mutable state; the only
 * shared value is the constant 100 used to turn percents into fractions.
 */
package app.billing.tariff;

import com.blogspot.zenravia.model.data.Tariff;
import com.blogspot.zenravia.model.data.Utility;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kotlin.text.StringsKt;

// Расчёт начислений по тарифу и текстовое описание формулы расчёта.
public final class TariffCalculator {

    /**
     * Single shared instance; the private constructor leaves INSTANCE as the way to reach the
     * methods. Neither field is reassigned, and every method reads only its arguments and these
     * constants.
     */
    public static final TariffCalculator INSTANCE = new TariffCalculator();
    private TariffCalculator() {}

    /**
     * Divisor that turns a percent into a fraction and scales a share back into a quantity.
     * Example: 15 divided by it at scale 4 with RoundingMode.UP gives 0.1500, so the benefit
     * factor becomes 1 - 0.1500 = 0.8500.
     */
    private static final BigDecimal HUNDRED = new BigDecimal("100");

    
    /**
     * Renders a benefit percent as a suffix for describeCharge. Zero gives an empty string, so no
     * suffix appears. Any other value gets a leading minus and a trailing percent sign, so 10
     * becomes "-10%".
     */
    private String formatNegativePercent(BigDecimal percent) {
        if (percent.signum() == 0) return "";
        return "-" + percent + "%";
    }

    
    /**
     * Renders a fixed benefit sum as a trailing "-amount" term, so 10 becomes "-10". A zero amount
     * gives an empty string, so nothing is appended. It is used after the price and percent parts
     * in the formulas for types 0, 6, 9, 20 and 21. It is a separate method from
     * NumberFormatter.formatNegativeAmount, which other places call on quantities.
     */
    private String formatNegativeAmount(BigDecimal amount) {
        if (amount.signum() == 0) return "";
        return "-" + amount;
    }

    
    /**
     * Wraps a formula in the coefficient prefix built by describeCharge. An empty prefix returns
     * the body unchanged; otherwise a prefix P and body B give P(B). The parentheses make the
     * coefficient read as applying to the whole sum rather than only to its first term.
     */
    private String formatGroup(String prefix, String body) {
        if (prefix.length() == 0) return body;
        return prefix + "(" + body + ")";
    }

    
    /**
     * Renders the quantity part of a single-price formula with the free allowance shown as a
     * subtraction. Consumption 30 with an allowance of 20 gives "(30 - 20)". An allowance of 40
     * gives "(30 - 30)", mirroring the zero clamp calculateCharge applies for types 0 and 21.
     * Without a positive allowance, the consumption alone is formatted by NumberFormatter.
     */
    private String formatSpan(BigDecimal consumption, BigDecimal benefitQuantity) {
        if (benefitQuantity.signum() > 0) {
            if (benefitQuantity.compareTo(consumption) > 0) {
                return "(" + consumption + " - " + consumption + ")";
            } else {
                return "(" + consumption + " - " + benefitQuantity + ")";
            }
        } else {
            return NumberFormatter.formatNegativeAmount(consumption);
        }
    }

    
    /**
     * Exposes the same constant 100 that is used internally as the percent divisor, so callers can
     * scale percents the same way.
     */
    public BigDecimal getHundred() { return HUNDRED; }

    /**
     * Вычисляет начисление по показаниям {@code utility} и тарифу {@code tariff}.
     */
    @org.jetbrains.annotations.NotNull
    public BigDecimal calculateCharge(@org.jetbrains.annotations.NotNull Utility utility,
                                      @org.jetbrains.annotations.NotNull Tariff tariff) {
        // A missing reading counts as zero and a missing coefficient as one. So an absent previous
        // reading makes consumption equal the current reading, and an absent coefficient leaves
        // the product unchanged. Every branch below works from these defaulted values, except type
        // 21, which also reads the unit price from utility.
        BigDecimal current1  = utility.getCurrentReadingC1()   != null ? utility.getCurrentReadingC1()   : BigDecimal.ZERO;
        BigDecimal previous1 = utility.getPreviousReadingC1()  != null ? utility.getPreviousReadingC1()  : BigDecimal.ZERO;
        BigDecimal current2  = utility.getCurrentReadingC2()  != null ? utility.getCurrentReadingC2()  : BigDecimal.ZERO;
        BigDecimal previous2 = utility.getPreviousReadingC2() != null ? utility.getPreviousReadingC2() : BigDecimal.ZERO;
        BigDecimal current3  = utility.getCurrentReadingC3()  != null ? utility.getCurrentReadingC3()  : BigDecimal.ZERO;
        BigDecimal previous3 = utility.getPreviousReadingC3() != null ? utility.getPreviousReadingC3() : BigDecimal.ZERO;
        BigDecimal coefficient = utility.getSumCoefficient() != null ? utility.getSumCoefficient() : BigDecimal.ONE;

        // Local aliases for the two constants, which serve as the neutral quantity and the neutral
        // benefit factor in the branches below.
        BigDecimal ZERO = BigDecimal.ZERO;
        BigDecimal ONE  = BigDecimal.ONE;

        // Each case returns its own sum; types not listed, such as 7 and 8, fall to default and
        // are charged zero. Every benefit percent becomes a factor 1 - percent/100, but only when
        // the percent is positive; otherwise the factor stays ONE. Benefit quantities and sums are
        // subtracted only in the branches that mention them.
        int tariffType = tariff.getType();
        switch (tariffType) {
            // Single counter at a single price. The free quantity is subtracted from consumption
            // and clamped at zero. The rest is priced, discounted and scaled by the coefficient,
            // then the fixed benefit sum is subtracted and the result clamped again. Example:
            // readings 150 and 100, free 20, price 5, 10% off, coefficient 1, sum 10 give q1 = 30,
            // then 30 x 5 x 0.9 = 135, and 135 - 10 = 125.
            case 0: {
                BigDecimal q1 = current1.subtract(previous1);
                BigDecimal b0 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) {
                    b0 = b0.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                }
                q1 = q1.subtract(tariff.getBenefitQuantity0T0());
                if (q1.signum() < 0) q1 = ZERO;
                BigDecimal result = q1.multiply(tariff.getPrice0T0()).multiply(b0).multiply(coefficient)
                        .subtract(tariff.getBenefitSum0T0());
                if (result.signum() < 0) result = ZERO;
                return result;
            }
            // Two tiers on one counter: consumption up to Level1T0 at Price0T0, the rest at
            // Price1T0, each with its own percent factor, then the sum times the coefficient.
            // Example: consumption 250, level 200, prices 4 and 6, no benefits give 200 x 4 + 50 x
            // 6 = 1100. This type applies no benefit quantity or benefit sum.
            case 1: {
                BigDecimal q1Base = current1.subtract(previous1);
                BigDecimal q2Base = ZERO;
                // The comparison is strict, so consumption exactly equal to Level1T0 stays
                // entirely in the first tier. The second tier, current - level - previous, equals
                // consumption minus the level.
                if (q1Base.compareTo(tariff.getLevel1T0()) > 0) {
                    q1Base = tariff.getLevel1T0();
                    q2Base = current1.subtract(q1Base).subtract(previous1);
                }
                BigDecimal b0 = ONE, b1 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) b0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefitPercent1T0().signum() > 0) b1 = ONE.subtract(tariff.getBenefitPercent1T0().divide(HUNDRED, 4, RoundingMode.UP));
                return q1Base.multiply(tariff.getPrice0T0()).multiply(b0)
                        .add(q2Base.multiply(tariff.getPrice1T0()).multiply(b1))
                        .multiply(coefficient);
            }
            // Three tiers on one counter, bounded by Level1T0 and Level2T0. First, the amount over
            // Level1T0 moves to tier two. Then anything in tier two beyond the band width Level2T0
            // - Level1T0 moves to tier three. Example: consumption 350 with levels 100 and 300
            // gives tier one 100; tier two starts at 250 and is capped at 200; tier three is 350 -
            // 300 = 50.
            case 2: {
                BigDecimal q1B = current1.subtract(previous1);
                BigDecimal q2B = ZERO, q3B = ZERO;
                if (q1B.compareTo(tariff.getLevel1T0()) > 0) {
                    q1B = tariff.getLevel1T0();
                    q2B = current1.subtract(tariff.getLevel1T0()).subtract(previous1);
                }
                if (q2B.compareTo(tariff.getLevel2T0().subtract(tariff.getLevel1T0())) > 0) {
                    q2B = tariff.getLevel2T0().subtract(tariff.getLevel1T0());
                    q3B = current1.subtract(tariff.getLevel2T0()).subtract(previous1);
                }
                BigDecimal b0 = ONE, b1 = ONE, b2 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) b0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefitPercent1T0().signum() > 0) b1 = ONE.subtract(tariff.getBenefitPercent1T0().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefitPercent2T0().signum() > 0) b2 = ONE.subtract(tariff.getBenefitPercent2T0().divide(HUNDRED, 4, RoundingMode.UP));
                return q1B.multiply(tariff.getPrice0T0()).multiply(b0)
                        .add(q2B.multiply(tariff.getPrice1T0()).multiply(b1))
                        .add(q3B.multiply(tariff.getPrice2T0()).multiply(b2))
                        .multiply(coefficient);
            }
            // Returns the current reading itself as the charge, with no price, benefit or
            // coefficient applied; describeCharge prints an empty formula for this type.
            case 3: {
                return current1;
            }
            // A fixed charge that ignores the readings: Price0T0 times its percent factor times
            // the coefficient. Example: price 300, 20% off, coefficient 2 give 300 x 0.8 x 2 =
            // 480.
            case 4:
            case 5: {
                BigDecimal b0 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) b0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                return tariff.getPrice0T0().multiply(b0).multiply(coefficient);
            }
            // Prices the current reading directly rather than a difference of readings, then
            // subtracts the benefit sum and clamps at zero. Example: reading 12, price 10, no
            // percent, coefficient 1 and sum 30 give 120 - 30 = 90; a sum of 150 would clamp the
            // result to 0. Type 20 computes the same value.
            case 6: {
                BigDecimal b0 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) b0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                BigDecimal result = current1.multiply(tariff.getPrice0T0()).multiply(b0).multiply(coefficient)
                        .subtract(tariff.getBenefitSum0T0());
                if (result.signum() < 0) result = ZERO;
                return result;
            }
            // Two counters billed together at one price. Both consumptions are added, the free
            // quantity is subtracted with a zero clamp, and type 0's pricing follows. Example:
            // consumptions 30 and 20 with free 60 give 50 - 60, clamped to 0, so the charge ends
            // at zero.
            case 9: {
                BigDecimal q1 = current1.subtract(previous1);
                BigDecimal q2 = current2.subtract(previous2);
                BigDecimal adjusted = q1.add(q2).subtract(tariff.getBenefitQuantity0T0());
                if (adjusted.signum() < 0) adjusted = ZERO;
                BigDecimal b0 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) b0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                BigDecimal result = adjusted.multiply(tariff.getPrice0T0()).multiply(b0).multiply(coefficient)
                        .subtract(tariff.getBenefitSum0T0());
                if (result.signum() < 0) result = ZERO;
                return result;
            }
            // Two counters, each at its own flat price. Counter one uses Price0T0 and
            // BenefitPercent0T0; counter two uses Price0T1 and Benefit0T1. Example: 30 x 5 + 20 x
            // 8 = 310, then times the coefficient. No free quantity or benefit sum is used.
            case 10: {
                BigDecimal q1 = current1.subtract(previous1);
                BigDecimal q2 = current2.subtract(previous2);
                BigDecimal b0 = ONE, b1 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) b0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefit0T1().signum() > 0) b1 = ONE.subtract(tariff.getBenefit0T1().divide(HUNDRED, 4, RoundingMode.UP));
                return q1.multiply(tariff.getPrice0T0()).multiply(b0)
                        .add(q2.multiply(tariff.getPrice0T1()).multiply(b1))
                        .multiply(coefficient);
            }
            // Type 1's two-tier split applied to each of two counters. Counter one is split at
            // Level1T0 with the T0 prices and percents; counter two is split at Level1T1 with the
            // T1 prices and Benefit fields. All four terms are summed, and the total is scaled by
            // the coefficient.
            case 11: {
                BigDecimal q1A = current1.subtract(previous1);
                BigDecimal q2A = ZERO;
                if (q1A.compareTo(tariff.getLevel1T0()) > 0) {
                    q1A = tariff.getLevel1T0();
                    q2A = current1.subtract(q1A).subtract(previous1);
                }
                BigDecimal b0 = ONE, b1 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) b0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefitPercent1T0().signum() > 0) b1 = ONE.subtract(tariff.getBenefitPercent1T0().divide(HUNDRED, 4, RoundingMode.UP));
                BigDecimal q1C = current2.subtract(previous2);
                BigDecimal q2C = ZERO;
                if (q1C.compareTo(tariff.getLevel1T1()) > 0) {
                    q1C = tariff.getLevel1T1();
                    q2C = current2.subtract(q1C).subtract(previous2);
                }
                BigDecimal b2c = ONE, b3 = ONE;
                if (tariff.getBenefit0T1().signum() > 0) b2c = ONE.subtract(tariff.getBenefit0T1().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefit1T1().signum() > 0) b3 = ONE.subtract(tariff.getBenefit1T1().divide(HUNDRED, 4, RoundingMode.UP));
                return q1A.multiply(tariff.getPrice0T0()).multiply(b0)
                        .add(q2A.multiply(tariff.getPrice1T0()).multiply(b1))
                        .add(q1C.multiply(tariff.getPrice0T1()).multiply(b2c))
                        .add(q2C.multiply(tariff.getPrice1T1()).multiply(b3))
                        .multiply(coefficient);
            }
            // Type 2's three-tier split applied to each of two counters; counter two uses
            // Level1T1, Level2T1, the T1 prices and the Benefit fields. The six terms are summed
            // before the coefficient is applied.
            case 12: {
                BigDecimal q1M = current1.subtract(previous1);
                BigDecimal q2M = ZERO, q3M = ZERO;
                if (q1M.compareTo(tariff.getLevel1T0()) > 0) {
                    q1M = tariff.getLevel1T0();
                    q2M = current1.subtract(tariff.getLevel1T0()).subtract(previous1);
                }
                if (q2M.compareTo(tariff.getLevel2T0().subtract(tariff.getLevel1T0())) > 0) {
                    q2M = tariff.getLevel2T0().subtract(tariff.getLevel1T0());
                    q3M = current1.subtract(tariff.getLevel2T0()).subtract(previous1);
                }
                BigDecimal b0 = ONE, b1 = ONE, b2 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) b0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefitPercent1T0().signum() > 0) b1 = ONE.subtract(tariff.getBenefitPercent1T0().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefitPercent2T0().signum() > 0) b2 = ONE.subtract(tariff.getBenefitPercent2T0().divide(HUNDRED, 4, RoundingMode.UP));
                BigDecimal q1G = current2.subtract(previous2);
                BigDecimal q2G = ZERO, q3G = ZERO;
                if (q1G.compareTo(tariff.getLevel1T1()) > 0) {
                    q1G = tariff.getLevel1T1();
                    q2G = current2.subtract(tariff.getLevel1T1()).subtract(previous2);
                }
                if (q2G.compareTo(tariff.getLevel2T1().subtract(tariff.getLevel1T1())) > 0) {
                    q2G = tariff.getLevel2T1().subtract(tariff.getLevel1T1());
                    q3G = current2.subtract(tariff.getLevel2T1()).subtract(previous2);
                }
                BigDecimal b3G = ONE, b4 = ONE, b5 = ONE;
                if (tariff.getBenefit0T1().signum() > 0) b3G = ONE.subtract(tariff.getBenefit0T1().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefit1T1().signum() > 0) b4 = ONE.subtract(tariff.getBenefit1T1().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefit2T1().signum() > 0) b5 = ONE.subtract(tariff.getBenefit2T1().divide(HUNDRED, 4, RoundingMode.UP));
                return q1M.multiply(tariff.getPrice0T0()).multiply(b0)
                        .add(q2M.multiply(tariff.getPrice1T0()).multiply(b1))
                        .add(q3M.multiply(tariff.getPrice2T0()).multiply(b2))
                        .add(q1G.multiply(tariff.getPrice0T1()).multiply(b3G))
                        .add(q2G.multiply(tariff.getPrice1T1()).multiply(b4))
                        .add(q3G.multiply(tariff.getPrice2T1()).multiply(b5))
                        .multiply(coefficient);
            }
            // Two counters share one norm, Level1T0, applied to their combined consumption. Each
            // counter's part of the norm and of the excess is priced separately: norm parts at the
            // Price0 values, excess parts at the Price1 values.
            case 13: {
                BigDecimal bq1 = current1.subtract(previous1);
                BigDecimal bq2 = current2.subtract(previous2);
                BigDecimal bqTotal = bq1.add(bq2);
                BigDecimal bqh1 = ZERO, bqh2 = ZERO;
                // Норматив делится между показаниями пропорционально расходу
                if (bq1.signum() > 0 && bqTotal.compareTo(tariff.getLevel1T0()) > 0) {
                    // Counter one's share of the total is a percent rounded to
                    // getPercentFractionDigits places. It fixes counter one's part of the norm and
                    // of the excess, each rounded to getUsedFractionDigits places. Example:
                    // consumptions 30 and 70 with norm 80 give a share of 30, a norm part of 80 x
                    // 30/100 = 24, and an excess part of 20 x 30/100 = 6. At or below the norm,
                    // both counters keep their raw consumption in the first tier.
                    BigDecimal bPercent = bq1.multiply(HUNDRED).divide(bqTotal, tariff.getPercentFractionDigits(), RoundingMode.HALF_UP);
                    bq1 = tariff.getLevel1T0().multiply(bPercent).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                    bqh1 = bqTotal.subtract(tariff.getLevel1T0()).multiply(bPercent).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                }
                // Counter two gets what is left rather than its own rounded share, so the parts
                // add up exactly to the norm and the total despite rounding. Continuing the
                // example: 80 - 24 = 56 and 100 - 80 - 6 = 14, giving 24 + 6 = 30 and 56 + 14 =
                // 70. This must run after the block above, which overwrites bq1 and bqh1. If
                // counter one used nothing, counter two takes the whole norm and excess.
                if (bq2.signum() > 0 && bqTotal.compareTo(tariff.getLevel1T0()) > 0) {
                    bq2 = tariff.getLevel1T0().subtract(bq1);
                    bqh2 = bqTotal.subtract(tariff.getLevel1T0()).subtract(bqh1);
                }
                // In this type, benefit percents are rounded up to two decimals instead of four.
                // So 12.345% becomes 0.13 and a factor of 0.87, where four decimals would give
                // 0.8765.
                BigDecimal bb0 = ONE, bb1 = ONE, bb2 = ONE, bb3 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) bb0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefitPercent1T0().signum() > 0) bb1 = ONE.subtract(tariff.getBenefitPercent1T0().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit0T1().signum() > 0) bb2 = ONE.subtract(tariff.getBenefit0T1().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit1T1().signum() > 0) bb3 = ONE.subtract(tariff.getBenefit1T1().divide(HUNDRED, 2, RoundingMode.UP));
                return bq1.multiply(tariff.getPrice0T0()).multiply(bb0)
                        .add(bqh1.multiply(tariff.getPrice1T0()).multiply(bb1))
                        .add(bq2.multiply(tariff.getPrice0T1()).multiply(bb2))
                        .add(bqh2.multiply(tariff.getPrice1T1()).multiply(bb3))
                        .multiply(coefficient);
            }
            // Like type 13, but with three tiers bounded by Level1T0 and Level2T0 on the combined
            // consumption. Counter one's share splits the norm, the band Level2T0 - Level1T0 and
            // the excess above Level2T0; counter two takes the remainders. Example: consumptions
            // 30 and 70 with levels 50 and 80 give counter one 15, 9 and 6, and counter two 50 -
            // 15 = 35, 30 - 9 = 21 and 20 - 6 = 14.
            case 14: {
                BigDecimal bq1 = current1.subtract(previous1);
                BigDecimal bq2 = current2.subtract(previous2);
                BigDecimal bqTot = bq1.add(bq2);
                BigDecimal bqg2 = ZERO, bqg3 = ZERO;
                if (bq1.signum() > 0) {
                    // The share is computed whenever counter one used something, but it is applied
                    // only once the total passes Level1T0. Between the levels, only the norm and
                    // the second tier are split. Below Level1T0, both counters keep their raw
                    // consumption in tier one.
                    BigDecimal bPct = bq1.multiply(HUNDRED).divide(bqTot, tariff.getPercentFractionDigits(), RoundingMode.HALF_UP);
                    if (bqTot.compareTo(tariff.getLevel2T0()) > 0) {
                        bq1 = tariff.getLevel1T0().multiply(bPct).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                        bqg2 = tariff.getLevel2T0().subtract(tariff.getLevel1T0()).multiply(bPct).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                        bqg3 = bqTot.subtract(tariff.getLevel2T0()).multiply(bPct).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                    } else if (bqTot.compareTo(tariff.getLevel1T0()) > 0) {
                        bq1 = tariff.getLevel1T0().multiply(bPct).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                        bqg2 = bqTot.subtract(tariff.getLevel1T0()).multiply(bPct).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                    }
                }
                BigDecimal bqh2 = ZERO, bqh3 = ZERO;
                // Counter two's remainders depend on the values assigned above, so this block must
                // stay after counter one's. If counter one used nothing, its parts are zero and
                // counter two receives each band in full.
                if (bq2.signum() > 0) {
                    if (bqTot.compareTo(tariff.getLevel2T0()) > 0) {
                        bq2 = tariff.getLevel1T0().subtract(bq1);
                        bqh2 = tariff.getLevel2T0().subtract(tariff.getLevel1T0()).subtract(bqg2);
                        bqh3 = bqTot.subtract(tariff.getLevel2T0()).subtract(bqg3);
                    } else if (bqTot.compareTo(tariff.getLevel1T0()) > 0) {
                        bq2 = tariff.getLevel1T0().subtract(bq1);
                        bqh2 = bqTot.subtract(tariff.getLevel1T0()).subtract(bqg2);
                    }
                }
                // The six factors pair with the six terms below, counter one's three tiers first.
                // Percents are rounded up to two decimals, as in type 13.
                BigDecimal bb0 = ONE, bb1 = ONE, bb2 = ONE, bb3 = ONE, bb4 = ONE, bb5 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) bb0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefitPercent1T0().signum() > 0) bb1 = ONE.subtract(tariff.getBenefitPercent1T0().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefitPercent2T0().signum() > 0) bb2 = ONE.subtract(tariff.getBenefitPercent2T0().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit0T1().signum() > 0) bb3 = ONE.subtract(tariff.getBenefit0T1().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit1T1().signum() > 0) bb4 = ONE.subtract(tariff.getBenefit1T1().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit2T1().signum() > 0) bb5 = ONE.subtract(tariff.getBenefit2T1().divide(HUNDRED, 2, RoundingMode.UP));
                return bq1.multiply(tariff.getPrice0T0()).multiply(bb0)
                        .add(bqg2.multiply(tariff.getPrice1T0()).multiply(bb1))
                        .add(bqg3.multiply(tariff.getPrice2T0()).multiply(bb2))
                        .add(bq2.multiply(tariff.getPrice0T1()).multiply(bb3))
                        .add(bqh2.multiply(tariff.getPrice1T1()).multiply(bb4))
                        .add(bqh3.multiply(tariff.getPrice2T1()).multiply(bb5))
                        .multiply(coefficient);
            }
            // Three counters, each at its own flat price and percent from the T0, T1 and T2
            // fields. The terms are summed and scaled by the coefficient; there are no tiers or
            // free quantities.
            case 15: {
                BigDecimal q1A = current1.subtract(previous1);
                BigDecimal q2A = current2.subtract(previous2);
                BigDecimal q3A = current3.subtract(previous3);
                BigDecimal d0 = ONE, d1 = ONE, d2 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) d0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefit0T1().signum() > 0) d1 = ONE.subtract(tariff.getBenefit0T1().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefit0T2().signum() > 0) d2 = ONE.subtract(tariff.getBenefit0T2().divide(HUNDRED, 4, RoundingMode.UP));
                return q1A.multiply(tariff.getPrice0T0()).multiply(d0)
                        .add(q2A.multiply(tariff.getPrice0T1()).multiply(d1))
                        .add(q3A.multiply(tariff.getPrice0T2()).multiply(d2))
                        .multiply(coefficient);
            }
            // Type 1's two-tier split applied to each of three counters, at Level1T0, Level1T1 and
            // Level1T2. The additions are grouped differently from type 11, but the sum of the six
            // terms is the same before the coefficient is applied.
            case 16: {
                BigDecimal q1A = current1.subtract(previous1);
                BigDecimal q2A = ZERO;
                if (q1A.compareTo(tariff.getLevel1T0()) > 0) {
                    q1A = tariff.getLevel1T0();
                    q2A = current1.subtract(q1A).subtract(previous1);
                }
                BigDecimal d0 = ONE, d1 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) d0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefitPercent1T0().signum() > 0) d1 = ONE.subtract(tariff.getBenefitPercent1T0().divide(HUNDRED, 4, RoundingMode.UP));
                BigDecimal q1C = current2.subtract(previous2);
                BigDecimal q2C = ZERO;
                if (q1C.compareTo(tariff.getLevel1T1()) > 0) {
                    q1C = tariff.getLevel1T1();
                    q2C = current2.subtract(q1C).subtract(previous2);
                }
                BigDecimal d2 = ONE, d3 = ONE;
                if (tariff.getBenefit0T1().signum() > 0) d2 = ONE.subtract(tariff.getBenefit0T1().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefit1T1().signum() > 0) d3 = ONE.subtract(tariff.getBenefit1T1().divide(HUNDRED, 4, RoundingMode.UP));
                BigDecimal q1E = current3.subtract(previous3);
                BigDecimal q2E = ZERO;
                if (q1E.compareTo(tariff.getLevel1T2()) > 0) {
                    q1E = tariff.getLevel1T2();
                    q2E = current3.subtract(q1E).subtract(previous3);
                }
                BigDecimal d4 = ONE, d5 = ONE;
                if (tariff.getBenefit0T2().signum() > 0) d4 = ONE.subtract(tariff.getBenefit0T2().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefit1T2().signum() > 0) d5 = ONE.subtract(tariff.getBenefit1T2().divide(HUNDRED, 4, RoundingMode.UP));
                return q1A.multiply(tariff.getPrice0T0()).multiply(d0)
                        .add(q2A.multiply(tariff.getPrice1T0()).multiply(d1))
                        .add(q1C.multiply(tariff.getPrice0T1()).multiply(d2)
                                .add(q2C.multiply(tariff.getPrice1T1()).multiply(d3)))
                        .add(q1E.multiply(tariff.getPrice0T2()).multiply(d4)
                                .add(q2E.multiply(tariff.getPrice1T2()).multiply(d5)))
                        .multiply(coefficient);
            }
            // Type 2's three-tier split applied to each of three counters, using the bounds,
            // prices and benefit fields of the T0, T1 and T2 sets; the nine resulting terms are
            // summed.
            case 17: {
                BigDecimal q1M = current1.subtract(previous1);
                BigDecimal q2M = ZERO, q3M = ZERO;
                if (q1M.compareTo(tariff.getLevel1T0()) > 0) {
                    q1M = tariff.getLevel1T0();
                    q2M = current1.subtract(tariff.getLevel1T0()).subtract(previous1);
                }
                if (q2M.compareTo(tariff.getLevel2T0().subtract(tariff.getLevel1T0())) > 0) {
                    q2M = tariff.getLevel2T0().subtract(tariff.getLevel1T0());
                    q3M = current1.subtract(tariff.getLevel2T0()).subtract(previous1);
                }
                BigDecimal b0 = ONE, b1 = ONE, b2 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) b0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefitPercent1T0().signum() > 0) b1 = ONE.subtract(tariff.getBenefitPercent1T0().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefitPercent2T0().signum() > 0) b2 = ONE.subtract(tariff.getBenefitPercent2T0().divide(HUNDRED, 4, RoundingMode.UP));
                BigDecimal q1G = current2.subtract(previous2);
                BigDecimal q2G = ZERO, q3G = ZERO;
                if (q1G.compareTo(tariff.getLevel1T1()) > 0) {
                    q1G = tariff.getLevel1T1();
                    q2G = current2.subtract(tariff.getLevel1T1()).subtract(previous2);
                }
                if (q2G.compareTo(tariff.getLevel2T1().subtract(tariff.getLevel1T1())) > 0) {
                    q2G = tariff.getLevel2T1().subtract(tariff.getLevel1T1());
                    q3G = current2.subtract(tariff.getLevel2T1()).subtract(previous2);
                }
                BigDecimal b3G = ONE, b4 = ONE, b5 = ONE;
                if (tariff.getBenefit0T1().signum() > 0) b3G = ONE.subtract(tariff.getBenefit0T1().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefit1T1().signum() > 0) b4 = ONE.subtract(tariff.getBenefit1T1().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefit2T1().signum() > 0) b5 = ONE.subtract(tariff.getBenefit2T1().divide(HUNDRED, 4, RoundingMode.UP));
                BigDecimal q1J = current3.subtract(previous3);
                BigDecimal q2J = ZERO, q3J = ZERO;
                if (q1J.compareTo(tariff.getLevel1T2()) > 0) {
                    q1J = tariff.getLevel1T2();
                    q2J = current3.subtract(tariff.getLevel1T2()).subtract(previous3);
                }
                if (q2J.compareTo(tariff.getLevel2T2().subtract(tariff.getLevel1T2())) > 0) {
                    q2J = tariff.getLevel2T2().subtract(tariff.getLevel1T2());
                    q3J = current3.subtract(tariff.getLevel2T2()).subtract(previous3);
                }
                BigDecimal b3J = ONE, b4J = ONE, b5J = ONE;
                if (tariff.getBenefit0T2().signum() > 0) b3J = ONE.subtract(tariff.getBenefit0T2().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefit1T2().signum() > 0) b4J = ONE.subtract(tariff.getBenefit1T2().divide(HUNDRED, 4, RoundingMode.UP));
                if (tariff.getBenefit2T2().signum() > 0) b5J = ONE.subtract(tariff.getBenefit2T2().divide(HUNDRED, 4, RoundingMode.UP));
                return q1M.multiply(tariff.getPrice0T0()).multiply(b0)
                        .add(q2M.multiply(tariff.getPrice1T0()).multiply(b1))
                        .add(q3M.multiply(tariff.getPrice2T0()).multiply(b2))
                        .add(q1G.multiply(tariff.getPrice0T1()).multiply(b3G))
                        .add(q2G.multiply(tariff.getPrice1T1()).multiply(b4))
                        .add(q3G.multiply(tariff.getPrice2T1()).multiply(b5))
                        .add(q1J.multiply(tariff.getPrice0T2()).multiply(b3J))
                        .add(q2J.multiply(tariff.getPrice1T2()).multiply(b4J))
                        .add(q3J.multiply(tariff.getPrice2T2()).multiply(b5J));
            }
            // Three counters share one norm, Level1T0, on their combined consumption. Above the
            // norm, each counter gets its share of the norm at its first price and the rest of its
            // own consumption at its second price. Example: consumptions 20, 30 and 50 with norm
            // 60 give shares 20, 30 and 50; norm parts 12, 18 and 30; and excess parts 8, 12 and
            // 20.
            case 18: {
                BigDecimal bq1 = current1.subtract(previous1);
                BigDecimal bq2 = current2.subtract(previous2);
                BigDecimal bq3 = current3.subtract(previous3);
                // A counter without positive consumption gets a zero share. Each share is divided
                // from its own counter's consumption at getPercentFractionDigits places, not taken
                // as a remainder.
                BigDecimal pct1 = bq1.signum() > 0 ? bq1.multiply(HUNDRED).divide(bq1.add(bq2).add(bq3), tariff.getPercentFractionDigits(), RoundingMode.HALF_UP) : ZERO;
                BigDecimal pct2 = bq2.signum() > 0 ? bq2.multiply(HUNDRED).divide(bq1.add(bq2).add(bq3), tariff.getPercentFractionDigits(), RoundingMode.HALF_UP) : ZERO;
                BigDecimal pct3 = bq3.signum() > 0 ? bq3.multiply(HUNDRED).divide(bq1.add(bq2).add(bq3), tariff.getPercentFractionDigits(), RoundingMode.HALF_UP) : ZERO;
                BigDecimal bqh1 = ZERO, bqh2 = ZERO, bqh3 = ZERO;
                if (bq1.add(bq2).add(bq3).compareTo(tariff.getLevel1T0()) > 0) {
                    bq1 = tariff.getLevel1T0().multiply(pct1).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                    bq2 = tariff.getLevel1T0().multiply(pct2).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                    bq3 = tariff.getLevel1T0().multiply(pct3).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                    // The excess is recomputed from the defaulted readings because bq1 to bq3 now
                    // hold the norm parts, so these lines must come after the three above.
                    bqh1 = current1.subtract(previous1).subtract(bq1);
                    bqh2 = current2.subtract(previous2).subtract(bq2);
                    bqh3 = current3.subtract(previous3).subtract(bq3);
                }
                // Factors use two decimals rounded up, as in types 13 and 14. r1, r3 and r5 go
                // with the norm parts; r2, r4 and r6 go with the excess parts.
                BigDecimal r1 = ONE, r2 = ONE, r3 = ONE, r4 = ONE, r5 = ONE, r6 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) r1 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefitPercent1T0().signum() > 0) r2 = ONE.subtract(tariff.getBenefitPercent1T0().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit0T1().signum() > 0) r3 = ONE.subtract(tariff.getBenefit0T1().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit1T1().signum() > 0) r4 = ONE.subtract(tariff.getBenefit1T1().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit0T2().signum() > 0) r5 = ONE.subtract(tariff.getBenefit0T2().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit1T2().signum() > 0) r6 = ONE.subtract(tariff.getBenefit1T2().divide(HUNDRED, 2, RoundingMode.UP));
                return bq1.multiply(tariff.getPrice0T0()).multiply(r1)
                        .add(bqh1.multiply(tariff.getPrice1T0()).multiply(r2))
                        .add(bq2.multiply(tariff.getPrice0T1()).multiply(r3))
                        .add(bqh2.multiply(tariff.getPrice1T1()).multiply(r4))
                        .add(bq3.multiply(tariff.getPrice0T2()).multiply(r5))
                        .add(bqh3.multiply(tariff.getPrice1T2()).multiply(r6))
                        .multiply(coefficient);
            }
            // Three counters with three tiers on the combined consumption. Level1T0 bounds the
            // first tier, and Level2T0 - Level1T0 is the width of the second. Shares are percents
            // with two decimals. Example: consumptions 20, 30 and 50 with levels 40 and 70 give
            // first-tier parts 8, 12 and 20. The excess of 12, 18 and 30 totals 60, which is over
            // the band of 30, so the second tier becomes 6, 9 and 15 and the third tier 6, 9 and
            // 15.
            case 19: {
                BigDecimal bq1 = current1.subtract(previous1);
                BigDecimal bq2 = current2.subtract(previous2);
                BigDecimal bq3 = current3.subtract(previous3);
                BigDecimal share1 = bq1.signum() > 0 ? bq1.multiply(HUNDRED).divide(bq1.add(bq2).add(bq3), 2, RoundingMode.HALF_UP) : ZERO;
                BigDecimal share2 = bq2.signum() > 0 ? bq2.multiply(HUNDRED).divide(bq1.add(bq2).add(bq3), 2, RoundingMode.HALF_UP) : ZERO;
                BigDecimal share3 = bq3.signum() > 0 ? bq3.multiply(HUNDRED).divide(bq1.add(bq2).add(bq3), 2, RoundingMode.HALF_UP) : ZERO;
                BigDecimal bqh1 = ZERO, bqh2 = ZERO, bqh3 = ZERO;
                if (bq1.add(bq2).add(bq3).compareTo(tariff.getLevel1T0()) > 0) {
                    // divide without a scale keeps the scale of the product: the scale of Level1T0
                    // plus the two decimals of the share. So these parts are not rounded to
                    // getUsedFractionDigits as in type 18.
                    bq1 = tariff.getLevel1T0().multiply(share1).divide(HUNDRED, RoundingMode.HALF_UP);
                    bq2 = tariff.getLevel1T0().multiply(share2).divide(HUNDRED, RoundingMode.HALF_UP);
                    bq3 = tariff.getLevel1T0().multiply(share3).divide(HUNDRED, RoundingMode.HALF_UP);
                    bqh1 = current1.subtract(previous1).subtract(bq1);
                    bqh2 = current2.subtract(previous2).subtract(bq2);
                    bqh3 = current3.subtract(previous3).subtract(bq3);
                }
                BigDecimal bg1 = ZERO, bg2 = ZERO, bg3 = ZERO;
                // The summed first-tier excess is compared with the band width. When it is larger,
                // each counter's second-tier part becomes its share of the band, and its
                // third-tier part is what remains after both lower parts. Otherwise, the excess
                // stays in the second tier and the third tier is zero.
                if (bqh1.add(bqh2).add(bqh3).compareTo(tariff.getLevel2T0().subtract(tariff.getLevel1T0())) > 0) {
                    bqh1 = tariff.getLevel2T0().subtract(tariff.getLevel1T0()).multiply(share1).divide(HUNDRED, RoundingMode.HALF_UP);
                    bqh2 = tariff.getLevel2T0().subtract(tariff.getLevel1T0()).multiply(share2).divide(HUNDRED, RoundingMode.HALF_UP);
                    bqh3 = tariff.getLevel2T0().subtract(tariff.getLevel1T0()).multiply(share3).divide(HUNDRED, RoundingMode.HALF_UP);
                    bg1 = current1.subtract(previous1).subtract(bqh1).subtract(bq1);
                    bg2 = current2.subtract(previous2).subtract(bqh2).subtract(bq2);
                    bg3 = current3.subtract(previous3).subtract(bqh3).subtract(bq3);
                }
                // Nine factors, three per counter in tier order, with percents rounded up to two
                // decimals.
                BigDecimal b0 = ONE, b1 = ONE, b2 = ONE, b3 = ONE, b4 = ONE;
                BigDecimal b5 = ONE, b6 = ONE, b7 = ONE, b8 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) b0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefitPercent1T0().signum() > 0) b1 = ONE.subtract(tariff.getBenefitPercent1T0().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefitPercent2T0().signum() > 0) b2 = ONE.subtract(tariff.getBenefitPercent2T0().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit0T1().signum() > 0) b3 = ONE.subtract(tariff.getBenefit0T1().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit1T1().signum() > 0) b4 = ONE.subtract(tariff.getBenefit1T1().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit2T1().signum() > 0) b5 = ONE.subtract(tariff.getBenefit2T1().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit0T2().signum() > 0) b6 = ONE.subtract(tariff.getBenefit0T2().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit1T2().signum() > 0) b7 = ONE.subtract(tariff.getBenefit1T2().divide(HUNDRED, 2, RoundingMode.UP));
                if (tariff.getBenefit2T2().signum() > 0) b8 = ONE.subtract(tariff.getBenefit2T2().divide(HUNDRED, 2, RoundingMode.UP));
                return bq1.multiply(tariff.getPrice0T0()).multiply(b0)
                        .add(bqh1.multiply(tariff.getPrice1T0()).multiply(b1))
                        .add(bg1.multiply(tariff.getPrice2T0()).multiply(b2))
                        .add(bq2.multiply(tariff.getPrice0T1()).multiply(b3))
                        .add(bqh2.multiply(tariff.getPrice1T1()).multiply(b4))
                        .add(bg2.multiply(tariff.getPrice2T1()).multiply(b5))
                        .add(bq3.multiply(tariff.getPrice0T2()).multiply(b6))
                        .add(bqh3.multiply(tariff.getPrice1T2()).multiply(b7))
                        .add(bg3.multiply(tariff.getPrice2T2()).multiply(b8));
            }
            // Same arithmetic as type 6: the current reading times Price0T0, the percent factor
            // and the coefficient, minus the benefit sum, clamped at zero.
            case 20: {
                BigDecimal b0 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) b0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                BigDecimal result = current1.multiply(tariff.getPrice0T0()).multiply(b0).multiply(coefficient)
                        .subtract(tariff.getBenefitSum0T0());
                if (result.signum() < 0) result = ZERO;
                return result;
            }
            // Type 0's arithmetic with the unit price read from utility.getPricePerUnit() instead
            // of the tariff; isValid requires that price for this type. Example: consumption 30,
            // free 10, unit price 4 and no benefits give 20 x 4 = 80.
            case 21: {
                BigDecimal qD = current1.subtract(previous1);
                BigDecimal bD0 = ONE;
                if (tariff.getBenefitPercent0T0().signum() > 0) bD0 = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                qD = qD.subtract(tariff.getBenefitQuantity0T0());
                if (qD.signum() < 0) qD = ZERO;
                BigDecimal result = qD.multiply(utility.getPricePerUnit()).multiply(bD0).multiply(coefficient)
                        .subtract(tariff.getBenefitSum0T0());
                if (result.signum() < 0) result = ZERO;
                return result;
            }
            // The whole consumption, clamped at zero, is billed at one price chosen by Level1T0.
            // Above the level, every unit goes at Price1T0 with BenefitPercent1T0; otherwise every
            // unit goes at Price0T0 with BenefitPercent0T0. Example: level 200 with prices 4 and 6
            // gives 800 for consumption 200 but 1206 for 201, since the higher price covers all
            // units.
            case 22: {
                BigDecimal qAll = current1.subtract(previous1);
                BigDecimal qApplied = qAll;
                if (qApplied.signum() < 0) qApplied = ZERO;
                BigDecimal result;
                if (qApplied.compareTo(tariff.getLevel1T0()) > 0) {
                    BigDecimal cA = ONE;
                    if (tariff.getBenefitPercent1T0().signum() > 0) cA = ONE.subtract(tariff.getBenefitPercent1T0().divide(HUNDRED, 4, RoundingMode.UP));
                    result = qApplied.multiply(tariff.getPrice1T0()).multiply(cA).multiply(coefficient);
                } else {
                    BigDecimal cA = ONE;
                    if (tariff.getBenefitPercent0T0().signum() > 0) cA = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 4, RoundingMode.UP));
                    result = qApplied.multiply(tariff.getPrice0T0()).multiply(cA).multiply(coefficient);
                }
                return result;
            }
            // The two counters' combined consumption picks the price set. Above Level1T0, both use
            // Price1T0 and Price1T1 with BenefitPercent1T0 and Benefit1T1; otherwise they use
            // Price0T0 and Price0T1 with BenefitPercent0T0 and Benefit0T1. As in type 22, the
            // chosen price covers all the consumption. Factors use two decimals.
            case 23: {
                BigDecimal gD = current1.subtract(previous1);
                BigDecimal vD = current2.subtract(previous2);
                BigDecimal total = gD.add(vD);
                BigDecimal result;
                if (total.compareTo(tariff.getLevel1T0()) > 0) {
                    BigDecimal cB = ONE, cM = ONE;
                    if (tariff.getBenefitPercent1T0().signum() > 0) cB = ONE.subtract(tariff.getBenefitPercent1T0().divide(HUNDRED, 2, RoundingMode.UP));
                    if (tariff.getBenefit1T1().signum() > 0) cM = ONE.subtract(tariff.getBenefit1T1().divide(HUNDRED, 2, RoundingMode.UP));
                    result = gD.multiply(tariff.getPrice1T0()).multiply(cB)
                            .add(vD.multiply(tariff.getPrice1T1()).multiply(cM))
                            .multiply(coefficient);
                } else {
                    BigDecimal cB = ONE, cM = ONE;
                    if (tariff.getBenefitPercent0T0().signum() > 0) cB = ONE.subtract(tariff.getBenefitPercent0T0().divide(HUNDRED, 2, RoundingMode.UP));
                    if (tariff.getBenefit0T1().signum() > 0) cM = ONE.subtract(tariff.getBenefit0T1().divide(HUNDRED, 2, RoundingMode.UP));
                    result = gD.multiply(tariff.getPrice0T0()).multiply(cB)
                            .add(vD.multiply(tariff.getPrice0T1()).multiply(cM))
                            .multiply(coefficient);
                }
                return result;
            }
            default: {
                return ZERO;
            }
        }
    }

    /**
     * Возвращает текстовое описание расчёта (формулу).
     */
    @org.jetbrains.annotations.NotNull
    public String describeCharge(@org.jetbrains.annotations.NotNull Utility utility,
                                 @org.jetbrains.annotations.NotNull Tariff tariff) {
        // Rebuilds the same splits as calculateCharge and prints them as terms joined by " + ".
        // Readings default to zero as there, but the coefficient is kept as given, because here it
        // only decides whether a prefix is shown.
        BigDecimal current1  = utility.getCurrentReadingC1()   != null ? utility.getCurrentReadingC1()   : BigDecimal.ZERO;
        BigDecimal previous1 = utility.getPreviousReadingC1()  != null ? utility.getPreviousReadingC1()  : BigDecimal.ZERO;
        BigDecimal current2  = utility.getCurrentReadingC2()  != null ? utility.getCurrentReadingC2()  : BigDecimal.ZERO;
        BigDecimal previous2 = utility.getPreviousReadingC2() != null ? utility.getPreviousReadingC2() : BigDecimal.ZERO;
        BigDecimal current3  = utility.getCurrentReadingC3()  != null ? utility.getCurrentReadingC3()  : BigDecimal.ZERO;
        BigDecimal previous3 = utility.getPreviousReadingC3() != null ? utility.getPreviousReadingC3() : BigDecimal.ZERO;
        BigDecimal cf  = utility.getSumCoefficient();

        String q = "";
        // The coefficient prefix is shown only when the coefficient is present, not equal to one,
        // and the tariff reports isTypeGroupC(). BigDecimal.equals compares scale too, so a
        // coefficient of 1.00 is not equal to ONE and still gets a prefix.
        if (cf != null && !cf.equals(BigDecimal.ONE) && tariff.isTypeGroupC()) {
            q = NumberFormatter.formatNegativeAmount(utility.getSumCoefficient()) + "x";
        }

        BigDecimal ZERO = BigDecimal.ZERO;

        // Most branches build one string per term, empty when its quantity is not positive, and
        // every term after the first starts with " + ". StringsKt.removePrefix drops that
        // separator when the first term is empty. Example for type 10: consumptions 0 and 40 at
        // price 8 give only " + 40x8", which is printed as "40x8".
        int tariffType = tariff.getType();
        switch (tariffType) {
            // Here the prefix is concatenated directly rather than through formatGroup, so no
            // parentheses are added. Example: consumption 30, allowance 20, price 5, 10% off and
            // sum 10 print "(30 - 20)x5-10%-10" when no prefix applies.
            case 0: {
                BigDecimal consumption = current1.subtract(previous1);
                return q + formatSpan(consumption, tariff.getBenefitQuantity0T0())
                        + "x" + tariff.getPrice0T0()
                        + formatNegativePercent(tariff.getBenefitPercent0T0())
                        + formatNegativeAmount(tariff.getBenefitSum0T0());
            }
            // Same split at Level1T0 as type 1 in calculateCharge. The second tier appears only
            // when it is positive, and the whole expression is wrapped by formatGroup.
            case 1: {
                BigDecimal q1D = current1.subtract(previous1);
                BigDecimal q2D = ZERO;
                if (q1D.compareTo(tariff.getLevel1T0()) > 0) {
                    q1D = tariff.getLevel1T0();
                    q2D = current1.subtract(q1D).subtract(previous1);
                }
                String s0 = formatSpan(q1D, tariff.getBenefitQuantity0T0()) + "x" + tariff.getPrice0T0() + formatNegativePercent(tariff.getBenefitPercent0T0());
                String s1 = q2D.signum() > 0 ? " + " + NumberFormatter.formatNegativeAmount(q2D) + "x" + tariff.getPrice1T0() + formatNegativePercent(tariff.getBenefitPercent1T0()) : "";
                return formatGroup(q, s0 + s1);
            }
            // Same two-step split as type 2 in calculateCharge; the second and third tiers appear
            // only when positive.
            case 2: {
                BigDecimal q1C = current1.subtract(previous1);
                BigDecimal q2C = ZERO, q3C = ZERO;
                if (q1C.compareTo(tariff.getLevel1T0()) > 0) {
                    q1C = tariff.getLevel1T0();
                    q2C = current1.subtract(tariff.getLevel1T0()).subtract(previous1);
                }
                if (q2C.compareTo(tariff.getLevel2T0().subtract(tariff.getLevel1T0())) > 0) {
                    q2C = tariff.getLevel2T0().subtract(tariff.getLevel1T0());
                    q3C = current1.subtract(tariff.getLevel2T0()).subtract(previous1);
                }
                String s0 = formatSpan(q1C, tariff.getBenefitQuantity0T0()) + "x" + tariff.getPrice0T0() + formatNegativePercent(tariff.getBenefitPercent0T0());
                String s1 = q2C.signum() > 0 ? " + " + NumberFormatter.formatNegativeAmount(q2C) + "x" + tariff.getPrice1T0() + formatNegativePercent(tariff.getBenefitPercent1T0()) : "";
                String s2 = q3C.signum() > 0 ? " + " + NumberFormatter.formatNegativeAmount(q3C) + "x" + tariff.getPrice2T0() + formatNegativePercent(tariff.getBenefitPercent2T0()) : "";
                return formatGroup(q, s0 + s1 + s2);
            }
            case 3: {
                return "";
            }
            // Nothing is printed when there is no positive percent and no coefficient at all. A
            // coefficient equal to one still produces output, but the prefix is then empty.
            case 4:
            case 5: {
                if (tariff.getBenefitPercent0T0().signum() <= 0 && utility.getSumCoefficient() == null)
                    return "";
                return q + NumberFormatter.formatNegativeAmount(tariff.getPrice0T0()) + formatNegativePercent(tariff.getBenefitPercent0T0());
            }
            // The reading itself is the quantity, as in type 6 of calculateCharge, and formatSpan
            // shows the allowance against it.
            case 6: {
                return q + formatSpan(current1, tariff.getBenefitQuantity0T0())
                        + "x" + tariff.getPrice0T0()
                        + formatNegativePercent(tariff.getBenefitPercent0T0())
                        + formatNegativeAmount(tariff.getBenefitSum0T0());
            }
            // Shows both consumptions added in parentheses, with the allowance subtracted when
            // positive. An allowance above their sum is printed as the sum itself, so the bracket
            // reads as zero. Example: 30 and 20 with allowance 60 put " - 50" inside the brackets.
            case 9: {
                BigDecimal q1A = current1.subtract(previous1);
                BigDecimal q2A = current2.subtract(previous2);
                String limit = tariff.getBenefitQuantity0T0().signum() > 0
                        ? (tariff.getBenefitQuantity0T0().compareTo(q1A.add(q2A)) > 0
                            ? " - " + q1A.add(q2A) : " - " + tariff.getBenefitQuantity0T0())
                        : "";
                return q + "(" + NumberFormatter.formatNegativeAmount(q1A) + " + "
                        + NumberFormatter.formatNegativeAmount(q2A) + limit + ")"
                        + "x" + tariff.getPrice0T0()
                        + formatNegativePercent(tariff.getBenefitPercent0T0())
                        + formatNegativeAmount(tariff.getBenefitSum0T0());
            }
            // Each counter is shown at its flat price, and only when its consumption is positive.
            case 10: {
                BigDecimal q1B = current1.subtract(previous1);
                BigDecimal q2B = current2.subtract(previous2);
                String s0 = q1B.signum() > 0 ? q1B + "x" + tariff.getPrice0T0() + formatNegativePercent(tariff.getBenefitPercent0T0()) : "";
                String s1 = q2B.signum() > 0 ? " + " + q2B + "x" + tariff.getPrice0T1() + formatNegativePercent(tariff.getBenefit0T1()) : "";
                return formatGroup(q, StringsKt.removePrefix(s0 + s1, " + "));
            }
            // The split is written as the excess over the level (q2I) and a first tier equal to
            // consumption minus that excess, which matches calculateCharge. Example: consumption
            // 250 with level 200 gives an excess of 50 and a first tier of 200. Counter two
            // repeats this against Level1T1.
            case 11: {
                BigDecimal q1C = current1.subtract(previous1);
                BigDecimal q2I = q1C.compareTo(tariff.getLevel1T0()) > 0 ? q1C.subtract(tariff.getLevel1T0()) : ZERO;
                String s0 = q1C.subtract(q2I).signum() > 0 ? q1C.subtract(q2I) + "x" + tariff.getPrice0T0() + formatNegativePercent(tariff.getBenefitPercent0T0()) : "";
                String s1 = q2I.signum() > 0 ? " + " + q2I + "x" + tariff.getPrice1T0() + formatNegativePercent(tariff.getBenefitPercent1T0()) : "";
                BigDecimal q1G = current2.subtract(previous2);
                BigDecimal q2G = q1G.compareTo(tariff.getLevel1T1()) > 0 ? q1G.subtract(tariff.getLevel1T1()) : ZERO;
                String s2 = q1G.subtract(q2G).signum() > 0 ? " + " + q1G.subtract(q2G) + "x" + tariff.getPrice0T1() + formatNegativePercent(tariff.getBenefit0T1()) : "";
                String s3 = q2G.signum() > 0 ? " + " + q2G + "x" + tariff.getPrice1T1() + formatNegativePercent(tariff.getBenefit1T1()) : "";
                return formatGroup(q, StringsKt.removePrefix(s0 + s1 + s2 + s3, " + "));
            }
            // q2D is the top tier, the amount above Level2T0; q3D is the middle tier between the
            // two levels; the first tier is what remains. Example: consumption 350 with levels 100
            // and 300 gives a top of 50, a middle of 350 - 50 - 100 = 200 and a first tier of 100.
            // s1 prints the middle tier at Price1T0, and s2 prints the top at Price2T0.
            case 12: {
                BigDecimal q1D = current1.subtract(previous1);
                BigDecimal q2D = q1D.compareTo(tariff.getLevel2T0()) > 0 ? q1D.subtract(tariff.getLevel2T0()) : ZERO;
                BigDecimal q3D = q1D.compareTo(tariff.getLevel1T0()) > 0
                        ? q1D.subtract(q2D).subtract(tariff.getLevel1T0())
                        : ZERO;
                String s0 = q1D.subtract(q3D).subtract(q2D).signum() > 0 ? q1D.subtract(q3D).subtract(q2D) + "x" + tariff.getPrice0T0() + formatNegativePercent(tariff.getBenefitPercent0T0()) : "";
                String s1 = q3D.signum() > 0 ? " + " + q3D + "x" + tariff.getPrice1T0() + formatNegativePercent(tariff.getBenefitPercent1T0()) : "";
                String s2 = q2D.signum() > 0 ? " + " + q2D + "x" + tariff.getPrice2T0() + formatNegativePercent(tariff.getBenefitPercent2T0()) : "";
                // Counter two repeats the same split against Level1T1 and Level2T1, with q2H as
                // its top tier and q3H as its middle.
                BigDecimal q1H = current2.subtract(previous2);
                BigDecimal q2H = q1H.compareTo(tariff.getLevel2T1()) > 0 ? q1H.subtract(tariff.getLevel2T1()) : ZERO;
                BigDecimal q3H = q1H.compareTo(tariff.getLevel1T1()) > 0
                        ? q1H.subtract(q2H).subtract(tariff.getLevel1T1())
                        : ZERO;
                String s3 = q1H.subtract(q3H).subtract(q2H).signum() > 0 ? " + " + q1H.subtract(q3H).subtract(q2H) + "x" + tariff.getPrice0T1() + formatNegativePercent(tariff.getBenefit0T1()) : "";
                String s4 = q3H.signum() > 0 ? " + " + q3H + "x" + tariff.getPrice1T1() + formatNegativePercent(tariff.getBenefit1T1()) : "";
                String s5 = q2H.signum() > 0 ? " + " + q2H + "x" + tariff.getPrice2T1() + formatNegativePercent(tariff.getBenefit2T1()) : "";
                return formatGroup(q, StringsKt.removePrefix(s0 + s1 + s2 + s3 + s4 + s5, " + "));
            }
            // Same proportional split as type 13 in calculateCharge. Terms are ordered as counter
            // one's norm part, counter two's norm part, counter one's excess, then counter two's
            // excess. Counter one's excess is printed with toPlainString, so it never appears in
            // exponent notation.
            case 13: {
                BigDecimal gas1 = current1.subtract(previous1);
                BigDecimal mw1 = current2.subtract(previous2);
                BigDecimal total1 = gas1.add(mw1);
                String s0 = "", s1 = "", s2 = "", s3 = "";
                BigDecimal mBase = ZERO;
                if (gas1.signum() > 0) {
                    BigDecimal bPct = gas1.multiply(HUNDRED).divide(total1, tariff.getPercentFractionDigits(), RoundingMode.HALF_UP);
                    if (total1.compareTo(tariff.getLevel1T0()) > 0) {
                        gas1 = tariff.getLevel1T0().multiply(bPct).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                        mBase = total1.subtract(tariff.getLevel1T0()).multiply(bPct).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                        s1 = " + " + mBase.toPlainString() + "x" + tariff.getPrice1T0() + formatNegativePercent(tariff.getBenefitPercent1T0());
                    }
                    s0 = gas1.toString() + "x" + tariff.getPrice0T0() + formatNegativePercent(tariff.getBenefitPercent0T0());
                }
                // Counter two's parts are the remainders of the norm and excess after counter
                // one's. At or below the norm, its norm part is the total minus counter one's
                // consumption. Its excess term is printed only when positive.
                if (mw1.signum() > 0) {
                    BigDecimal grp0;
                    if (total1.compareTo(tariff.getLevel1T0()) > 0) {
                        grp0 = tariff.getLevel1T0().subtract(gas1);
                        BigDecimal grp1 = total1.subtract(tariff.getLevel1T0()).subtract(mBase);
                        if (grp1.signum() > 0) {
                            s3 = " + " + grp1 + "x" + tariff.getPrice1T1() + formatNegativePercent(tariff.getBenefit1T1());
                        }
                    } else {
                        grp0 = total1.subtract(gas1);
                    }
                    s2 = " + " + grp0 + "x" + tariff.getPrice0T1() + formatNegativePercent(tariff.getBenefit0T1());
                }
                return formatGroup(q, StringsKt.removePrefix(s0 + s2 + s1 + s3, " + "));
            }
            // Mirrors type 14 in calculateCharge. Terms are ordered by tier, with counter one
            // before counter two at each tier: s0, s3, s1, s4, s2, s5. Counter one's upper-tier
            // terms are set only in the branch that computed them.
            case 14: {
                BigDecimal gas2 = current1.subtract(previous1);
                BigDecimal mw2 = current2.subtract(previous2);
                BigDecimal total2 = gas2.add(mw2);
                String s0 = "", s1 = "", s2 = "", s3 = "", s4 = "", s5 = "";
                BigDecimal g2 = ZERO, g3 = ZERO;
                if (gas2.signum() > 0) {
                    BigDecimal bp = gas2.multiply(HUNDRED).divide(total2, tariff.getPercentFractionDigits(), RoundingMode.HALF_UP);
                    if (total2.compareTo(tariff.getLevel2T0()) > 0) {
                        gas2 = tariff.getLevel1T0().multiply(bp).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                        g2 = tariff.getLevel2T0().subtract(tariff.getLevel1T0()).multiply(bp).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                        g3 = total2.subtract(tariff.getLevel2T0()).multiply(bp).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                        s1 = " + " + g2 + "x" + tariff.getPrice1T0() + formatNegativePercent(tariff.getBenefitPercent1T0());
                        s2 = " + " + g3 + "x" + tariff.getPrice2T0() + formatNegativePercent(tariff.getBenefitPercent2T0());
                    } else if (total2.compareTo(tariff.getLevel1T0()) > 0) {
                        gas2 = tariff.getLevel1T0().multiply(bp).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                        g2 = total2.subtract(tariff.getLevel1T0()).multiply(bp).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                        s1 = " + " + g2 + "x" + tariff.getPrice1T0() + formatNegativePercent(tariff.getBenefitPercent1T0());
                    }
                    s0 = gas2.toString() + "x" + tariff.getPrice0T0() + formatNegativePercent(tariff.getBenefitPercent0T0());
                }
                // Counter two's tier parts are remainders after counter one's. Above Level2T0, its
                // second-tier term is printed unconditionally and its third only when positive;
                // between the levels, its second-tier term is printed only when positive.
                if (mw2.signum() > 0) {
                    BigDecimal grp0;
                    if (total2.compareTo(tariff.getLevel2T0()) > 0) {
                        grp0 = tariff.getLevel1T0().subtract(gas2);
                        BigDecimal grp1 = tariff.getLevel2T0().subtract(tariff.getLevel1T0()).subtract(g2);
                        BigDecimal h2 = total2.subtract(tariff.getLevel2T0()).subtract(g3);
                        s4 = " + " + grp1 + "x" + tariff.getPrice1T1() + formatNegativePercent(tariff.getBenefit1T1());
                        if (h2.signum() > 0) s5 = " + " + h2 + "x" + tariff.getPrice2T1() + formatNegativePercent(tariff.getBenefit2T1());
                    } else if (total2.compareTo(tariff.getLevel1T0()) > 0) {
                        grp0 = tariff.getLevel1T0().subtract(gas2);
                        BigDecimal grp1 = total2.subtract(tariff.getLevel1T0()).subtract(g2);
                        if (grp1.signum() > 0) s4 = " + " + grp1 + "x" + tariff.getPrice1T1() + formatNegativePercent(tariff.getBenefit1T1());
                    } else {
                        grp0 = total2.subtract(gas2);
                    }
                    s3 = " + " + grp0 + "x" + tariff.getPrice0T1() + formatNegativePercent(tariff.getBenefit0T1());
                }
                return formatGroup(q, StringsKt.removePrefix(s0 + s3 + s1 + s4 + s2 + s5, " + "));
            }
            // Three flat-priced counters, each shown only when its consumption is positive.
            case 15: {
                BigDecimal rq1 = current1.subtract(previous1);
                BigDecimal rq2 = current2.subtract(previous2);
                BigDecimal rq3 = current3.subtract(previous3);
                String s0 = rq1.signum() > 0 ? rq1 + "x" + tariff.getPrice0T0() + formatNegativePercent(tariff.getBenefitPercent0T0()) : "";
                String s1 = rq2.signum() > 0 ? " + " + rq2 + "x" + tariff.getPrice0T1() + formatNegativePercent(tariff.getBenefit0T1()) : "";
                String s2 = rq3.signum() > 0 ? " + " + rq3 + "x" + tariff.getPrice0T2() + formatNegativePercent(tariff.getBenefit0T2()) : "";
                return formatGroup(q, StringsKt.removePrefix(s0 + s1 + s2, " + "));
            }
            // Each of three counters is shown as a first tier (consumption minus excess) and the
            // excess over its own Level1 bound, each term only when positive.
            case 16: {
                BigDecimal q1E = current1.subtract(previous1);
                BigDecimal q2E = q1E.compareTo(tariff.getLevel1T0()) > 0 ? q1E.subtract(tariff.getLevel1T0()) : ZERO;
                String s0 = q1E.subtract(q2E).signum() > 0 ? q1E.subtract(q2E) + "x" + tariff.getPrice0T0() + formatNegativePercent(tariff.getBenefitPercent0T0()) : "";
                String s1 = q2E.signum() > 0 ? " + " + q2E + "x" + tariff.getPrice1T0() + formatNegativePercent(tariff.getBenefitPercent1T0()) : "";
                BigDecimal q1F = current2.subtract(previous2);
                BigDecimal q2F = q1F.compareTo(tariff.getLevel1T1()) > 0 ? q1F.subtract(tariff.getLevel1T1()) : ZERO;
                String s2 = q1F.subtract(q2F).signum() > 0 ? " + " + q1F.subtract(q2F) + "x" + tariff.getPrice0T1() + formatNegativePercent(tariff.getBenefit0T1()) : "";
                String s3 = q2F.signum() > 0 ? " + " + q2F + "x" + tariff.getPrice1T1() + formatNegativePercent(tariff.getBenefit1T1()) : "";
                BigDecimal q1I = current3.subtract(previous3);
                BigDecimal q2I = q1I.compareTo(tariff.getLevel1T2()) > 0 ? q1I.subtract(tariff.getLevel1T2()) : ZERO;
                String s4 = q1I.subtract(q2I).signum() > 0 ? " + " + q1I.subtract(q2I) + "x" + tariff.getPrice0T2() + formatNegativePercent(tariff.getBenefit0T2()) : "";
                String s5 = q2I.signum() > 0 ? " + " + q2I + "x" + tariff.getPrice1T2() + formatNegativePercent(tariff.getBenefit1T2()) : "";
                return formatGroup(q, StringsKt.removePrefix(s0 + s1 + s2 + s3 + s4 + s5, " + "));
            }
            // The first tier of each counter is printed unconditionally, even when zero, while the
            // upper tiers appear only when positive. Terms are grouped by counter.
            case 17: {
                BigDecimal q1G = current1.subtract(previous1);
                BigDecimal q2G = ZERO, q3G = ZERO;
                if (q1G.compareTo(tariff.getLevel1T0()) > 0) {
                    q1G = tariff.getLevel1T0();
                    q2G = current1.subtract(tariff.getLevel1T0()).subtract(previous1);
                }
                if (q2G.compareTo(tariff.getLevel2T0().subtract(tariff.getLevel1T0())) > 0) {
                    q2G = tariff.getLevel2T0().subtract(tariff.getLevel1T0());
                    q3G = current1.subtract(tariff.getLevel2T0()).subtract(previous1);
                }
                String s0 = q2G.signum() > 0 ? " + " + q2G + "x" + tariff.getPrice1T0() + formatNegativePercent(tariff.getBenefitPercent1T0()) : "";
                String s1 = q3G.signum() > 0 ? " + " + q3G + "x" + tariff.getPrice2T0() + formatNegativePercent(tariff.getBenefitPercent2T0()) : "";
                BigDecimal q1H = current2.subtract(previous2);
                BigDecimal q2H = ZERO, q3H = ZERO;
                if (q1H.compareTo(tariff.getLevel1T1()) > 0) {
                    q1H = tariff.getLevel1T1();
                    q2H = current2.subtract(tariff.getLevel1T1()).subtract(previous2);
                }
                if (q2H.compareTo(tariff.getLevel2T1().subtract(tariff.getLevel1T1())) > 0) {
                    q2H = tariff.getLevel2T1().subtract(tariff.getLevel1T1());
                    q3H = current2.subtract(tariff.getLevel2T1()).subtract(previous2);
                }
                String s2 = q2H.signum() > 0 ? " + " + q2H + "x" + tariff.getPrice1T1() + formatNegativePercent(tariff.getBenefit1T1()) : "";
                String s3 = q3H.signum() > 0 ? " + " + q3H + "x" + tariff.getPrice2T1() + formatNegativePercent(tariff.getBenefit2T1()) : "";
                BigDecimal q1J = current3.subtract(previous3);
                BigDecimal q2J = ZERO, q3J = ZERO;
                if (q1J.compareTo(tariff.getLevel1T2()) > 0) {
                    q1J = tariff.getLevel1T2();
                    q2J = current3.subtract(tariff.getLevel1T2()).subtract(previous3);
                }
                if (q2J.compareTo(tariff.getLevel2T2().subtract(tariff.getLevel1T2())) > 0) {
                    q2J = tariff.getLevel2T2().subtract(tariff.getLevel1T2());
                    q3J = current3.subtract(tariff.getLevel2T2()).subtract(previous3);
                }
                String s4 = q2J.signum() > 0 ? " + " + q2J + "x" + tariff.getPrice1T2() + formatNegativePercent(tariff.getBenefit1T2()) : "";
                String s5 = q3J.signum() > 0 ? " + " + q3J + "x" + tariff.getPrice2T2() + formatNegativePercent(tariff.getBenefit2T2()) : "";
                return q1G + "x" + tariff.getPrice0T0() + formatNegativePercent(tariff.getBenefitPercent0T0())
                        + s0 + s1
                        + " + " + q1H + "x" + tariff.getPrice0T1() + formatNegativePercent(tariff.getBenefit0T1())
                        + s2 + s3
                        + " + " + q1J + "x" + tariff.getPrice0T2() + formatNegativePercent(tariff.getBenefit0T2())
                        + s4 + s5;
            }
            // Percents are computed only when the total passes the norm; below it, the three
            // counters show their raw consumption at the first prices. The three excess terms are
            // printed together when their sum is positive, so a counter whose own excess is zero
            // still gets a term.
            case 18: {
                BigDecimal gas6 = current1.subtract(previous1);
                BigDecimal mw6 = current2.subtract(previous2);
                BigDecimal prev6 = current3.subtract(previous3);
                BigDecimal gas7 = ZERO;
                BigDecimal mw7 = ZERO;
                BigDecimal prev7 = ZERO;
                if (gas6.add(mw6).add(prev6).compareTo(tariff.getLevel1T0()) > 0) {
                    BigDecimal gasPct = gas6.signum() > 0 ? gas6.multiply(HUNDRED).divide(gas6.add(mw6).add(prev6), tariff.getPercentFractionDigits(), RoundingMode.HALF_UP) : ZERO;
                    BigDecimal mwPct = mw6.signum() > 0 ? mw6.multiply(HUNDRED).divide(gas6.add(mw6).add(prev6), tariff.getPercentFractionDigits(), RoundingMode.HALF_UP) : ZERO;
                    BigDecimal prevPct = prev6.signum() > 0 ? prev6.multiply(HUNDRED).divide(gas6.add(mw6).add(prev6), tariff.getPercentFractionDigits(), RoundingMode.HALF_UP) : ZERO;
                    gas6 = tariff.getLevel1T0().multiply(gasPct).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                    mw6 = tariff.getLevel1T0().multiply(mwPct).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                    prev6 = tariff.getLevel1T0().multiply(prevPct).divide(HUNDRED, tariff.getUsedFractionDigits(), RoundingMode.HALF_UP);
                    gas7 = current1.subtract(previous1).subtract(gas6);
                    mw7 = current2.subtract(previous2).subtract(mw6);
                    prev7 = current3.subtract(previous3).subtract(prev6);
                }
                String gasBlock = "", mwBlock = "", prevBlock = "";
                if (gas7.add(mw7).add(prev7).signum() > 0) {
                    gasBlock = " + " + gas7 + "x" + tariff.getPrice1T0() + formatNegativePercent(tariff.getBenefitPercent1T0());
                    mwBlock = " + " + mw7 + "x" + tariff.getPrice1T1() + formatNegativePercent(tariff.getBenefit1T1());
                    prevBlock = " + " + prev7 + "x" + tariff.getPrice1T2() + formatNegativePercent(tariff.getBenefit1T2());
                }
                return formatGroup(q, gas6.toString() + "x" + tariff.getPrice0T0() + formatNegativePercent(tariff.getBenefitPercent0T0())
                        + " + " + mw6 + "x" + tariff.getPrice0T1() + formatNegativePercent(tariff.getBenefit0T1())
                        + " + " + prev6 + "x" + tariff.getPrice0T2() + formatNegativePercent(tariff.getBenefit0T2())
                        + gasBlock + mwBlock + prevBlock);
            }
            case 19: {
                // Follows the three-tier, three-counter split of type 19 in calculateCharge and
                // prints each counter's first, second and third tier in turn. Shares below are
                // whole percents rounded half-up, so one third of the total becomes 33.
                BigDecimal gas3 = current1.subtract(previous1);
                BigDecimal mw3 = current2.subtract(previous2);
                BigDecimal prev3 = current3.subtract(previous3);

                // Доли расхода в процентах
                BigDecimal gas4 = gas3.signum() > 0 ? gas3.multiply(HUNDRED).divide(gas3.add(mw3).add(prev3), 0, RoundingMode.HALF_UP) : ZERO;
                BigDecimal mw4 = mw3.signum() > 0 ? mw3.multiply(HUNDRED).divide(gas3.add(mw3).add(prev3), 0, RoundingMode.HALF_UP) : ZERO;
                BigDecimal prev4 = prev3.signum() > 0 ? prev3.multiply(HUNDRED).divide(gas3.add(mw3).add(prev3), 0, RoundingMode.HALF_UP) : ZERO;

                // Первый уровень
                BigDecimal gas5 = ZERO, mw5 = ZERO, prev5 = ZERO;
                if (gas3.add(mw3).add(prev3).compareTo(tariff.getLevel1T0()) > 0) {
                    gas3 = tariff.getLevel1T0().multiply(gas4).divide(HUNDRED, RoundingMode.HALF_UP);
                    mw3 = tariff.getLevel1T0().multiply(mw4).divide(HUNDRED, RoundingMode.HALF_UP);
                    prev3 = tariff.getLevel1T0().multiply(prev4).divide(HUNDRED, RoundingMode.HALF_UP);
                    gas5 = current1.subtract(previous1).subtract(gas3);
                    mw5 = current2.subtract(previous2).subtract(mw3);
                    prev5 = current3.subtract(previous3).subtract(prev3);
                }

                // Второй уровень
                BigDecimal gas7 = ZERO, mw7 = ZERO, prev7 = ZERO;
                String gas5Tag;
                String mw5Tag;
                String prev5Tag;
                // When the first-tier excess exceeds the band, the second-tier terms show each
                // counter's share of the band, and the third-tier remainders are set. Otherwise,
                // the raw first-tier excess is shown in the second tier, but only when counters
                // one and two together have some.
                if (gas5.add(mw5).add(prev5).compareTo(tariff.getLevel2T0().subtract(tariff.getLevel1T0())) > 0) {
                    BigDecimal gas6 = tariff.getLevel2T0().subtract(tariff.getLevel1T0()).multiply(gas4).divide(HUNDRED, RoundingMode.HALF_UP);
                    BigDecimal mw6 = tariff.getLevel2T0().subtract(tariff.getLevel1T0()).multiply(mw4).divide(HUNDRED, RoundingMode.HALF_UP);
                    BigDecimal prev6 = tariff.getLevel2T0().subtract(tariff.getLevel1T0()).multiply(prev4).divide(HUNDRED, RoundingMode.HALF_UP);
                    gas5Tag = " + " + gas6 + "x" + tariff.getPrice1T0() + formatNegativePercent(tariff.getBenefitPercent1T0());
                    mw5Tag = " + " + mw6 + "x" + tariff.getPrice1T1() + formatNegativePercent(tariff.getBenefit1T1());
                    prev5Tag = " + " + prev6 + "x" + tariff.getPrice1T2() + formatNegativePercent(tariff.getBenefit1T2());
                    gas7 = current1.subtract(previous1).subtract(gas6).subtract(gas3);
                    mw7 = current2.subtract(previous2).subtract(mw6).subtract(mw3);
                    prev7 = current3.subtract(previous3).subtract(prev6).subtract(prev3);
                } else {
                    if (gas5.add(mw5).signum() > 0) {
                        gas5Tag = " + " + gas5 + "x" + tariff.getPrice1T0() + formatNegativePercent(tariff.getBenefitPercent1T0());
                        mw5Tag = " + " + mw5 + "x" + tariff.getPrice1T1() + formatNegativePercent(tariff.getBenefit1T1());
                        prev5Tag = " + " + prev5 + "x" + tariff.getPrice1T2() + formatNegativePercent(tariff.getBenefit1T2());
                    } else {
                        gas5Tag = "";
                        mw5Tag = "";
                        prev5Tag = "";
                    }
                }

                // Третий уровень
                String gas7Tag = "";
                String mw7Tag = "";
                String prev7Tag = "";
                // The third-tier terms appear together, and only when their sum is positive; gas7
                // to prev7 stay zero unless the band branch above set them.
                if (gas7.add(mw7).add(prev7).signum() > 0) {
                    gas7Tag = " + " + gas7 + "x" + tariff.getPrice2T0() + formatNegativePercent(tariff.getBenefitPercent2T0());
                    mw7Tag = " + " + mw7 + "x" + tariff.getPrice2T1() + formatNegativePercent(tariff.getBenefit2T1());
                    prev7Tag = " + " + prev7 + "x" + tariff.getPrice2T2() + formatNegativePercent(tariff.getBenefit2T2());
                }

                // Output is grouped by counter rather than by tier: each counter's first-tier term
                // is followed by its second- and third-tier terms.
                return gas3.toString() + "x" + tariff.getPrice0T0() + formatNegativePercent(tariff.getBenefitPercent0T0())
                            + gas5Tag + gas7Tag
                            + " + " + mw3 + "x" + tariff.getPrice0T1() + formatNegativePercent(tariff.getBenefit0T1())
                            + mw5Tag + mw7Tag
                            + " + " + prev3 + "x" + tariff.getPrice0T2() + formatNegativePercent(tariff.getBenefit0T2())
                            + prev5Tag + prev7Tag;
            }
            // The price comes before the reading here, the reverse of type 6, with the percent and
            // sum suffixes after.
            case 20: {
                return q + tariff.getPrice0T0() + "x" + NumberFormatter.formatNegativeAmount(current1)
                        + formatNegativePercent(tariff.getBenefitPercent0T0())
                        + formatNegativeAmount(tariff.getBenefitSum0T0());
            }
            // Type 0's formula with the unit price taken from utility instead of the tariff.
            case 21: {
                BigDecimal consumption = current1.subtract(previous1);
                return q + formatSpan(consumption, tariff.getBenefitQuantity0T0())
                        + "x" + utility.getPricePerUnit()
                        + formatNegativePercent(tariff.getBenefitPercent0T0())
                        + formatNegativeAmount(tariff.getBenefitSum0T0());
            }
            // The whole consumption at one price, picked by Level1T0 as in type 22 of
            // calculateCharge.
            case 22: {
                BigDecimal q1Cold = current1.subtract(previous1);
                String body = q1Cold.compareTo(tariff.getLevel1T0()) > 0
                        ? NumberFormatter.formatNegativeAmount(q1Cold) + "x" + tariff.getPrice1T0() + formatNegativePercent(tariff.getBenefitPercent1T0())
                        : NumberFormatter.formatNegativeAmount(q1Cold) + "x" + tariff.getPrice0T0() + formatNegativePercent(tariff.getBenefitPercent0T0());
                return formatGroup(q, body);
            }
            // The price set is picked by the combined consumption, as in type 23 of
            // calculateCharge; each counter is shown only when positive.
            case 23: {
                BigDecimal gResid = current1.subtract(previous1);
                BigDecimal vResid = current2.subtract(previous2);
                String gasTag = "", mwTag = "";
                if (gResid.add(vResid).compareTo(tariff.getLevel1T0()) > 0) {
                    gasTag = gResid.signum() > 0 ? gResid.toString() + "x" + tariff.getPrice1T0() + formatNegativePercent(tariff.getBenefitPercent1T0()) : "";
                    mwTag = vResid.signum() > 0 ? " + " + vResid + "x" + tariff.getPrice1T1() + formatNegativePercent(tariff.getBenefit1T1()) : "";
                } else {
                    gasTag = gResid.signum() > 0 ? gResid.toString() + "x" + tariff.getPrice0T0() + formatNegativePercent(tariff.getBenefitPercent0T0()) : "";
                    mwTag = vResid.signum() > 0 ? " + " + vResid + "x" + tariff.getPrice0T1() + formatNegativePercent(tariff.getBenefit0T1()) : "";
                }
                return formatGroup(q, StringsKt.removePrefix(gasTag + mwTag, " + "));
            }
            default: {
                return "";
            }
        }
    }

    /**
     * Возвращает расход по показаниям для заданного типа тарифа.
     */
    @org.jetbrains.annotations.Nullable
    public BigDecimal getBaseValue(@org.jetbrains.annotations.NotNull Utility utility, int tariffType) {
        // Returns the consumption a tariff type draws on. That is one counter's difference for 0,
        // 1, 2, 5, 21 and 22; the sum over two counters for 9 to 14 and 23; the sum over three for
        // 15 to 19; and the bare current reading for 6. Types 3, 4, 20 and any unlisted type give
        // null, as does a missing current reading of any counter used. Example: type 9 with
        // readings 150/100 and 80/50 gives 50 + 30 = 80. Unlike calculateCharge, nothing is
        // defaulted here.
        switch (tariffType) {
            case 3:
            case 4:
                return null;
            case 6:
                return utility.getCurrentReadingC1();
            case 0:
            case 1:
            case 2:
            case 5:
            case 21:
            case 22:
                {
                    BigDecimal current1 = utility.getCurrentReadingC1();
                    return current1 != null ? current1.subtract(utility.getPreviousReadingC1()) : null;
                }
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 23:
                {
                    BigDecimal current1 = utility.getCurrentReadingC1();
                    if (current1 == null) return null;
                    BigDecimal q1 = current1.subtract(utility.getPreviousReadingC1());
                    if (q1 == null) return null;
                    BigDecimal current2 = utility.getCurrentReadingC2();
                    return current2 != null ? q1.add(current2.subtract(utility.getPreviousReadingC2())) : null;
                }
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                {
                    BigDecimal current1 = utility.getCurrentReadingC1();
                    if (current1 == null) return null;
                    BigDecimal q1 = current1.subtract(utility.getPreviousReadingC1());
                    if (q1 == null) return null;
                    BigDecimal current2 = utility.getCurrentReadingC2();
                    q1 = current2 != null ? q1.add(current2.subtract(utility.getPreviousReadingC2())) : null;
                    if (q1 == null) return null;
                    BigDecimal current3 = utility.getCurrentReadingC3();
                    return current3 != null ? q1.add(current3.subtract(utility.getPreviousReadingC3())) : null;
                }
            default:
                return null;
        }
    }

    /**
     * Проверяет, валидны ли показания для заданного типа тарифа.
     */
    public boolean isValid(@org.jetbrains.annotations.NotNull Utility utility,
                           @org.jetbrains.annotations.Nullable Integer tariffType) {
        // Checks that the readings a tariff type needs are present and that no current reading is
        // below its previous one where consumption is a difference. A null type, and any type not
        // named below such as 7 or 8, is invalid. Types 3, 4 and 5 need no readings; types 6 and
        // 20 need only the first current reading, since they price the reading itself.
        BigDecimal current1 = utility.getCurrentReadingC1();
        BigDecimal previous1 = utility.getPreviousReadingC1();
        BigDecimal current2 = utility.getCurrentReadingC2();
        BigDecimal previous2 = utility.getPreviousReadingC2();
        BigDecimal current3 = utility.getCurrentReadingC3();
        BigDecimal previous3 = utility.getPreviousReadingC3();
        // Первая пара показаний: текущие не меньше предыдущих
        if (tariffType != null && (tariffType == 0 || tariffType == 1
                || tariffType == 2 || tariffType == 22)) {
            // Equal readings pass, so zero consumption is valid.
            return current1 != null && previous1 != null && current1.compareTo(previous1) >= 0;
        }
        if (tariffType != null && (tariffType == 3 || tariffType == 4 || tariffType == 5)) {
            return true;
        }
        if (tariffType != null && (tariffType == 6 || tariffType == 20)) {
            return current1 != null;
        }
        // Две пары показаний
        if (tariffType != null && (tariffType == 9 || tariffType == 10 || tariffType == 11 || tariffType == 12
                || tariffType == 13 || tariffType == 14 || tariffType == 23)) {
            // Both pairs must be present and non-decreasing; one failing pair makes the whole set
            // invalid.
            return current1 != null && previous1 != null && current2 != null && previous2 != null
                    && current1.compareTo(previous1) >= 0 && current2.compareTo(previous2) >= 0;
        }
        // Три пары показаний
        if (tariffType != null && (tariffType == 15 || tariffType == 16 || tariffType == 17 || tariffType == 18
                || tariffType == 19)) {
            return current1 != null && previous1 != null && current2 != null && previous2 != null
                    && current3 != null && previous3 != null
                    && current1.compareTo(previous1) >= 0 && current2.compareTo(previous2) >= 0
                    && current3.compareTo(previous3) >= 0;
        }
        // Тип 21 дополнительно требует цену в показаниях
        return tariffType != null && tariffType == 21
                && current1 != null && previous1 != null && current1.compareTo(previous1) >= 0
                && utility.getPricePerUnit() != null;
    }
}
