package evrilio.foxta.gui.tablemodel;

import javax.swing.event.TableModelEvent;

import evrilio.common.Formatter;
import evrilio.common.GUIFactory;
import evrilio.common.Resource;
import evrilio.common.model.DirectTableModel;
import evrilio.common.model.DynamicDirectTableModel;
import evrilio.foxta.business.module.tasseldo.TasseldoVariant;

/**
 * Levels of the layers in every survey. Row 0 holds the surveys' tops and is not a layer; row i
 * is layer i-1. Column 0 names the row, then one column a survey.
 */
public class TasseldoSurveyModeSoilTableModel extends DirectTableModel implements DynamicDirectTableModel {

    private final TasseldoVariant variant;

    public TasseldoSurveyModeSoilTableModel(TasseldoVariant variant) {
        super(new VariantedNewRowProvider<TasseldoVariant>(variant) { public Object[] getNewRow() { return new Object[]{Resource.getLabel("couche")+" "+(this.variant.getTerrain().getSoilLayerCount()+1)}; } });
        this.variant=variant;
        // A survey or a layer added or removed elsewhere adds or removes a column or a row.
        variant.addChangeListener(this::fireTableStructureChanged);
    }

    /**
     * Every level is shown with two decimals; the name column holds no number.
     */
    public Formatter getFormatterFor(String columnName) {
        return GUIFactory.DECIMAL_FORMATTER_00;
    }

    public String[] getTooltips() {
        String[] tooltips=new String[getColumnCount()];
        tooltips[0]=Resource.getLabel("tip_nom_couche");
        for (int i=1; i<tooltips.length; i++)
            tooltips[i]=Resource.getLabel("tip_cote_sondage");
        return tooltips;
    }

    public int getRowCount() {
        return variant.getTerrain().getSoilLayerCount()+1;
    }

    public int getColumnCount() {
        return variant.getSurveyCount()+1;
    }

    public String getColumnName(int columnIndex) {
        if (columnIndex==0)
            return Resource.getLabel("couche_header");
        else if (isValidColumnIndex(columnIndex))
            return variant.getSurveyAt(columnIndex-1).getName();
        else
            return null;
    }

    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex==0)
            return String.class;
        else
            return Double.class;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex) && (rowIndex>0 || columnIndex>0);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            if (columnIndex>0)
                return variant.getSurveyAt(columnIndex-1).getLevel(rowIndex);
            else if (rowIndex==0)
                return Resource.getLabel("toit_sondage");
            else
                return variant.getTerrain().getSoilLayerAt(rowIndex-1).getName();
        }
        return null;
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            if (columnIndex>0)
                variant.getSurveyAt(columnIndex-1).setLevel(rowIndex, (Double) aValue);
            else if (rowIndex>0)
                variant.getTerrain().getSoilLayerAt(rowIndex-1).setName((String) aValue);
            fireTableModelChanged(new int[]{rowIndex, rowIndex, columnIndex});
        }
    }

    /**
     * Appends a layer 1 below the last base cotation, or 1 below the reference cotation when there
     * is no layer yet; values[0] names it.
     */
    public Object[] addRow(Object[] values) {
        int layerCount=variant.getTerrain().getSoilLayerCount();
        if (layerCount==0)
            variant.addSoilAt(variant.getTerrain().getReferenceCotation()-1);
        else
            variant.addSoilAt(variant.getTerrain().getCotationAt(layerCount-1)-1);
        setValueAt(values[0], getRowCount()-1, 0);
        fireTableModelChanged(new int[]{getRowCount()-1, getRowCount()-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT});
        return values;
    }

    /**
     * Row 0 is not a layer: it is never removed, so removeAllRows leaves it.
     */
    public Object[] removeRow(int rowIndex) {
        if (isValidRowIndex(rowIndex) && rowIndex>0) {
            fireTableModelChanged(new int[]{rowIndex, rowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE});
            Object[] values=getRow(rowIndex);
            variant.removeSoilAt(rowIndex-1);
            return values;
        } else
            return null;
    }

    public String getStringForRow(int rowIndex) {
        String s=(String) getValueAt(rowIndex, 0);
        for (int i=1; i<getColumnCount(); i++)
            s+=(" "+getStringForCell(rowIndex, i));
        return s;
    }

}
