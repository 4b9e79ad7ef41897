/*
 * Swing table model that reads and writes the Gz wizard's soil rows straight through the wizard's
 * per-row getters and setters. Column 0 is the base cotation, column 1 rho and column 2 G; all are
 * Doubles and every valid cell is editable. The row count is asked of the wizard on each call, so
 * the table keeps no copy of the data. Each change is reported through fireTableModelChanged with
 * an int array: first row, last row, column, and the event type for inserts and deletes.
 */
package evrilio.foxta.gui.tablemodel;

import javax.swing.event.TableModelEvent;

import evrilio.common.Formatter;
import evrilio.common.GUIFactory;
import evrilio.common.Resource;
import evrilio.common.model.DirectTableModel;
import evrilio.foxta.gui.wizard.GzCalculationEC8Wizard;

/**
 * Soil rows of the Gz wizard: base cotation, rho, G, kept by the wizard.
 */
public class GzCalculationEC8InputTableModel extends DirectTableModel {

    /**
     * Owner of the soil rows; this model holds no values of its own.
     */
    private final GzCalculationEC8Wizard wizard;

    private static final String[] HEADERS =
        {Resource.getLabel("cote_base_symbole"),
         Resource.getLabel("rho_symbole"),
         Resource.getLabel("g_symbole")};

    private static final String[] TOOLTIPS =
        {Resource.getLabel("tip_cote_base_couche"),
         Resource.getLabel("tip_rho_symbole"),
         Resource.getLabel("tip_g_symbole")};

    public GzCalculationEC8InputTableModel(GzCalculationEC8Wizard wizard) {
        this.wizard=wizard;
    }

    /**
     * The column is matched by its header label: G gets DECIMAL_FORMATTER_000 and every other
     * column gets DECIMAL_FORMATTER_00.
     */
    public Formatter getFormatterFor(String columnName) {
        if (columnName.equals(HEADERS[2]))
            return GUIFactory.DECIMAL_FORMATTER_000;
        return GUIFactory.DECIMAL_FORMATTER_00;
    }

    public String[] getTooltips() {
        return TOOLTIPS;
    }

    public int getRowCount() {
        return wizard.getInputTableSize();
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
        // Unlike the output model, every cell of a valid row and column can be edited.
        return isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            // Any valid column other than 0 or 1 falls through to the last branch and reads G.
            if (columnIndex==0)
                return wizard.getBaseCotation(rowIndex);
            else if (columnIndex==1)
                return wizard.getRho(rowIndex);
            else
                return wizard.getG(rowIndex);
        }
        return null;
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            // The cast throws ClassCastException for a non-Double value before the wizard is
            // changed.
            if (columnIndex==0)
                wizard.setBaseCotation(rowIndex, (Double) aValue);
            else if (columnIndex==1)
                wizard.setRho(rowIndex, (Double) aValue);
            else
                wizard.setG(rowIndex, (Double) aValue);
            // Reports a one-cell update: rows rowIndex to rowIndex in the edited column.
            fireTableModelChanged(new int[]{rowIndex, rowIndex, columnIndex});
        }
    }

    public Object[] addRow(Object[] values) {
        // The wizard grows its list first, so the new row is the last index; with 3 rows before
        // the call, the values go to row 3.
        wizard.addInputTableRow();
        int rowIndex=getRowCount()-1;
        wizard.setBaseCotation(rowIndex, (Double) values[0]);
        wizard.setRho(rowIndex, (Double) values[1]);
        wizard.setG(rowIndex, (Double) values[2]);
        fireTableModelChanged(new int[]{rowIndex, rowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT});
        return values;
    }

    public Object[] removeRow(int rowIndex) {
        if (isValidRowIndex(rowIndex)) {
            // The deletion is signalled while the row still exists, and getRow reads its values
            // before the wizard drops it, so the returned array holds the removed row.
            fireTableModelChanged(new int[]{rowIndex, rowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE});
            Object[] values=getRow(rowIndex);
            wizard.removeInputTableRow(rowIndex);
            return values;
        } else
            return null;
    }

}
