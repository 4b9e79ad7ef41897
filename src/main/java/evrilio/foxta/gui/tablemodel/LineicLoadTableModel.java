/*
 * Shared table model for the lineic loads of one load group of a Tasplaq variant. Subclasses only
 * supply getGroup, and it is called on every read or write, so the table always works on the group
 * the variant currently returns. Column 0 is a 1-based number computed from the row position and
 * is never stored. Columns 1 to 4 read and write the fields of each LineicLoad in place. addRow
 * builds a LineicLoad from the row values and appends it to the group, and removeRow signals the
 * deletion before removing the load.
 */
package evrilio.foxta.gui.tablemodel;

import javax.swing.event.TableModelEvent;

import evrilio.common.Formatter;
import evrilio.common.GUIFactory;
import evrilio.common.Resource;
import evrilio.common.model.DirectTableModel;
import evrilio.foxta.business.foxtaobject.FoxtaObjectGroup;
import evrilio.foxta.business.module.tasplaq.LineicLoad;
import evrilio.foxta.business.module.tasplaq.TasplaqVariant;

/**
 * One row a lineic load of one group of a Tasplaq variant: number, perpendicular begin position,
 * parallel position, lineic load, lineic stiffness.
 */
abstract class LineicLoadTableModel extends DirectTableModel {

    /**
     * Shared with the subclasses, which read their load group from it.
     */
    protected final TasplaqVariant variant;

    private static final String[] HEADERS =
        {Resource.getLabel("num_header"),
         Resource.getLabel("position_perpendiculaire_debut_symbole"),
         Resource.getLabel("position_parallele_symbole"),
         Resource.getLabel("charge_lineique_symbole"),
         Resource.getLabel("raideur_lineique_symbole")};

    private static final String[] TOOLTIPS =
        {Resource.getLabel("tip_numero_symbole"),
         Resource.getLabel("tip_position_perpendiculaire_debut"),
         Resource.getLabel("tip_position_parallele"),
         Resource.getLabel("tip_charge_lineique"),
         Resource.getLabel("tip_raideur_lineique")};

    LineicLoadTableModel(TasplaqVariant variant) {
        // Default new row: a number placeholder of 0, then four zero doubles. addRow never reads
        // the placeholder.
        super(() -> new Object[]{0, 0.0, 0.0, 0.0, 0.0});
        this.variant=variant;
    }

    /**
     * The group is read from the variant on each call.
     */
    protected abstract FoxtaObjectGroup<LineicLoad> getGroup();

    /**
     * Matched by header label: stiffness gets scientific notation, the other numeric columns
     * DECIMAL_FORMATTER_00, and the number column no formatter (null).
     */
    public Formatter getFormatterFor(String columnName) {
        if (columnName.equals(HEADERS[4]))
            return GUIFactory.SCIENTIFIC_FORMATTER_00E00;
        else if (!columnName.equals(HEADERS[0]))
            return GUIFactory.DECIMAL_FORMATTER_00;
        return null;
    }

    public String[] getTooltips() {
        return TOOLTIPS;
    }

    public int getRowCount() {
        return getGroup().count();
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
        // An Integer column, so the row number is shown as a whole number.
        if (columnIndex==0)
            return Integer.class;
        else
            return Double.class;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The number follows from the row position, so column 0 is never editable.
        return isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex) && columnIndex>0;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            LineicLoad load=getGroup().get(rowIndex);
            // Numbering starts at 1: row 0 shows 1.
            if (columnIndex==0)
                return rowIndex+1;
            else if (columnIndex==1)
                return load.getPerpendicularBeginPosition();
            else if (columnIndex==2)
                return load.getParallelPosition();
            else if (columnIndex==3)
                return load.getLineicLoad();
            else
                return load.getLineicStiffness();
        }
        return null;
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            LineicLoad load=getGroup().get(rowIndex);
            // Column 0 matches no branch, so the number cannot be set, although the update event
            // still fires.
            if (columnIndex==1)
                load.setPerpendicularBeginPosition((Double) aValue);
            else if (columnIndex==2)
                load.setParallelPosition((Double) aValue);
            else if (columnIndex==3)
                load.setLineicLoad((Double) aValue);
            else if (columnIndex==4)
                load.setLineicStiffness((Double) aValue);
            fireTableModelChanged(new int[]{rowIndex, rowIndex, columnIndex});
        }
    }

    /**
     * Adds a new load with the row values to the group (the number is ignored).
     */
    public Object[] addRow(Object[] values) {
        LineicLoad load=new LineicLoad();
        load.setPerpendicularBeginPosition((Double) values[1]);
        load.setParallelPosition((Double) values[2]);
        load.setLineicLoad((Double) values[3]);
        load.setLineicStiffness((Double) values[4]);
        // The load is added to the group before the event is fired, so getRowCount()-1 names the
        // new row; a group of 2 loads reports an insert at row 2.
        getGroup().add(load);
        fireTableModelChanged(new int[]{getRowCount()-1, getRowCount()-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT});
        return values;
    }

    public Object[] removeRow(int rowIndex) {
        if (isValidRowIndex(rowIndex)) {
            // Signalled while the load still exists, as in the soil table model.
            fireTableModelChanged(new int[]{rowIndex, rowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE});
            // Read before removal, so the returned array holds the removed load's values.
            Object[] values=getRow(rowIndex);
            getGroup().remove(rowIndex);
            return values;
        } else
            return null;
    }

    /**
     * Builds the row text as the number, the two positions in brackets separated by " ; ", then
     * the load and the stiffness, each formatted by getStringForCell.
     */
    public String getStringForRow(int rowIndex) {
        return getStringForCell(rowIndex, 0)+" ["+getStringForCell(rowIndex, 1)+" ; "+getStringForCell(rowIndex, 2)+"] "
            +getStringForCell(rowIndex, 3)+" "+getStringForCell(rowIndex, 4);
    }

}
