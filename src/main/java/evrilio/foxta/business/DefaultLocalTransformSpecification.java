/*
 * Immutable holder of an orientation and x and y offsets, returned unchanged by its getters; the
 * instance with all three at zero is LocalTransformSpecification's default.
 */
package evrilio.foxta.business;

public class DefaultLocalTransformSpecification implements LocalTransformSpecification {

    private final double orientation;
    private final double xOffset;
    private final double yOffset;

    public DefaultLocalTransformSpecification(double orientation, double xOffset, double yOffset) {
        this.orientation = orientation;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public double getOrientation() {
        return orientation;
    }

    public double getXOffset() {
        return xOffset;
    }

    public double getYOffset() {
        return yOffset;
    }
}
