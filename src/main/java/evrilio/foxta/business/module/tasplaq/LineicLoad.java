/*
 * Mutable bean for one lineic load: two positions, a load value and a stiffness, each read and
 * written through its own getter and setter with no checks.
 */
package evrilio.foxta.business.module.tasplaq;

/**
 * A load along a line of the plate, with the stiffness of its support.
 */
public class LineicLoad {

    /**
     * All four fields start at 0.0 until their setters are called, so a new load has zero load and
     * zero stiffness at position zero.
     */
    private double perpendicularBeginPosition;
    private double parallelPosition;
    private double lineicLoad;
    private double lineicStiffness;

    public double getPerpendicularBeginPosition() {
        return perpendicularBeginPosition;
    }

    public void setPerpendicularBeginPosition(double perpendicularBeginPosition) {
        this.perpendicularBeginPosition = perpendicularBeginPosition;
    }

    public double getParallelPosition() {
        return parallelPosition;
    }

    public void setParallelPosition(double parallelPosition) {
        this.parallelPosition = parallelPosition;
    }

    public double getLineicLoad() {
        return lineicLoad;
    }

    public void setLineicLoad(double lineicLoad) {
        this.lineicLoad = lineicLoad;
    }

    public double getLineicStiffness() {
        return lineicStiffness;
    }

    public void setLineicStiffness(double lineicStiffness) {
        this.lineicStiffness = lineicStiffness;
    }
}
