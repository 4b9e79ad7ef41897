package evrilio.foxta.gui.adaptive;

import java.awt.BasicStroke;

import evrilio.foxta.business.paintinfo.PaintInfo;

/**
 * A stroke one pixel wide whatever the zoom: its width in model units is 1 / zoom.
 */
public class AdaptiveStroke extends BasicStroke {

    public AdaptiveStroke(PaintInfo paintInfo) {
        super((float) (1.0 / paintInfo.getZoom()));
    }

}
