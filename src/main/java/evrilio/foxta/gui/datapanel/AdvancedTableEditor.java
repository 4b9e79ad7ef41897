package evrilio.foxta.gui.datapanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import evrilio.common.Resource;
import evrilio.common.model.DirectTableModel;

/**
 * Modal dialog to reorder the rows of a table; OK writes them back in the new order.<br>
 * Dialogue modal pour réordonner les lignes d'une table ; OK les réécrit dans le nouvel ordre.
 */
public class AdvancedTableEditor extends JDialog {

    /**
     * Data kept outside the table that moves with its row.<br>
     * Données hors de la table qui suivent leur ligne.
     */
    public interface SynchronizedTableModelWorker<T> {
        T getRow(int rowIndex);
        void setRow(int rowIndex, T data);
        String getDescription();
    }

    private final DirectTableModel model;
    private final AbstractDataPanel<?> dataPanel;
    private final SynchronizedTableModelWorker<?>[] workers;
    // Premier indice déplaçable : la ligne 0 reste en place quand elle est bloquée.
    private final int first;
    // Lignes du modèle lues à l'ouverture
    private final Object[][] rows;
    // Indice d'origine de la ligne affichée à chaque position
    private final DefaultListModel<Integer> order = new DefaultListModel<>();
    private final JList<Integer> list = new JList<>(order);

    final JButton okButton = new JButton(Resource.getLabel("ok"));

    public AdvancedTableEditor(Frame owner, XTable table, AbstractDataPanel<?> dataPanel) {
        this(owner, table, dataPanel, false);
    }

    public AdvancedTableEditor(Frame owner, XTable table, AbstractDataPanel<?> dataPanel, boolean firstLineBlocked, SynchronizedTableModelWorker<?>... workers) {
        super(owner, Resource.getLabel("modification_ordre_lignes"), true);
        this.model = table.getDirectTableModel();
        this.dataPanel = dataPanel;
        this.workers = workers;
        this.first = firstLineBlocked ? 1 : 0;
        this.rows = new Object[model.getRowCount()][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = model.getRow(i);
            order.addElement(i);
        }

        // LA LISTE DES LIGNES
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean isSelected, boolean hasFocus) {
                return super.getListCellRendererComponent(l, model.getStringForRow((Integer) value), index, isSelected, hasFocus);
            }
        });

        // LES BOUTONS DE DEPLACEMENT ET DE TRI
        JPanel movePanel = new JPanel(new GridLayout(0, 1, 0, 4));
        JButton upButton = new JButton(Resource.getLabel("monter"));
        upButton.addActionListener(e -> move(-1));
        movePanel.add(upButton);
        JButton downButton = new JButton(Resource.getLabel("descendre"));
        downButton.addActionListener(e -> move(1));
        movePanel.add(downButton);
        for (DirectTableModel.Sorter<?> sorter : model.getAvailableSorters()) {
            JButton sortButton = new JButton(sorter.getName());
            sortButton.addActionListener(e -> sort(sorter));
            movePanel.add(sortButton);
        }
        JPanel eastPanel = new JPanel(new BorderLayout());
        eastPanel.add(movePanel, BorderLayout.NORTH);

        // OK ET ANNULER
        okButton.addActionListener(e -> {
            apply();
            dispose();
        });
        JButton cancelButton = new JButton(Resource.getLabel("annuler"));
        cancelButton.addActionListener(e -> dispose());
        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        southPanel.add(okButton);
        southPanel.add(cancelButton);

        JPanel contentPane = new JPanel(new BorderLayout(4, 4));
        if (workers.length > 0) {
            // The data moved along with the rows.
            StringBuilder text = new StringBuilder(Resource.getLabel("donnees_deplacees_avec_lignes"));
            for (int w = 0; w < workers.length; w++) {
                text.append(w == 0 ? " " : ", ").append(workers[w].getDescription());
            }
            contentPane.add(new JLabel(text.toString()), BorderLayout.NORTH);
        }
        contentPane.add(new JScrollPane(list), BorderLayout.CENTER);
        contentPane.add(eastPanel, BorderLayout.EAST);
        contentPane.add(southPanel, BorderLayout.SOUTH);
        setContentPane(contentPane);
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
    }

    // Moves the selected row by one place, never onto or off a blocked row 0.
    private void move(int step) {
        int i = list.getSelectedIndex();
        int j = i + step;
        if (i < first || j < first || j >= order.size()) {
            return;
        }
        Integer moved = order.get(i);
        order.set(i, order.get(j));
        order.set(j, moved);
        list.setSelectedIndex(j);
    }

    // Sorts the movable rows with the sorter.
    private void sort(DirectTableModel.Sorter<?> sorter) {
        List<Integer> movable = new ArrayList<>();
        for (int i = first; i < order.size(); i++) {
            movable.add(order.get(i));
        }
        movable.sort((a, b) -> sorter.compare(rows[a], rows[b]));
        for (int i = first; i < order.size(); i++) {
            order.set(i, movable.get(i - first));
        }
    }

    // Writes the rows back in the new order; the workers' data follows its row.
    private void apply() {
        Object[][] snapshots = new Object[workers.length][order.size()];
        for (int w = 0; w < workers.length; w++) {
            for (int i = first; i < order.size(); i++) {
                snapshots[w][i] = workers[w].getRow(i);
            }
        }
        for (int i = first; i < order.size(); i++) {
            int old = order.get(i);
            // Editability is read again before each cell: a written cell can change it.
            for (int c = 0; c < rows[old].length; c++) {
                if (model.isCellEditable(i, c)) {
                    model.setValueAt(rows[old][c], i, c);
                }
            }
            for (int w = 0; w < workers.length; w++) {
                setRow(workers[w], i, snapshots[w][old]);
            }
        }
        if (dataPanel != null) {
            dataPanel.notifyInputPanel();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void setRow(SynchronizedTableModelWorker<T> worker, int rowIndex, Object data) {
        worker.setRow(rowIndex, (T) data);
    }
}
