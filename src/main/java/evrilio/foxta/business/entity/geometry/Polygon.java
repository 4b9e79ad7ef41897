/*
 * A polygon exposes its vertices through one Points object wrapping a list of mutable Point2D
 * values, edited through index-based setters and add and remove.
 */
package evrilio.foxta.business.entity.geometry;

import java.awt.geom.Point2D;

import evrilio.common.List2;
import evrilio.common.SmartList;

/**
 * A closed outline given by its points, the last one joined to the first.
 */
public interface Polygon extends Geometry {

    Points pointsProperty();

    /**
     * The points of a polygon, in order.
     */
    final class Points {

        private final List2<Point2D> points = new SmartList<>();

        public int count() {
            return points.size();
        }

        public Point2D get(int index) {
            // Returns the stored point itself, so changing it changes the polygon.
            return points.get(index);
        }

        public double getX(int index) {
            return points.get(index).getX();
        }

        public double getY(int index) {
            return points.get(index).getY();
        }

        public void add(double x, double y) {
            // Each call stores a new Point2D.Double, so only the two coordinates are kept from the
            // caller.
            points.add(new Point2D.Double(x, y));
        }

        public void remove(int index) {
            points.remove(index);
        }

        public void setX(int index, double x) {
            // setLocation replaces both coordinates, so the current y is read back to keep it
            // unchanged.
            points.get(index).setLocation(x, getY(index));
        }

        public void setY(int index, double y) {
            points.get(index).setLocation(getX(index), y);
        }
    }
}
