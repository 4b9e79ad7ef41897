/*
 * Plain polygon whose copy rebuilds every point from its coordinates, so clone and original share
 * no Point2D objects.
 */
package evrilio.foxta.business.entity.geometry;

public class StandardPolygon implements Polygon {

    private final Points points = new Points();

    public Points pointsProperty() {
        return points;
    }

    public Geometry cloneGeometry() {
        StandardPolygon clone = new StandardPolygon();
        for (int i = 0; i < points.count(); i++) {
            clone.points.add(points.getX(i), points.getY(i));
        }
        return clone;
    }
}
