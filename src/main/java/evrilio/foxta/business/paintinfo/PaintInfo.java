/*
 * Immutable set of view parameters for drawing code: zoom, view type, X/Y ratio, transparency and
 * local transform. The constructor is package-private, so code outside this package gets instances
 * only from PaintInfoBuilder.build.
 */
package evrilio.foxta.business.paintinfo;

import evrilio.foxta.business.LocalTransformSpecification;
import evrilio.foxta.business.ViewType;

/**
 * What a drawing needs to know of the view it is drawn in.
 */
public class PaintInfo {

    private final double zoom;
    private final ViewType viewType;
    private final double xyRatio;
    private final double transparencyLevel;
    private final LocalTransformSpecification localTransformSpecification;

    /**
     * Values are taken as given with no range checks; the defaults a caller gets when it sets
     * nothing are chosen in PaintInfoBuilder.
     */
    PaintInfo(double zoom, ViewType viewType, double xyRatio, double transparencyLevel, LocalTransformSpecification localTransformSpecification) {
        this.zoom = zoom;
        this.viewType = viewType;
        this.xyRatio = xyRatio;
        this.transparencyLevel = transparencyLevel;
        this.localTransformSpecification = localTransformSpecification;
    }

    public double getZoom() {
        return zoom;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public double getXYRatio() {
        return xyRatio;
    }

    public double getTransparencyLevel() {
        return transparencyLevel;
    }

    public LocalTransformSpecification getLocalTransformSpecification() {
        return localTransformSpecification;
    }
}
