package evrilio.foxta.business.module.piecoef;

/**
 * Seismic zones of the French national annex of EN 1998-1, with their reference acceleration
 * agr in m/s².
 */
public enum SeismicZone {
    ZONE_1(0.4),
    ZONE_2(0.7),
    ZONE_3(1.1),
    ZONE_4(1.6),
    ZONE_5(3.0);

    private final double ag;

    SeismicZone(double ag) {
        this.ag = ag;
    }

    public double getAg() {
        return ag;
    }
}
