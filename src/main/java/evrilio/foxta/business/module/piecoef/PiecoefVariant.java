/*
 * Holds the pile-under-earthquake inputs: a terrain fixed at construction, a Gz data bank created
 * with the variant and kept for its life, and Gz values that setGzValues replaces as a whole.
 */
package evrilio.foxta.business.module.piecoef;

import evrilio.foxta.business.Terrain;
import evrilio.foxta.business.WizardDataBank;

/**
 * Pile under earthquake: the terrain, the Gz wizard's bank and the transferred Gz values.
 */
public class PiecoefVariant {

    private final Terrain terrain;
    private final WizardDataBank gzDataBank = new WizardDataBank();
    /**
     * Starts as an empty array, so getGzValues does not return null unless setGzValues is given
     * null.
     */
    private double[][] gzValues = new double[0][];

    public PiecoefVariant(Terrain terrain) {
        this.terrain = terrain;
    }

    public Terrain getTerrain() {
        return terrain;
    }

    public WizardDataBank getGzDataBank() {
        return gzDataBank;
    }

    public double[][] getGzValues() {
        return gzValues;
    }

    public void setGzValues(double[][] gzValues) {
        this.gzValues = gzValues;
    }
}
