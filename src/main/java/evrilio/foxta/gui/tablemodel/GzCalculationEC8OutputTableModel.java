/*
 * Read-only Swing table model over the Gz wizard's computed results. Column 0 is the cotation and
 * column 1 is Gz, both Doubles, read through the wizard's per-row getters. The row count comes
 * from the wizard on each call. No cell is editable and the model has no setter, so nothing is
 * ever written back to the wizard.
 */
package evrilio.foxta.gui.tablemodel;

import evrilio.common.Formatter;
import evrilio.common.GUIFactory;
import evrilio.common.Resource;
import evrilio.common.model.PassiveDirectTableModel;
import evrilio.foxta.gui.wizard.GzCalculationEC8Wizard;

/**
 * Results of the Gz wizard: cotation and Gz, read only.
 */
public class GzCalculationEC8OutputTableModel extends PassiveDirectTableModel {

    private final GzCalculationEC8Wizard wizard;

    private static final String[] HEADERS =
        {Resource.getLabel("cote_symbole"),
         Resource.getLabel("gz_symbole")};

    private static final String[] TOOLTIPS =
        {Resource.getLabel("tip_cote_symbole"),
         Resource.getLabel("tip_gz_symbole")};

    public GzCalculationEC8OutputTableModel(GzCalculationEC8Wizard wizard) {
        this.wizard=wizard;
    }

    /**
     * Matched by header label: Gz is shown in scientific notation and the cotation with
     * DECIMAL_FORMATTER_00.
     */
    public Formatter getFormatterFor(String columnName) {
        if (columnName.equals(HEADERS[1]))
            return GUIFactory.SCIENTIFIC_FORMATTER_00E00;
        return GUIFactory.DECIMAL_FORMATTER_00;
    }

    public String[] getTooltips() {
        return TOOLTIPS;
    }

    public int getRowCount() {
        return wizard.getOutputTableSize();
    }

    public int getColumnCount() {
        return HEADERS.length;
    }

    public String getColumnName(int columnIndex) {
        if (isValidColumnIndex(columnIndex))
            return HEADERS[columnIndex];
        else
            return null;
    }

    public Class<?> getColumnClass(int columnIndex) {
        return Double.class;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Any valid column other than 0 reads Gz.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            if (columnIndex==0)
                return wizard.getCotation(rowIndex);
            else
                return wizard.getGz(rowIndex);
        }
        return null;
    }

}
