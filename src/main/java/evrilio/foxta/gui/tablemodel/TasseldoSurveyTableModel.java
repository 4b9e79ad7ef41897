/*
 * Swing table model of a Tasseldo variant's surveys. Column 0 is a 1-based number derived from the
 * row position, column 1 the name, and columns 2 and 3 the X and Y coordinates. Reads and writes
 * go through variant.getSurveyAt, and the row count is the variant's survey count on each call, so
 * the model holds no survey data. addRow creates a survey from the row's name and coordinates.
 * removeRow signals the deletion, reads the row and then removes the survey.
 */
package evrilio.foxta.gui.tablemodel;

import javax.swing.event.TableModelEvent;

import evrilio.common.Formatter;
import evrilio.common.GUIFactory;
import evrilio.common.Resource;
import evrilio.common.model.DirectTableModel;
import evrilio.common.model.DynamicDirectTableModel;
import evrilio.foxta.business.module.tasseldo.Survey;
import evrilio.foxta.business.module.tasseldo.TasseldoVariant;

/**
 * One row a survey of the variant: number, name, X, Y.
 */
public class TasseldoSurveyTableModel extends DirectTableModel implements DynamicDirectTableModel {

    /**
     * Holds the surveys that every row reads and writes.
     */
    private final TasseldoVariant variant;

    private static final String[] HEADERS =
        {Resource.getLabel("num_header"),
         Resource.getLabel("name_header"),
         Resource.getLabel("x_symbole"),
         Resource.getLabel("y_symbole")};

    private static final String[] TOOLTIPS =
        {Resource.getLabel("tip_numero_symbole"),
         Resource.getLabel("name_header_tooltip"),
         Resource.getLabel("tip_x_sondage"),
         Resource.getLabel("tip_y_sondage")};

    /**
     * New rows start with a number placeholder of 0 and X, Y at 0.0. The provider reads the survey
     * count when a row is requested, not when the model is built.
     */
    public TasseldoSurveyTableModel(TasseldoVariant variant) {
        // The default name is the label plus the new survey count, so the third survey is named
        // with 3.
        super(new VariantedNewRowProvider<TasseldoVariant>(variant) { public Object[] getNewRow() { return new Object[]{0, Resource.getLabel("sondage")+" "+(this.variant.getSurveyCount()+1), 0.0, 0.0}; } });
        this.variant=variant;
    }

    /**
     * Only X and Y get DECIMAL_FORMATTER_00; the number and name columns get no formatter (null).
     */
    public Formatter getFormatterFor(String columnName) {
        if (columnName.equals(HEADERS[2]) || columnName.equals(HEADERS[3]))
            return GUIFactory.DECIMAL_FORMATTER_00;
        return null;
    }

    public String[] getTooltips() {
        return TOOLTIPS;
    }

    public int getRowCount() {
        return variant.getSurveyCount();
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
        // Integer for the number, String for the name and Double for the coordinates, so the table
        // chooses a matching renderer and editor for each column.
        if (columnIndex==0)
            return Integer.class;
        else if (columnIndex==1)
            return String.class;
        else
            return Double.class;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The number comes from the row position, so column 0 is never editable.
        return isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex) && columnIndex>0;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            Survey survey=variant.getSurveyAt(rowIndex);
            // Numbering starts at 1: the first survey shows 1.
            if (columnIndex==0)
                return rowIndex+1;
            else if (columnIndex==1)
                return survey.getName();
            else if (columnIndex==2)
                return survey.getX();
            else
                return survey.getY();
        }
        return null;
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            Survey survey=variant.getSurveyAt(rowIndex);
            // Column 0 matches no branch, so only name, X and Y can change, although the update
            // event still fires.
            if (columnIndex==1)
                survey.setName((String) aValue);
            else if (columnIndex==2)
                survey.setX((Double) aValue);
            else if (columnIndex==3)
                survey.setY((Double) aValue);
            fireTableModelChanged(new int[]{rowIndex, rowIndex, columnIndex});
        }
    }

    public Object[] addRow(Object[] values) {
        // Only the name and coordinates reach addSurvey; values[0] is ignored. The insert event
        // names the last row, getRowCount()-1, counted after the survey is added.
        variant.addSurvey((String) values[1], (Double) values[2], (Double) values[3]);
        fireTableModelChanged(new int[]{getRowCount()-1, getRowCount()-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT});
        return values;
    }

    public Object[] removeRow(int rowIndex) {
        if (isValidRowIndex(rowIndex)) {
            // Signalled while the survey still exists, as in the soil table model.
            fireTableModelChanged(new int[]{rowIndex, rowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE});
            // Read before removal, so the returned array holds the removed survey's number, name
            // and coordinates.
            Object[] values=getRow(rowIndex);
            variant.removeSurveyAt(rowIndex);
            return values;
        } else
            return null;
    }

}
