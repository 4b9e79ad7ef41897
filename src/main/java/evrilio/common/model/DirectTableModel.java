package evrilio.common.model;

import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import evrilio.common.Formatter;

/**
 * Table model that reads and writes its data directly in the business objects.
 */
public abstract class DirectTableModel extends AbstractTableModel {

    /**
     * Gives the values of a new default row.
     */
    public interface NewRowProvider {
        Object[] getNewRow();
    }

    /**
     * A named row order on one column, comparing the rows given by getRow.
     */
    public static abstract class Sorter<T> implements Comparator<Object[]> {

        private final int column;

        protected Sorter(int column) {
            this.column = column;
        }

        public int getColumn() {
            return column;
        }

        public abstract String getName();

        protected abstract int compareValues(T a, T b);

        @SuppressWarnings("unchecked")
        public int compare(Object[] a, Object[] b) {
            return compareValues((T) a[column], (T) b[column]);
        }
    }

    private final NewRowProvider newRowProvider;

    public DirectTableModel() {
        this(null);
    }

    public DirectTableModel(NewRowProvider newRowProvider) {
        this.newRowProvider = newRowProvider;
    }

    public boolean isValidRowIndex(int rowIndex) {
        return rowIndex >= 0 && rowIndex < getRowCount();
    }

    public boolean isValidColumnIndex(int columnIndex) {
        return columnIndex >= 0 && columnIndex < getColumnCount();
    }

    /**
     * {first row, last row, column[, type]}: the column and type of a TableModelEvent, no type
     * being an update.
     */
    public void fireTableModelChanged(int[] e) {
        int type = e.length > 3 ? e[3] : TableModelEvent.UPDATE;
        fireTableChanged(new TableModelEvent(this, e[0], e[1], e[2], type));
    }

    public Object[] getRow(int rowIndex) {
        Object[] values = new Object[getColumnCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = getValueAt(rowIndex, i);
        }
        return values;
    }

    public Object[] addDefaultRow() {
        if (newRowProvider == null) {
            return null;
        }
        return addRow(newRowProvider.getNewRow());
    }

    public abstract Object[] addRow(Object[] values);

    public abstract Object[] removeRow(int rowIndex);

    /**
     * Removes the rows from the last one down, each once; a row the model keeps stays.
     */
    public void removeAllRows() {
        for (int i = getRowCount() - 1; i >= 0; i--) {
            removeRow(i);
        }
    }

    public String getStringForCell(int rowIndex, int columnIndex) {
        Object value = getValueAt(rowIndex, columnIndex);
        Formatter formatter = getFormatterFor(getColumnName(columnIndex));
        if (formatter != null && value instanceof Number) {
            return formatter.format(((Number) value).doubleValue());
        }
        return String.valueOf(value);
    }

    public String getStringForRow(int rowIndex) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < getColumnCount(); i++) {
            s.append(i == 0 ? "" : " ").append(getStringForCell(rowIndex, i));
        }
        return s.toString();
    }

    public Formatter getFormatterFor(String columnName) {
        return null;
    }

    public String[] getTooltips() {
        return null;
    }

    public Sorter<?>[] getAvailableSorters() {
        return new Sorter<?>[0];
    }
}
