package evrilio.foxta.gui.tablemodel;

import evrilio.common.Resource;
import evrilio.common.model.DirectTableModel;

/**
 * Orders soil layers from top to bottom: the base level column in descending order.
 */
public class SoilSorter extends DirectTableModel.Sorter<Double> {

    public SoilSorter(int column) {
        super(column);
    }

    public String getName() {
        return Resource.getLabel("trier_par_cote");
    }

    protected int compareValues(Double a, Double b) {
        return Double.compare(b, a);
    }

}
