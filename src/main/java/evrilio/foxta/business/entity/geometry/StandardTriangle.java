/*
 * Triangle stored as six JavaFX double properties, one per vertex coordinate, each starting at
 * 0.0; the accessors hand out the properties themselves, so callers can read, set, bind or listen
 * to them.
 */
package evrilio.foxta.business.entity.geometry;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;

public class StandardTriangle implements Triangle {

    private final DoubleProperty x1 = new SimpleDoubleProperty();
    private final DoubleProperty y1 = new SimpleDoubleProperty();
    private final DoubleProperty x2 = new SimpleDoubleProperty();
    private final DoubleProperty y2 = new SimpleDoubleProperty();
    private final DoubleProperty x3 = new SimpleDoubleProperty();
    private final DoubleProperty y3 = new SimpleDoubleProperty();

    /**
     * The same property object comes back on every call, so a listener added once stays attached.
     */
    public DoubleProperty x1Property() {
        return x1;
    }

    public DoubleProperty y1Property() {
        return y1;
    }

    public DoubleProperty x2Property() {
        return x2;
    }

    public DoubleProperty y2Property() {
        return y2;
    }

    public DoubleProperty x3Property() {
        return x3;
    }

    public DoubleProperty y3Property() {
        return y3;
    }
}
