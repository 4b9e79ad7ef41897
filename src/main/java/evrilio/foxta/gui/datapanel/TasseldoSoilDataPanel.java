package evrilio.foxta.gui.datapanel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import evrilio.common.GUIFactory;
import evrilio.common.Resource;
import evrilio.foxta.business.ViewType;
import evrilio.foxta.business.module.tasseldo.BehaviorLawType;
import evrilio.foxta.business.module.tasseldo.TasseldoSoilType;
import evrilio.foxta.business.module.tasseldo.TasseldoVariant;
import evrilio.foxta.gui.ARMIEButtonsPanel;
import evrilio.foxta.gui.MainFrame;
import evrilio.foxta.gui.tablemodel.TasseldoSoilBehaviorTableModel;
import evrilio.foxta.gui.tablemodel.TasseldoSoilTableModel;

/**
 * - Panel to edit the soil of Tasseldo: layers, behaviour and surveys, one tab each.<br>
 * - Panneau de saisie du sol Tasseldo : couches, comportement et sondages, un onglet chacun.
 */
public class TasseldoSoilDataPanel extends AbstractDataPanel<TasseldoVariant> {

    // Soil layers table and its buttons.
    // Tableau des couches de sol et ses boutons.
    private final TasseldoSoilTableModel soilTableModel;
    private final XTable soilTable;
    private final ARMIEButtonsPanel pnlAjoutSupp;

    // Soil behaviour table.
    // Tableau du comportement des sols.
    private final TasseldoSoilBehaviorTableModel behaviorTableModel;

    // The one configuration panel, for every view.
    private final TasseldoSurveyDefinitionModeViewConfigurationPanel configurationPanel;

    public TasseldoSoilDataPanel(TasseldoVariant tasseldoVariant) {
        super(Resource.getLabel("panel_data_sol"), tasseldoVariant);

        // Made first: the survey panel asks for it when it refreshes.
        configurationPanel = new TasseldoSurveyDefinitionModeViewConfigurationPanel(variant);

        // LES COUCHES
        soilTableModel = new TasseldoSoilTableModel(variant);
        soilTable = new XTable(soilTableModel);
        soilTable.setDefaultRenderer(Integer.class, new FoxtaRenderer(JTextField.CENTER));
        soilTable.setDefaultRenderer(String.class, new FoxtaRenderer(JTextField.LEFT));
        soilTable.setDefaultRenderer(Double.class, new ColumnedFormattedRenderer(soilTableModel));
        soilTable.setDefaultRenderer(Color.class, new ColorRenderer());
        soilTable.setDefaultEditor(Integer.class, new SmartCellEditor());
        soilTable.setDefaultEditor(String.class, new SmartCellEditor());
        soilTable.setDefaultEditor(Double.class, new SmartCellEditor());
        soilTable.setDefaultEditor(Color.class, new ColorEditor());

        pnlAjoutSupp = new ARMIEButtonsPanel(0);
        pnlAjoutSupp.setTable(soilTable, Resource.getLabel("table_couches_sol"));
        pnlAjoutSupp.setActionListener(e -> buttonPressed(e.getSource()));
        JPanel jpButtons = new JPanel(new BorderLayout());
        jpButtons.add(pnlAjoutSupp, BorderLayout.EAST);

        JPanel jpSoil = new JPanel(new BorderLayout());
        jpSoil.add(new JScrollPane(soilTable), BorderLayout.CENTER);
        jpSoil.add(jpButtons, BorderLayout.SOUTH);

        // LE COMPORTEMENT
        behaviorTableModel = new TasseldoSoilBehaviorTableModel(variant);
        XTable behaviorTable = new XTable(behaviorTableModel);
        behaviorTable.setDefaultEditor(BehaviorLawType.class,
                new DefaultCellEditor(GUIFactory.createComboBox(BehaviorLawType.values())));
        behaviorTable.setDefaultEditor(TasseldoSoilType.class,
                new DefaultCellEditor(GUIFactory.createComboBox(TasseldoSoilType.values())));

        // LISTENERS
        // A layer change reaches the behaviour table, the displayed-layer combo and the input panel.
        soilTableModel.addTableModelListener(e -> {
            behaviorTableModel.fireTableDataChanged();
            configurationPanel.updateDisplayedSoilLayerComboBox();
            notifyInputPanel();
        });
        behaviorTableModel.addTableModelListener(e -> notifyInputPanel());
        // Layers added or removed elsewhere (survey table): the layer table fires, and the behaviour
        // table follows through the listener above.
        variant.addChangeListener(() -> soilTableModel.fireTableDataChanged());

        // ASSEMBLAGE FINAL
        JTabbedPane tabbedPane = new JTabbedPane();
        tabbedPane.addTab(Resource.getLabel("definition_couches"), jpSoil);
        tabbedPane.addTab(Resource.getLabel("definition_comportement"), new JScrollPane(behaviorTable));
        tabbedPane.addTab(Resource.getLabel("definition_sondages"), new TasseldoSurveyDefinitionModePanel(variant, this));
        addCentralPanel(tabbedPane);
    }

    // Buttons of the layer table, as in the lineic loads panel.
    private void buttonPressed(Object source) {
        if (source == pnlAjoutSupp.addButton) {
            soilTableModel.addDefaultRow();
        }
        else if (source == pnlAjoutSupp.deleteButton) {
            // -1 means no row is selected.
            if (soilTable.getSelectedRow() > -1) {
                soilTableModel.removeRow(soilTable.getSelectedRow());
            }
        }
        else if (source == pnlAjoutSupp.modifyButton) {
            // Row N is layer N: its behaviour and consolidation follow its row.
            new AdvancedTableEditor(MainFrame.getMainFrame(), soilTable, this, false,
                    TasseldoSurveyDefinitionModePanel.soilLayerWorkers(variant, null, 0));
        }
        else if (source == pnlAjoutSupp.deleteAllButton) {
            soilTableModel.removeAllRows();
        }
        notifyInputPanel();
    }

    /**
     * Refreshes the tables (the behaviour table follows the layer table) and the configuration
     * panel.
     */
    public void updateMainPanel() {
        soilTableModel.fireTableDataChanged();
        configurationPanel.updateIsovalueCheckBoxVisibleState();
    }

    public JPanel getConfigurationPanel(ViewType viewType) {
        return configurationPanel;
    }
}
