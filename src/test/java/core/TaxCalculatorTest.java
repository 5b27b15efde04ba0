/*
 * Checks TaxCalculator's static calculateInss and calculateIr against fixed amounts to within a
 * cent, covering the bands, the INSS ceiling, zero pay, dependents, the simplified discount and
 * the floor at zero.
 */
package core;

import static org.junit.Assert.assertEquals;
import static core.TaxCalculator.calculateInss;
import static core.TaxCalculator.calculateIr;

import org.junit.Test;

public class TaxCalculatorTest {

    @Test
    public void inssChargesEachBandAndStopsAtTheCeiling() {
        // 1000 falls wholly in the first band: 1000 * 0.075 = 75.00.
        assertEquals(75.00, calculateInss(1000), 0.01);
        assertEquals(157.23, calculateInss(2000), 0.01);
        assertEquals(253.41, calculateInss(3000), 0.01);
        assertEquals(509.60, calculateInss(5000), 0.01);
        assertEquals(951.63, calculateInss(8157.41), 0.01);
        // Above the ceiling the amount stays at 951.63, the same as at 8157.41.
        assertEquals(951.63, calculateInss(10000), 0.01);
        assertEquals(0, calculateInss(0), 0.01);
    }

    @Test
    public void irTaxesTheLowerBaseByBand() {
        // exempt band
        assertEquals(0, calculateIr(2000, 0, 5000), 0.01);
        // 7.5 % band: 2700 * 0.075 - 182.16
        assertEquals(20.34, calculateIr(2700, 0, 5000), 0.01);
        // top band: 6000 * 0.275 - 908.73
        assertEquals(741.27, calculateIr(6000, 0, 10000), 0.01);
        // two dependents lower 3000 to 2620.82: 2620.82 * 0.075 - 182.16
        assertEquals(55.84, calculateIr(3000, 0, 10000), 0.01);
        assertEquals(14.40, calculateIr(3000, 2, 10000), 0.01);
        // simplified discount wins: 4000 - 607.20 = 3392.80 at 15 %
        assertEquals(114.76, calculateIr(4000, 0, 4000), 0.01);
        // never negative
        assertEquals(0, calculateIr(500, 5, 5000), 0.0);
        // At the edge of the exempt band: 2428.81 * 0.075 - 182.16 ≈ 0.00.
        assertEquals(0, calculateIr(2428.81, 0, 5000), 0.01);
    }
}
