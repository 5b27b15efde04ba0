package core;

/**
 * INSS and IR from the 2025 tables, rounded to cents.
 */
public final class TaxCalculator {

    // Upper limits of the INSS bands and the rate applied to the part of the base inside each.
    private static final double[] INSS_LIMITS = {1518.00, 2793.88, 4190.83, 8157.41};
    private static final double[] INSS_RATES = {0.075, 0.09, 0.12, 0.14};

    // IR monthly table in force from May 2025: upper limits, rates and the deduction of each band.
    private static final double[] IR_LIMITS = {2428.80, 2826.65, 3751.05, 4664.68};
    private static final double[] IR_RATES = {0.0, 0.075, 0.15, 0.225, 0.275};
    private static final double[] IR_DEDUCTIONS = {0.0, 182.16, 394.16, 675.49, 908.73};
    private static final double IR_DEPENDENT = 189.59;
    private static final double IR_SIMPLIFIED_DISCOUNT = 607.20;

    private TaxCalculator() {
    }

    /**
     * Progressive: each rate applies to the part of the base inside its band. Nothing is charged
     * above the ceiling.
     */
    public static double calculateInss(double base) {
        double inss = 0;
        double lower = 0;
        for (int i = 0; i < INSS_LIMITS.length && base > lower; i++) {
            inss += (Math.min(base, INSS_LIMITS[i]) - lower) * INSS_RATES[i];
            lower = INSS_LIMITS[i];
        }
        return round(inss);
    }

    /**
     * Taxes the lower of two bases: the reference less the dependents' deduction, or the gross
     * salary less the simplified discount.
     */
    public static double calculateIr(double reference, int dependents, double grossSalary) {
        double base = Math.min(reference - dependents * IR_DEPENDENT, grossSalary - IR_SIMPLIFIED_DISCOUNT);
        int band = 0;
        while (band < IR_LIMITS.length && base > IR_LIMITS[band]) {
            band++;
        }
        return round(Math.max(0, base * IR_RATES[band] - IR_DEDUCTIONS[band]));
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
