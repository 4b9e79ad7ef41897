/*
 * Mutable bean holding one soil layer's settings: name and colour for display, x and y slopes, a
 * subdivision count, a behaviour law and soil type, elastic moduli and consolidation coefficients.
 * Every field has a plain getter and setter with no checks, so any value, null included for the
 * object fields, is stored exactly as given. Terrain pairs each layer with its base cotation.
 */
package evrilio.foxta.business;

import java.awt.Color;

import evrilio.foxta.business.module.tasseldo.BehaviorLawType;
import evrilio.foxta.business.module.tasseldo.ConsolidationSoilType;
import evrilio.foxta.business.module.tasseldo.TasseldoSoilType;

/**
 * One soil layer: display, behaviour and consolidation values.
 */
public class SoilLayer {

    /**
     * Empty rather than null, so a new layer's name can be shown or appended without a null check.
     */
    private String name = "";
    /**
     * Display colour of a layer not yet given one.
     */
    private Color color = Color.GRAY;
    /**
     * Like every double field here without an initializer, this starts at 0.0; kMax through k all
     * start at zero and consolidated starts false.
     */
    private double xSlope;
    private double ySlope;
    /**
     * Ten subdivisions by default; the setter accepts any int, zero or negative included.
     */
    private int subdivisionsCount = 10;
    /**
     * New layers start with the LINEAR_ELASTICAL law and the PERSONALIZED soil type.
     */
    private BehaviorLawType behaviorLawType = BehaviorLawType.LINEAR_ELASTICAL;
    private TasseldoSoilType tasseldoSoilType = TasseldoSoilType.PERSONALIZED;
    /**
     * Starting values: volumic weight 20, Young's modulus and oedometrical modulus both 1.0e4,
     * Poisson coefficient 0.3; the class attaches no units and keeps the two moduli independent.
     */
    private double volumicWeight = 20d;
    private double youngModulus = 1.0e4;
    private double poissonCoefficient = 0.3;
    private double oedometricalModulus = 1.0e4;
    private double kMax;
    private double beta;
    private double cAlpha;
    private double compressibilityCoefficientInRecompression;
    private double overconsolidationCoefficient;
    private double virginCompressibilityCoefficient;
    private boolean consolidated;
    private double cv;
    /**
     * Consolidation starts with the CLAY soil type, while cv, k and the consolidated flag keep
     * their zero or false defaults.
     */
    private ConsolidationSoilType consolidationSoilType = ConsolidationSoilType.CLAY;
    private double k;

    public String getName() {
        return name;
    }

    /**
     * null is accepted and handed back as is by getName.
     */
    public void setName(String name) {
        this.name = name;
    }

    public Color getColor() {
        return color;
    }

    /**
     * Color instances are immutable, so several layers may hold the same one.
     */
    public void setColor(Color color) {
        this.color = color;
    }

    public double getXSlope() {
        return xSlope;
    }

    public void setXSlope(double xSlope) {
        this.xSlope = xSlope;
    }

    public double getYSlope() {
        return ySlope;
    }

    public void setYSlope(double ySlope) {
        this.ySlope = ySlope;
    }

    public int getSubdivisionsCount() {
        return subdivisionsCount;
    }

    /**
     * No bounds check; code that needs a positive count must check it itself.
     */
    public void setSubdivisionsCount(int subdivisionsCount) {
        this.subdivisionsCount = subdivisionsCount;
    }

    public BehaviorLawType getBehaviorLawType() {
        return behaviorLawType;
    }

    /**
     * null is stored as given; the default applies only to a new layer.
     */
    public void setBehaviorLawType(BehaviorLawType behaviorLawType) {
        this.behaviorLawType = behaviorLawType;
    }

    public TasseldoSoilType getTasseldoSoilType() {
        return tasseldoSoilType;
    }

    public void setTasseldoSoilType(TasseldoSoilType tasseldoSoilType) {
        this.tasseldoSoilType = tasseldoSoilType;
    }

    public double getVolumicWeight() {
        return volumicWeight;
    }

    public void setVolumicWeight(double volumicWeight) {
        this.volumicWeight = volumicWeight;
    }

    public double getYoungModulus() {
        return youngModulus;
    }

    public void setYoungModulus(double youngModulus) {
        this.youngModulus = youngModulus;
    }

    public double getPoissonCoefficient() {
        return poissonCoefficient;
    }

    public void setPoissonCoefficient(double poissonCoefficient) {
        this.poissonCoefficient = poissonCoefficient;
    }

    public double getOedometricalModulus() {
        return oedometricalModulus;
    }

    public void setOedometricalModulus(double oedometricalModulus) {
        this.oedometricalModulus = oedometricalModulus;
    }

    public double getKMax() {
        return kMax;
    }

    public void setKMax(double kMax) {
        this.kMax = kMax;
    }

    public double getBeta() {
        return beta;
    }

    public void setBeta(double beta) {
        this.beta = beta;
    }

    public double getCAlpha() {
        return cAlpha;
    }

    public void setCAlpha(double cAlpha) {
        this.cAlpha = cAlpha;
    }

    public double getCompressibilityCoefficientInRecompression() {
        return compressibilityCoefficientInRecompression;
    }

    public void setCompressibilityCoefficientInRecompression(double compressibilityCoefficientInRecompression) {
        this.compressibilityCoefficientInRecompression = compressibilityCoefficientInRecompression;
    }

    public double getOverconsolidationCoefficient() {
        return overconsolidationCoefficient;
    }

    public void setOverconsolidationCoefficient(double overconsolidationCoefficient) {
        this.overconsolidationCoefficient = overconsolidationCoefficient;
    }

    public double getVirginCompressibilityCoefficient() {
        return virginCompressibilityCoefficient;
    }

    public void setVirginCompressibilityCoefficient(double virginCompressibilityCoefficient) {
        this.virginCompressibilityCoefficient = virginCompressibilityCoefficient;
    }

    public boolean isConsolidated() {
        return consolidated;
    }

    public void setConsolidated(boolean consolidated) {
        this.consolidated = consolidated;
    }

    public double getCv() {
        return cv;
    }

    public void setCv(double cv) {
        this.cv = cv;
    }

    public ConsolidationSoilType getConsolidationSoilType() {
        return consolidationSoilType;
    }

    public void setConsolidationSoilType(ConsolidationSoilType consolidationSoilType) {
        this.consolidationSoilType = consolidationSoilType;
    }

    public double getK() {
        return k;
    }

    public void setK(double k) {
        this.k = k;
    }
}
