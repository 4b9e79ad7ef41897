/*
 * Builder for PaintInfo: builder(zoom) fixes the zoom, each chained setter replaces one other
 * value and returns the same builder, and build copies the current values into a new PaintInfo, so
 * one builder can yield several instances.
 */
package evrilio.foxta.business.paintinfo;

import evrilio.foxta.business.LocalTransformSpecification;
import evrilio.foxta.business.ViewType;

public class PaintInfoBuilder {

    private final double zoom;
    /**
     * Defaults used when a setter is not called: global top real view, ratio 1, transparency level
     * 1 and the default local transform.
     */
    private ViewType viewType = ViewType.GLOBAL_TOP_REAL_VIEW;
    private double xyRatio = 1d;
    private double transparencyLevel = 1d;
    private LocalTransformSpecification localTransformSpecification = LocalTransformSpecification.DEFAULT_LOCAL_TRANSFORM_SPECIFICATION;

    private PaintInfoBuilder(double zoom) {
        this.zoom = zoom;
    }

    public static PaintInfoBuilder builder(double zoom) {
        return new PaintInfoBuilder(zoom);
    }

    public PaintInfoBuilder setViewType(ViewType viewType) {
        this.viewType = viewType;
        return this;
    }

    public PaintInfoBuilder setXYRatio(double xyRatio) {
        this.xyRatio = xyRatio;
        return this;
    }

    public PaintInfoBuilder setTransparencyLevel(double transparencyLevel) {
        this.transparencyLevel = transparencyLevel;
        return this;
    }

    public PaintInfoBuilder setLocalTransformSpecification(LocalTransformSpecification localTransformSpecification) {
        this.localTransformSpecification = localTransformSpecification;
        return this;
    }

    public PaintInfo build() {
        return new PaintInfo(zoom, viewType, xyRatio, transparencyLevel, localTransformSpecification);
    }
}
