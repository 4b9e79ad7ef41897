/*
 * Swing table model over a polygon's point list, one row per point with X in column 0 and Y in
 * column 1. Both columns are Doubles and every valid cell is editable. Reads and writes go
 * straight through pointsProperty, so the row count and values follow the polygon on each call.
 * addRow appends a point built from the row values, which default to (0.0, 0.0). removeRow reads
 * the row, removes the point and only then fires the delete.
 */
package evrilio.foxta.gui.tablemodel;

import javax.swing.event.TableModelEvent;

import evrilio.common.Formatter;
import evrilio.common.GUIFactory;
import evrilio.common.Resource;
import evrilio.common.model.DirectTableModel;
import evrilio.foxta.business.entity.geometry.Polygon;

/**
 * One row a point of the polygon: X, Y.
 */
public class PolygonTableModel extends DirectTableModel {

    /**
     * The points are read and written through this polygon; the model keeps none of its own.
     */
    private final Polygon polygon;

    private static final String[] HEADERS =
        {Resource.getLabel("x_symbole"),
         Resource.getLabel("y_symbole")};

    private static final String[] TOOLTIPS =
        {Resource.getLabel("tip_x_point"),
         Resource.getLabel("tip_y_point")};

    public PolygonTableModel(Polygon polygon) {
        // Default new row: a point at (0.0, 0.0).
        super(() -> new Object[]{0.0, 0.0});
        this.polygon=polygon;
    }

    public Formatter getFormatterFor(String columnName) {
        return GUIFactory.DECIMAL_FORMATTER_00;
    }

    public String[] getTooltips() {
        return TOOLTIPS;
    }

    public int getRowCount() {
        return polygon.pointsProperty().count();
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
        return isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex);
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            if (columnIndex==0)
                return polygon.pointsProperty().getX(rowIndex);
            else
                return polygon.pointsProperty().getY(rowIndex);
        }
        return null;
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            // Column 0 sets X and any other valid column sets Y; a non-Double value throws
            // ClassCastException before the point changes.
            if (columnIndex==0)
                polygon.pointsProperty().setX(rowIndex, (Double) aValue);
            else
                polygon.pointsProperty().setY(rowIndex, (Double) aValue);
            fireTableModelChanged(new int[]{rowIndex, rowIndex, columnIndex});
        }
    }

    public Object[] addRow(Object[] values) {
        // The point is appended before the event is fired, so getRowCount()-1 is its row; a
        // polygon of 4 points reports an insert at row 4.
        polygon.pointsProperty().add((Double) values[0], (Double) values[1]);
        fireTableModelChanged(new int[]{getRowCount()-1, getRowCount()-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT});
        return values;
    }

    public Object[] removeRow(int rowIndex) {
        if (isValidRowIndex(rowIndex)) {
            // Signalled once the point is gone, so listeners read the polygon without it.
            Object[] values=getRow(rowIndex);
            // getRow runs before the removal so the returned values are those of the removed
            // point.
            polygon.pointsProperty().remove(rowIndex);
            fireTableModelChanged(new int[]{rowIndex, rowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE});
            return values;
        } else
            return null;
    }

}
