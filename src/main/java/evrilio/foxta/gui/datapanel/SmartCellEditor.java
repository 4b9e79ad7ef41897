package evrilio.foxta.gui.datapanel;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

import evrilio.foxta.file.Decoder;

/**
 * Text cell editor that parses the text by the class of the edited column.<br>
 * Éditeur de cellule texte qui interprète le texte selon la classe de la colonne éditée.
 */
public class SmartCellEditor extends DefaultCellEditor {

    private Class<?> columnClass = String.class;

    public SmartCellEditor() {
        super(new JTextField());
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        columnClass = table.getColumnClass(column);
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    public Object getCellEditorValue() {
        String text = (String) super.getCellEditorValue();
        if (columnClass == Double.class) {
            return Decoder.smartParseDouble(text);
        }
        else if (columnClass == Integer.class) {
            return Integer.valueOf(text.trim());
        }
        return text;
    }

    // Editing goes on while the text is not a number of the column's class.
    @Override
    public boolean stopCellEditing() {
        try {
            getCellEditorValue();
        }
        catch (NumberFormatException e) {
            return false;
        }
        return super.stopCellEditing();
    }
}
