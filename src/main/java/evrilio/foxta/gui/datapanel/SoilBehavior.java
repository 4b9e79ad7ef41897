/*
 * Holds one soil layer's behaviour parameters as a fixed snapshot. The behaviour worker in
 * TasseldoSurveyDefinitionModePanel fills it from a SoilLayer in getRow and copies every value
 * back onto a layer in setRow. The table editor can therefore lift a layer's behaviour off one row
 * and put it down on another. Each field is final and set only in the constructor, so a snapshot
 * cannot change between that read and that write.
 */
package evrilio.foxta.gui.datapanel;

import evrilio.foxta.business.module.tasseldo.BehaviorLawType;

class SoilBehavior {

    private final BehaviorLawType behaviorLawType;
    private final double volumicWeight;
    private final double youngModulus;
    private final double poissonCoefficient;
    private final double oedometricalModulus;
    private final double kMax;
    private final double beta;
    private final double compressibilityCoefficientInRecompression;
    private final double overconsolidationCoefficient;
    private final double virginCompressibilityCoefficient;
    private final double cAlpha;

    /**
     * The snapshot never reads this itself; it keeps the panel that the worker was built with, for
     * whoever receives the snapshot.
     */
    final TasseldoSurveyDefinitionModePanel.DataTablePanel dataTablePanel;

    /**
     * Arguments are positional, and nine of them are doubles of the same type. Swapping two of
     * them in a call compiles but moves a value into the wrong parameter, so call sites must
     * follow this exact order.
     */
    public SoilBehavior(TasseldoSurveyDefinitionModePanel.DataTablePanel dataTablePanel, BehaviorLawType behaviorLawType, double volumicWeight, double youngModulus, double poissonCoefficient, double oedometricalModulus, double kMax, double beta, double compressibilityCoefficientInRecompression, double overconsolidationCoefficient, double virginCompressibilityCoefficient, double cAlpha) {
        this.dataTablePanel = dataTablePanel;
        this.behaviorLawType = behaviorLawType;
        this.volumicWeight = volumicWeight;
        this.youngModulus = youngModulus;
        this.poissonCoefficient = poissonCoefficient;
        this.oedometricalModulus = oedometricalModulus;
        this.kMax = kMax;
        this.beta = beta;
        this.compressibilityCoefficientInRecompression = compressibilityCoefficientInRecompression;
        this.overconsolidationCoefficient = overconsolidationCoefficient;
        this.virginCompressibilityCoefficient = virginCompressibilityCoefficient;
        this.cAlpha = cAlpha;
    }

    public BehaviorLawType getBehaviorLawType() {
        return behaviorLawType;
    }

    public double getVolumicWeight() {
        return volumicWeight;
    }

    public double getYoungModulus() {
        return youngModulus;
    }

    public double getPoissonCoefficient() {
        return poissonCoefficient;
    }

    public double getOedometricalModulus() {
        return oedometricalModulus;
    }

    public double getKMax() {
        return kMax;
    }

    public double getBeta() {
        return beta;
    }

    public double getCompressibilityCoefficientInRecompression() {
        return compressibilityCoefficientInRecompression;
    }

    public double getOverconsolidationCoefficient() {
        return overconsolidationCoefficient;
    }

    public double getVirginCompressibilityCoefficient() {
        return virginCompressibilityCoefficient;
    }

    public double getCAlpha() {
        return cAlpha;
    }
}
