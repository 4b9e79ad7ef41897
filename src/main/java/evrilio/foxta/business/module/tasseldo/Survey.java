/*
 * Survey point with a name, X, Y and an ordered list of levels; TasseldoVariant fills and trims
 * that list directly through the package-visible field.
 */
package evrilio.foxta.business.module.tasseldo;

import evrilio.common.List2;
import evrilio.common.SmartList;

/**
 * A survey at (X, Y): level 0 is its top, level i the base of layer i-1.
 */
public class Survey {

    private String name;
    private double x;
    private double y;
    /**
     * A new Survey has no rows; getLevel and setLevel only read or replace existing rows, while
     * TasseldoVariant adds and removes them as layers change.
     */
    final List2<Double> levels = new SmartList<>();

    public Survey(String name, double x, double y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getLevel(int row) {
        return levels.get(row);
    }

    public void setLevel(int row, double level) {
        levels.set(row, level);
    }
}
