/*
 * Draws Gz results as a blue polyline on a JavaFX canvas, with cotation on the vertical axis and
 * Gz on the horizontal one. The constructor and setResults both store the results and request a
 * redraw. That redraw runs at once on the FX thread, or is queued with Platform.runLater from any
 * other thread. draw clears the canvas and strokes the two axes. When there are pairs, it also
 * finds the value ranges, scales every pair into the area inside the margin, strokes the curve and
 * prints the bounds of each axis.
 */
package evrilio.foxta.gui.result.tasplaq.graph;

import javafx.application.Platform;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Color;

import evrilio.foxta.gui.wizard.GzCalculationEC8Results;

/**
 * Chart of the Gz curve: Gz along the horizontal axis, cotation along the vertical one (the
 * highest cotation on top). Always drawn on the FX thread.
 */
public class ResultCanvas extends Canvas {

    /**
     * Gap in pixels kept on every side between the canvas edge and the plot area; the axis bound
     * labels are drawn inside this gap.
     */
    private static final double MARGIN = 40.0;

    /**
     * May be null, in which case draw shows the axes only.
     */
    private GzCalculationEC8Results results;

    private final double lineWidth;

    public ResultCanvas(GzCalculationEC8Results results, double lineWidth) {
        this.results = results;
        this.lineWidth = lineWidth;
        updateDisplay(true);
    }

    public void setResults(GzCalculationEC8Results results) {
        this.results = results;
        updateDisplay(true);
    }

    public void updateDisplay(boolean redraw) {
        if (Platform.isFxApplicationThread()) {
            draw();
        } else {
            Platform.runLater(this::draw);
        }
    }

    private void draw() {
        GraphicsContext gc = getGraphicsContext2D();
        double width = getWidth();
        double height = getHeight();
        // Clearing the whole canvas first means a redraw with fewer points or a smaller range
        // leaves nothing of the previous curve behind.
        gc.clearRect(0, 0, width, height);

        // Axes: cotation on the left, Gz at the bottom
        gc.setStroke(Color.BLACK);
        gc.setLineWidth(1.0);
        gc.strokeLine(MARGIN, MARGIN, MARGIN, height - MARGIN);
        gc.strokeLine(MARGIN, height - MARGIN, width - MARGIN, height - MARGIN);

        // Each pair holds the cotation at index 0 and Gz at index 1. Null results are treated like
        // an empty array, so the method stops after the axes.
        double[][] values = (results == null) ? new double[0][] : results.getGzValues();
        if (values.length == 0) {
            return;
        }

        // Ranges (NaN values fail every comparison and are left out); Gz starts at 0 at most
        double gzMin = 0.0;
        double gzMax = 0.0;
        double zMin = Double.MAX_VALUE;
        double zMax = -Double.MAX_VALUE;
        for (double[] pair : values) {
            if (pair[0] < zMin) {
                zMin = pair[0];
            }
            if (pair[0] > zMax) {
                zMax = pair[0];
            }
            if (pair[1] < gzMin) {
                gzMin = pair[1];
            }
            if (pair[1] > gzMax) {
                gzMax = pair[1];
            }
        }
        // With one pair, or all cotations equal, the range would be zero and yScale would divide
        // by zero; widening by 1 turns cotations all at 10 into a 10 to 11 range.
        if (zMax <= zMin) {
            zMax = zMin + 1.0;
        }
        // Same guard for Gz: all Gz values at 0 give a 0 to 1 axis.
        if (gzMax <= gzMin) {
            gzMax = gzMin + 1.0;
        }

        // Scale to the area inside the margins
        double xScale = (width - 2 * MARGIN) / (gzMax - gzMin);
        double yScale = (height - 2 * MARGIN) / (zMax - zMin);
        double[] xs = new double[values.length];
        double[] ys = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            xs[i] = MARGIN + (values[i][1] - gzMin) * xScale;
            // Screen y grows downward, so the scaled cotation is subtracted from the bottom edge:
            // zMax lands at MARGIN and zMin at height - MARGIN.
            ys[i] = height - MARGIN - (values[i][0] - zMin) * yScale;
        }
        gc.setStroke(Color.BLUE);
        gc.setLineWidth(lineWidth);
        // The points are joined in array order, so the line follows the order that getGzValues
        // returns, not a sorted order.
        gc.strokePolyline(xs, ys, values.length);

        // Bounds of each axis
        gc.setFill(Color.BLACK);
        // The cotation bounds sit at the left edge, level with the ends of the vertical axis. The
        // Gz bounds sit halfway down the bottom margin, with gzMax starting two margins from the
        // right so its text fits.
        gc.fillText(String.format("%.3f", zMax), 2, MARGIN);
        gc.fillText(String.format("%.3f", zMin), 2, height - MARGIN);
        gc.fillText(String.format("%.3f", gzMin), MARGIN, height - MARGIN / 2);
        gc.fillText(String.format("%.3f", gzMax), width - 2 * MARGIN, height - MARGIN / 2);
    }

}
