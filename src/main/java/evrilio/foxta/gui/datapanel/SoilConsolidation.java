/*
 * Holds one soil layer's consolidation settings as a fixed snapshot. The consolidation worker
 * reads it from a SoilLayer and writes all four values back, so these settings follow a layer's
 * row when the table editor moves it.
 */
package evrilio.foxta.gui.datapanel;

import evrilio.foxta.business.module.tasseldo.ConsolidationSoilType;

class SoilConsolidation {

    private final boolean consolidated;
    private final double cv;
    private final ConsolidationSoilType consolidationSoilType;
    private final double k;

    final TasseldoSurveyDefinitionModePanel.DataTablePanel dataTablePanel;

    /**
     * The two doubles cv and k are positional neighbours around the type argument, so their order
     * at call sites must match this signature.
     */
    public SoilConsolidation(TasseldoSurveyDefinitionModePanel.DataTablePanel dataTablePanel, boolean consolidated, double cv, ConsolidationSoilType consolidationSoilType, double k) {
        this.dataTablePanel = dataTablePanel;
        this.consolidated = consolidated;
        this.cv = cv;
        this.consolidationSoilType = consolidationSoilType;
        this.k = k;
    }

    public boolean isConsolidated() {
        return consolidated;
    }

    public double getCv() {
        return cv;
    }

    public ConsolidationSoilType getConsolidationSoilType() {
        return consolidationSoilType;
    }

    public double getK() {
        return k;
    }
}
