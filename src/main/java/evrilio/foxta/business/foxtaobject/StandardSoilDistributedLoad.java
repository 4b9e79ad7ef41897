/*
 * Immutable holder of one soil distributed load: the constructor stores the name, the corner
 * point, the three box sizes and q, and each getter returns its stored value unchanged.
 */
package evrilio.foxta.business.foxtaobject;

import evrilio.foxta.business.DefaultPoint3D;

public class StandardSoilDistributedLoad implements SoilDistributedLoad {

    private final String name;
    /**
     * The corner point is kept as the same object passed in, not a copy, so later changes to that
     * object show through getCoordinates.
     */
    private final DefaultPoint3D coordinates;
    private final double xLength;
    private final double yWidth;
    private final double zLength;
    private final double q;

    public StandardSoilDistributedLoad(String name, DefaultPoint3D coordinates, double xLength, double yWidth, double zLength, double q) {
        this.name = name;
        this.coordinates = coordinates;
        this.xLength = xLength;
        this.yWidth = yWidth;
        this.zLength = zLength;
        this.q = q;
    }

    public String getName() {
        return name;
    }

    public DefaultPoint3D getCoordinates() {
        return coordinates;
    }

    public double getXLength() {
        return xLength;
    }

    public double getYWidth() {
        return yWidth;
    }

    public double getZLength() {
        return zLength;
    }

    public double getQ() {
        return q;
    }
}
