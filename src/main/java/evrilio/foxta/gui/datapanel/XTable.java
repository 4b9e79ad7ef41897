package evrilio.foxta.gui.datapanel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

import evrilio.common.model.DirectTableModel;
import evrilio.foxta.business.SelectableContainer;

/**
 * Table over a DirectTableModel. It has no row sorter, so view rows are model rows, read live
 * from the model.<br>
 * Table sur un DirectTableModel, sans tri : les lignes affichées sont celles du modèle.
 */
public class XTable extends JXTable {

    public XTable(DirectTableModel model) {
        super(model);
        setAutoCreateRowSorter(false);
        setRowSorter(null);
    }

    public DirectTableModel getDirectTableModel() {
        return (DirectTableModel) getModel();
    }

    // Columns are rebuilt on a structure change, so their header tooltips are set again.
    @Override
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        if (e == null || e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            updateHeaderTooltips();
        }
    }

    private void updateHeaderTooltips() {
        String[] tooltips = getDirectTableModel().getTooltips();
        if (tooltips == null) {
            return;
        }
        for (TableColumn column : getColumns(true)) {
            if (column.getModelIndex() < tooltips.length) {
                ((TableColumnExt) column).setToolTipText(tooltips[column.getModelIndex()]);
            }
        }
    }

    /**
     * Hands the selected rows of the table to a selectable container.<br>
     * Transmet les lignes sélectionnées de la table à un conteneur sélectionnable.
     */
    public static abstract class SelectableListenerBridge implements ListSelectionListener {

        private final XTable table;

        public SelectableListenerBridge(XTable table) {
            this.table = table;
        }

        public abstract SelectableContainer getSelectableContainer();

        public void valueChanged(ListSelectionEvent e) {
            getSelectableContainer().setSelection(table.getSelectedRows());
        }
    }
}
