/*
 * Three vertices given as six observable JavaFX double properties, x and y for each.
 */
package evrilio.foxta.business.entity.geometry;

import javafx.beans.property.DoubleProperty;

public interface Triangle {

    DoubleProperty x1Property();

    DoubleProperty y1Property();

    DoubleProperty x2Property();

    DoubleProperty y2Property();

    DoubleProperty x3Property();

    DoubleProperty y3Property();
}
