package evrilio.foxta.gui.datapanel;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import evrilio.common.model.DirectTableModel;

/**
 * Right-aligned renderer formatting numbers with the model's formatter for their column.<br>
 * Rendu aligné à droite qui formate les nombres avec le formateur du modèle pour leur colonne.
 */
public class ColumnedFormattedRenderer extends DefaultTableCellRenderer {

    private final DirectTableModel model;

    public ColumnedFormattedRenderer(DirectTableModel model) {
        this.model = model;
        setHorizontalAlignment(RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The model formats numbers with the formatter of their column, when it has one.
        if (value instanceof Number) {
            setText(model.getStringForCell(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column)));
        }
        return this;
    }
}
