/*
 * Row of five buttons under a table: four row buttons whose actions the caller supplies, and an
 * export button that writes the table given to setTable to a CSV file. setTable must come before
 * an export, because export reads the stored table and name. The export asks for a file, then
 * writes the column names and each row's cell strings in UTF-8, separated by semicolons. Write
 * errors are logged, not thrown.
 */
package evrilio.foxta.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import evrilio.common.Common;
import evrilio.common.Resource;
import evrilio.common.model.DirectTableModel;
import evrilio.foxta.gui.datapanel.XTable;

/**
 * Add, remove, modify, delete-all and export buttons under a table.<br>
 * Boutons d'ajout, de suppression, de modification, de suppression totale et d'export d'une table.
 */
public class ARMIEButtonsPanel extends JPanel {

    /**
     * Only the four row buttons are listed, so looping over values() in setActionListener skips
     * the export button.
     */
    public enum ARMIEButton { ADD_ROW, DELETE_ROW, MODIFY_TABLE, DELETE_ALL_ROWS }

    private static final char SEPARATOR = ';';

    // LES BOUTONS
    public final JButton addButton;
    public final JButton deleteButton;
    public final JButton modifyButton;
    public final JButton deleteAllButton;
    public final JButton exportButton;

    // LA TABLE EXPORTEE
    private XTable table;
    private String exportName;

    public ARMIEButtonsPanel(int alignment) {
        this(alignment, true, true);
    }

    /**
     * exportEnabled and exportVisible only set the export button's state; its listener is attached
     * either way. The buttons are added in a fixed order: add, delete, modify, delete all, export.
     */
    public ARMIEButtonsPanel(int alignment, boolean exportEnabled, boolean exportVisible) {
        super(new FlowLayout(alignment));
        addButton = new JButton(Resource.getLabel("ajouter"));
        deleteButton = new JButton(Resource.getLabel("supprimer"));
        modifyButton = new JButton(Resource.getLabel("modifier"));
        deleteAllButton = new JButton(Resource.getLabel("supprimer_tout"));
        exportButton = new JButton(Resource.getLabel("exporter"));
        exportButton.setEnabled(exportEnabled);
        exportButton.setVisible(exportVisible);
        exportButton.addActionListener(e -> export());
        add(addButton);
        add(deleteButton);
        add(modifyButton);
        add(deleteAllButton);
        add(exportButton);
    }

    public void setTable(XTable table, String exportName) {
        this.table = table;
        this.exportName = exportName;
    }

    // The listener goes on the four row buttons, not on the export button.
    public void setActionListener(ActionListener l) {
        for (ARMIEButton b : ARMIEButton.values()) {
            addActionListener(b, l);
        }
    }

    /**
     * Any value other than the first three falls to the default branch, which covers
     * DELETE_ALL_ROWS.
     */
    public JButton getButton(ARMIEButton b) {
        switch (b) {
            case ADD_ROW: return addButton;
            case DELETE_ROW: return deleteButton;
            case MODIFY_TABLE: return modifyButton;
            default: return deleteAllButton;
        }
    }

    /**
     * Swing keeps every listener added, so calling this or setActionListener twice makes the
     * button run both listeners.
     */
    public void addActionListener(ARMIEButton b, ActionListener l) {
        getButton(b).addActionListener(l);
    }

    // EXPORT CSV : les noms de colonnes puis une ligne par ligne de table
    private void export() {
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File(exportName + ".csv"));
        // Cancelling or closing the dialog returns before the table is read, so nothing is
        // written.
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        DirectTableModel model = table.getDirectTableModel();
        try (PrintWriter out = new PrintWriter(chooser.getSelectedFile(), StandardCharsets.UTF_8)) {
            // One array, sized by the column count, is reused for the header and then for every
            // row.
            String[] cells = new String[model.getColumnCount()];
            for (int c = 0; c < cells.length; c++) {
                cells[c] = model.getColumnName(c);
            }
            writeLine(out, cells);
            for (int r = 0; r < model.getRowCount(); r++) {
                for (int c = 0; c < cells.length; c++) {
                    cells[c] = model.getStringForCell(r, c);
                }
                writeLine(out, cells);
            }
        }
        catch (IOException e) {
            Common.getLogger().error(e, this);
        }
    }

    /**
     * Joins the cells with semicolons and ends the line with println's line separator; for
     * example, the cells a;b and say "x" give the line "a;b";"say ""x""".
     */
    private static void writeLine(PrintWriter out, String[] cells) {
        StringBuilder line = new StringBuilder();
        for (int c = 0; c < cells.length; c++) {
            if (c > 0) {
                line.append(SEPARATOR);
            }
            String cell = cells[c];
            // A cell holding the separator or a quote is quoted, its quotes doubled.
            if (cell.indexOf(SEPARATOR) >= 0 || cell.indexOf('"') >= 0) {
                cell = '"' + cell.replace("\"", "\"\"") + '"';
            }
            line.append(cell);
        }
        out.println(line);
    }
}
