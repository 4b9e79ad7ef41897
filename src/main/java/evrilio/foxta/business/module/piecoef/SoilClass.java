package evrilio.foxta.business.module.piecoef;

/**
 * Soil classes of EN 1998-1 (French national annex): soil factor S and spectrum periods TC, TD
 * in zones 1 to 4 and in zone 5.
 */
public enum SoilClass {
    A(1.0, 0.2, 2.5, 1.0, 0.4, 2.0),
    B(1.35, 0.25, 2.5, 1.2, 0.5, 2.0),
    C(1.5, 0.4, 2.0, 1.15, 0.6, 2.0),
    D(1.6, 0.6, 1.5, 1.35, 0.8, 2.0),
    E(1.8, 0.45, 1.25, 1.4, 0.5, 2.0);

    private final double s14;
    private final double tctd14;
    private final double s5;
    private final double tctd5;

    SoilClass(double s14, double tc14, double td14, double s5, double tc5, double td5) {
        this.s14 = s14;
        this.tctd14 = tc14 * td14;
        this.s5 = s5;
        this.tctd5 = tc5 * td5;
    }

    public double getS14() {
        return s14;
    }

    public double getS5() {
        return s5;
    }

    public double getTCTD14() {
        return tctd14;
    }

    public double getTCTD5() {
        return tctd5;
    }
}
