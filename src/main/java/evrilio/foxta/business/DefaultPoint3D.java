/*
 * Immutable point of three doubles; Plate swaps in a whole new point through setCoordinates rather
 * than editing one.
 */
package evrilio.foxta.business;

public class DefaultPoint3D {

    private final double x;
    private final double y;
    private final double z;

    public DefaultPoint3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
