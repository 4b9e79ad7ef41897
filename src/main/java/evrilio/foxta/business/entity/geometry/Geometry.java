/*
 * A shape that can return a copy of itself through cloneGeometry.
 */
package evrilio.foxta.business.entity.geometry;

public interface Geometry {

    Geometry cloneGeometry();
}
