package util;

/**
 * The 2025 figures the payslip calculation uses.
 */
public final class CalculationConstants {
    public static final double minimumWage = 1518.00;
    // Salário família is paid only below this gross pay, per dependent.
    public static final double familyAllowanceCeiling = 1906.04;
    public static final double familyAllowanceValue = 65.00;
    public static final double dangerPayRate = 0.30;
    public static final double unhealthyRate10 = 0.10;
    public static final double unhealthyRate20 = 0.20;
    public static final double unhealthyRate40 = 0.40;
    public static final double nightShiftRate = 0.20;

    private CalculationConstants() {
    }
}
