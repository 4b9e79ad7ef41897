package evrilio.foxta.business;

/**
 * Rotation and offsets from the global frame to a local frame.
 */
public interface LocalTransformSpecification {

    LocalTransformSpecification DEFAULT_LOCAL_TRANSFORM_SPECIFICATION = new DefaultLocalTransformSpecification(0d, 0d, 0d);

    double getOrientation();

    double getXOffset();

    double getYOffset();
}
