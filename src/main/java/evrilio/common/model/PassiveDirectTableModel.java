package evrilio.common.model;

/**
 * Table model whose rows follow the data: rows are neither added nor removed through it.
 */
public abstract class PassiveDirectTableModel extends DirectTableModel {

    public Object[] addRow(Object[] values) {
        return null;
    }

    public Object[] removeRow(int rowIndex) {
        return null;
    }
}
