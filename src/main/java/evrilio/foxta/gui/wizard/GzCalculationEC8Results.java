package evrilio.foxta.gui.wizard;

/**
 * Snapshot of the wizard's Gz values, one {cotation, Gz} pair per output point.
 */
public class GzCalculationEC8Results {

    private final double[][] gzValues;

    public GzCalculationEC8Results(GzCalculationEC8Wizard wizard) {
        gzValues = wizard.getGzValues();
    }

    public double[][] getGzValues() {
        return gzValues;
    }

}
