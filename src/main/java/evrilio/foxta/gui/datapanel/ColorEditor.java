package evrilio.foxta.gui.datapanel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import evrilio.common.Resource;

/**
 * Colour cell editor: a click opens the colour chooser; a cancel keeps the old colour.<br>
 * Éditeur de couleur : un clic ouvre le sélecteur ; une annulation garde l'ancienne couleur.
 */
public class ColorEditor extends AbstractCellEditor implements TableCellEditor {

    private final JButton button = new JButton();
    private Color color;

    public ColorEditor() {
        button.setBorderPainted(false);
        button.addActionListener(e -> {
            Color chosen = JColorChooser.showDialog(button, Resource.getLabel("choisir_couleur"), color);
            if (chosen != null) {
                color = chosen;
                fireEditingStopped();
            }
            else {
                fireEditingCanceled();
            }
        });
    }

    @Override
    public Object getCellEditorValue() {
        return color;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        color = (Color) value;
        button.setBackground(color);
        return button;
    }
}
