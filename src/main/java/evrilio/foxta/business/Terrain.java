/*
 * Keeps soil layers and their base cotations in two parallel lists that grow and shrink together,
 * so index i of each describes the same layer; setCotationAt changes a cotation without touching
 * its layer.
 */
package evrilio.foxta.business;

import evrilio.common.List2;
import evrilio.common.SmartList;

/**
 * The soil layers from top to bottom, each with its base cotation, under a reference cotation.
 */
public class Terrain {

    private double referenceCotation;
    private final List2<SoilLayer> soilLayers = new SmartList<>();
    private final List2<Double> cotations = new SmartList<>();

    public double getReferenceCotation() {
        return referenceCotation;
    }

    public void setReferenceCotation(double referenceCotation) {
        this.referenceCotation = referenceCotation;
    }

    public int getSoilLayerCount() {
        return soilLayers.size();
    }

    public SoilLayer getSoilLayerAt(int index) {
        return soilLayers.get(index);
    }

    public double getCotationAt(int index) {
        // Unboxes the stored Double; an index out of range throws IndexOutOfBoundsException from
        // the list.
        return cotations.get(index);
    }

    public void setCotationAt(int index, double baseCotation) {
        cotations.set(index, baseCotation);
    }

    public void addSoilLayer(SoilLayer soilLayer, double baseCotation) {
        soilLayers.add(soilLayer);
        cotations.add(baseCotation);
    }

    public void removeSoilLayerAt(int index) {
        // An int argument selects remove(int index) on both lists, so the same position leaves
        // each of them.
        soilLayers.remove(index);
        cotations.remove(index);
    }
}
