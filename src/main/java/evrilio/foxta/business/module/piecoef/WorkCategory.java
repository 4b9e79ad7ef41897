package evrilio.foxta.business.module.piecoef;

/**
 * Importance categories of a work, with their importance factor γI.
 */
public enum WorkCategory {
    I(0.8),
    II(1.0),
    III(1.2),
    IV(1.4);

    private final double gam1;

    WorkCategory(double gam1) {
        this.gam1 = gam1;
    }

    public double getGam1() {
        return gam1;
    }
}
