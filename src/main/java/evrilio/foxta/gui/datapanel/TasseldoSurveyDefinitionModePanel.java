/*
 * Builds the survey-definition editor: a survey table on top and a table of layer levels per
 * survey below it, each wrapped in a DataTablePanel with add, delete, modify and delete-all
 * buttons. An interpolation combo box writes its choice into the variant and then asks the parent,
 * the main graphical panel and the input panel to update. When column 1 of the survey table
 * changes, the soil table rebuilds its columns and refreshDisplay resizes them. The modify button
 * opens an AdvancedTableEditor with workers that read a row's attached data and write it to the
 * row's new position.
 */
package evrilio.foxta.gui.datapanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import org.jdesktop.swingx.JXTable;

import evrilio.common.Common;
import evrilio.common.GUIFactory;
import evrilio.common.Resource;
import evrilio.common.model.DirectTableModel;
import evrilio.common.model.DynamicDirectTableModel;
import evrilio.foxta.business.SoilLayer;
import evrilio.foxta.business.module.tasseldo.InterpolationMethod;
import evrilio.foxta.business.module.tasseldo.TasseldoVariant;
import evrilio.foxta.gui.ARMIEButtonsPanel;
import evrilio.foxta.gui.MainFrame;
import evrilio.foxta.gui.tablemodel.TasseldoSurveyModeSoilTableModel;
import evrilio.foxta.gui.tablemodel.TasseldoSurveyTableModel;

public class TasseldoSurveyDefinitionModePanel extends JPanel {

    // PARENT -------------------------------------------------------------------------------------------------------------------------
    private final TasseldoVariant variant;
    /**
     * Used to reach the view configuration panel, to rebuild the main panel and to notify the
     * input panel after every edit.
     */
    private final TasseldoSoilDataPanel parent;

    // LES 2 TABLES -------------------------------------------------------------------------------------------------------------------
    private final DataTablePanel soilTable;

    // LE PANEL DE CONFIGURATION "BY SURVEY DEFINITION" -------------------------------------------------------------------------------
    private final JPanel bySurveyDefinitionConfigurationPanel;

    // LE TYPE D'INTERPOLATION -------------------------------------------------------------------------------------------------------
    private final GUIFactory.PJComboBox<InterpolationMethod> interpolationMethodComboBox;

    // CONSTRUCTEUR -------------------------------------------------------------------------------------------------------------------
    public TasseldoSurveyDefinitionModePanel(final TasseldoVariant variant, final TasseldoSoilDataPanel parent) {
        // The survey table goes NORTH and the soil table CENTER, so the soil table takes whatever
        // height is left.
        super(new BorderLayout());
        this.variant = variant;
        this.parent = parent;

        // LA TABLE DE DEFINITION DES SONDAGES
        final DataTablePanel surveyDataTable = new DataTablePanel(
                new TasseldoSurveyTableModel(variant), Resource.getLabel("definition_sondages"), Resource.getLabel("definition_sondages"), false);
        // The NORTH region keeps only the preferred height, so this 300 fixes the survey table's
        // height.
        surveyDataTable.setPreferredSize(new Dimension(500,300));
        add(surveyDataTable, BorderLayout.NORTH);

        // LA TABLE DE DEFINITION DES COTES DE COUCHE DES SONDAGES
        this.soilTable = new DataTablePanel(
                new TasseldoSurveyModeSoilTableModel(variant),
                Resource.getLabel("definition_cotes_couches_sondage"),
                Resource.getLabel("table_soil_base_level"),
                true);
        add(soilTable, BorderLayout.CENTER);
        // A renamed or reordered survey renames its column, as an added or removed one does
        // through the variant.
        surveyDataTable.getXTable().getModel().addTableModelListener(e -> {
            if (e.getColumn() == 1) {
                // Rebuilding the structure recreates the columns and drops their widths;
                // refreshDisplay then sets each column back to 70.
                this.soilTable.getXTable().getDirectTableModel().fireTableStructureChanged();
                refreshDisplay();
            }
        });

        // DIMENSIONNEMENT DES COLONNES
        this.soilTable.getXTable().setAutoResizeMode(JXTable.AUTO_RESIZE_OFF);
        // This 150 lasts only until refreshDisplay runs, which sets every column, the first
        // included, to 70.
        this.soilTable.getXTable().getColumn(0).setPreferredWidth(150);

        // LE PANEL DE CONFIGURATION "BY SURVEY DEFINITION"
        this.bySurveyDefinitionConfigurationPanel = new JPanel(null);
        // BoxLayout must be given its target container when it is built, so the panel is created
        // first and the layout is set afterwards.
        this.bySurveyDefinitionConfigurationPanel.setLayout(new BoxLayout(bySurveyDefinitionConfigurationPanel, BoxLayout.Y_AXIS));

        final JPanel interpolationPanel = new JPanel();
        // The wrapper's left-aligned FlowLayout keeps the label-and-combo row at its preferred
        // size and on the left inside the vertical box.
        bySurveyDefinitionConfigurationPanel.add(encapsulate(interpolationPanel));
        final JLabel interpolationLabel = new JLabel(Resource.getLabel("type_interpolation"));
        interpolationPanel.add(interpolationLabel);
        this.interpolationMethodComboBox = GUIFactory.createComboBox(InterpolationMethod.values());
        // The initial value comes from the variant before the listener is attached, so this
        // selection does not write back to the variant or trigger the updates.
        this.interpolationMethodComboBox.setSelectedItem2(variant.interpolationMethodProperty().get());
        this.interpolationMethodComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // The variant is written first, so that the panel and view updates below read the
                // new method.
                variant.interpolationMethodProperty().set(interpolationMethodComboBox.getSelectedItem2());
                try {
                    ((TasseldoSurveyDefinitionModeViewConfigurationPanel)parent.getConfigurationPanel(
                            MainFrame.getMainFrame().getGraphicalPanel().getViewType())).updateIsovalueCheckBoxVisibleState();
                }
                catch(NullPointerException ignored) {} // Erreur ignorée : le panneau de configuration peut ne pas encore exister.
                // Order of updates: rebuild the parent's main panel, redraw the graphical panel,
                // then notify the input panel.
                parent.updateMainPanel();
                MainFrame.getMainFrame().getGraphicalPanel().updateAll();
                parent.notifyInputPanel();
            }
        });
        interpolationPanel.add(this.interpolationMethodComboBox);

        // INJECTION DES CONFIGURATIONS PARTICULIERES A L'INTERPOLATION UTILISEE
        this.soilTable.getTablePanel().add(this.bySurveyDefinitionConfigurationPanel, BorderLayout.NORTH);

    }

    // OUTIL INTERNE
    private static JPanel encapsulate(JPanel panel) {
        // A left FlowLayout lets the wrapped panel keep its preferred size instead of being
        // stretched.
        JPanel result = new JPanel(new FlowLayout(FlowLayout.LEFT));
        result.add(panel);
        return result;
    }

    // DIVERS ------------------------------------------------------------------------------------------------------------------------
    public InterpolationMethod getSelectedInterpolationMethod() {
        // This returns the same value as the variant, because the combo listener copies each
        // selection into it.
        return this.interpolationMethodComboBox.getSelectedItem2();
    }
    public void refreshDisplay() {
        ((TasseldoSurveyDefinitionModeViewConfigurationPanel)this.parent.getConfigurationPanel(MainFrame.getMainFrame().getGraphicalPanel().getViewType())).updateDisplayedSoilLayerComboBox();
        soilTable.revalidate();
        // Each column gets 70 as both preferred and minimum width, which also replaces the first
        // column's earlier 150.
        for (int i = 0; i < this.soilTable.getXTable().getColumnCount(); i++) {
            this.soilTable.getXTable().getColumnExt(i).setPreferredWidth(70);
            this.soilTable.getXTable().getColumnExt(i).setMinWidth(70);
        }
    }
    public boolean isCorrectlyFilled() {
        // Performs no check: every state counts as filled.
        return true;
    }

    /**
     * The two workers that let the editor read and write soil layers row by row, so that a
     * layer's behaviour and consolidation follow its row. Table row N is layer N-offset; the layer
     * table, which is no DataTablePanel, hands null for the snapshots' panel.
     */
    static AdvancedTableEditor.SynchronizedTableModelWorker<?>[] soilLayerWorkers(final TasseldoVariant variant,
            final DataTablePanel dataTablePanel, final int offset) {
        // The behaviour worker comes first, then the consolidation worker. Both map a row to a
        // layer the same way, so one edit moves both sets of data together. The method is static,
        // and the panel argument is only stored in the snapshots.
        return new AdvancedTableEditor.SynchronizedTableModelWorker<?>[] {
            new AdvancedTableEditor.SynchronizedTableModelWorker<SoilBehavior>() {
                @Override
                public SoilBehavior getRow(int rowIndex) {
                    Common.getLogger().debug("SynchronizedTableModelWorker<SoilBehavior>.get(" + rowIndex + ", soil at " + (rowIndex - offset) + ")");
                    // Table row N maps to soil layer N-offset. In the soil level table row 0 is
                    // not a layer, so row 3 reads layer index 2.
                    SoilLayer soilLayer = variant.getTerrain().getSoilLayerAt(rowIndex-offset);
                    return new SoilBehavior(
                        dataTablePanel,
                        soilLayer.getBehaviorLawType(),
                        soilLayer.getVolumicWeight(),
                        soilLayer.getYoungModulus(),
                        soilLayer.getPoissonCoefficient(),
                        soilLayer.getOedometricalModulus(),
                        soilLayer.getKMax(),
                        soilLayer.getBeta(),
                        soilLayer.getCompressibilityCoefficientInRecompression(),
                        soilLayer.getOverconsolidationCoefficient(),
                        soilLayer.getVirginCompressibilityCoefficient(),
                        soilLayer.getCAlpha()
                    );
                }
                @Override
                public void setRow(int rowIndex, SoilBehavior data) {
                    Common.getLogger().debug("SynchronizedTableModelWorker<SoilBehavior>.set(" + rowIndex + ", soil at " + (rowIndex - offset) + ")");
                    // This uses the same row-to-layer mapping as getRow, so a snapshot read at row
                    // r and written at row r' carries layer r-offset's behaviour onto layer
                    // r'-offset.
                    SoilLayer soilLayer = variant.getTerrain().getSoilLayerAt(rowIndex-offset);
                    // Every field is written, unchanged ones included, so the target layer takes
                    // the snapshot whole.
                    soilLayer.setBehaviorLawType(data.getBehaviorLawType());
                    soilLayer.setVolumicWeight(data.getVolumicWeight());
                    soilLayer.setYoungModulus(data.getYoungModulus());
                    soilLayer.setPoissonCoefficient(data.getPoissonCoefficient());
                    soilLayer.setOedometricalModulus(data.getOedometricalModulus());
                    soilLayer.setKMax(data.getKMax());
                    soilLayer.setBeta(data.getBeta());
                    soilLayer.setCompressibilityCoefficientInRecompression(data.getCompressibilityCoefficientInRecompression());
                    soilLayer.setOverconsolidationCoefficient(data.getOverconsolidationCoefficient());
                    soilLayer.setVirginCompressibilityCoefficient(data.getVirginCompressibilityCoefficient());
                    soilLayer.setCAlpha(data.getCAlpha());
                }

                @Override
                public String getDescription() {
                    return Resource.getLabel("definition_comportement");
                }
            },
            new AdvancedTableEditor.SynchronizedTableModelWorker<SoilConsolidation>() {
                @Override
                public SoilConsolidation getRow(int rowIndex) {
                    Common.getLogger().debug("SynchronizedTableModelWorker<SoilConsolidation>.get(" + rowIndex + ", soil at " + (rowIndex - offset) + ")");
                    // As with behaviour, each call builds a fresh snapshot from the layer at
                    // rowIndex-offset.
                    SoilLayer soilLayer = variant.getTerrain().getSoilLayerAt(rowIndex-offset);
                    return new SoilConsolidation(
                        dataTablePanel,
                        soilLayer.isConsolidated(),
                        soilLayer.getCv(),
                        soilLayer.getConsolidationSoilType(),
                        soilLayer.getK()
                    );
                }
                @Override
                public void setRow(int rowIndex, SoilConsolidation data) {
                    Common.getLogger().debug("SynchronizedTableModelWorker<SoilConsolidation>.set(" + rowIndex + ", soil at " + (rowIndex - offset) + ")");
                    SoilLayer soilLayer = variant.getTerrain().getSoilLayerAt(rowIndex-offset);
                    // All four consolidation values are overwritten together.
                    soilLayer.setConsolidated(data.isConsolidated());
                    soilLayer.setCv(data.getCv());
                    soilLayer.setConsolidationSoilType(data.getConsolidationSoilType());
                    soilLayer.setK(data.getK());
                }

                @Override
                public String getDescription() {
                    return Resource.getLabel("definition_consolidation");
                }
            }
        };
    }

    /**
     * The worker that moves a survey's levels with its row of the survey table.
     */
    private AdvancedTableEditor.SynchronizedTableModelWorker<double[]> surveyLevelsWorker() {
        // This is an instance method, not static like soilLayerWorkers, because it reads the
        // panel's variant field.
        return new AdvancedTableEditor.SynchronizedTableModelWorker<double[]>() {
            @Override
            public double[] getRow(int rowIndex) {
                // Level 0 is the survey's top, level i the base of layer i-1.
                double[] levels = new double[variant.getTerrain().getSoilLayerCount()+1];
                for (int i = 0; i < levels.length; i++) {
                    // The array has one more slot than there are layers; with 3 layers it holds 4
                    // levels, indices 0 to 3.
                    levels[i] = variant.getSurveyAt(rowIndex).getLevel(i);
                }
                return levels;
            }
            @Override
            public void setRow(int rowIndex, double[] levels) {
                // It writes as many levels as the array holds, which is the layer count at the
                // time getRow built it.
                for (int i = 0; i < levels.length; i++) {
                    variant.getSurveyAt(rowIndex).setLevel(i, levels[i]);
                }
            }

            @Override
            public String getDescription() {
                return Resource.getLabel("definition_cotes_couches_sondage");
            }
        };
    }

    // CLASSES INTERNES --------------------------------------------------------------------------------------------------------------
    class DataTablePanel extends JPanel {
        // 2 COMPOSANTS FONDAMENTAUX
        private final DynamicXTable table;
        private final ARMIEButtonsPanel pnlAjoutSupp;
        private final JScrollPane tableScrollPane;
        private final JPanel tablePanel;
        /**
         * Although private, these getters are used by the enclosing class, which Java allows for
         * nested members.
         */
        private DynamicXTable getXTable() { return this.table; }
        private JPanel getTablePanel() { return this.tablePanel; }

        // CONSTRUCTEUR
        private <T extends DirectTableModel & DynamicDirectTableModel> DataTablePanel(final T model, String title, String excelFileName,
                                                                                      boolean firstLineBlocked) {
            super(new BorderLayout());
            // TABLE PRINCIPALE
            table = new DynamicXTable(model);
            tableScrollPane = new JScrollPane(table);
            this.tableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            this.tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            this.tablePanel = new JPanel(new BorderLayout());
            this.tablePanel.add(tableScrollPane, BorderLayout.CENTER);
            this.tablePanel.setBorder(BorderFactory.createTitledBorder(MainFrame.STANDARD_LINE_BORDER, title));
            // RENDERER et EDITOR PERSONNALISES
            this.table.setDefaultRenderer(Integer.class, new FoxtaRenderer(JTextField.CENTER));
            this.table.setDefaultRenderer(String.class, new FoxtaRenderer(JTextField.LEFT));
            // The Double renderer is given the model itself, while the other renderers take only
            // an alignment.
            this.table.setDefaultRenderer(Double.class, new ColumnedFormattedRenderer(model));
            this.table.setDefaultRenderer(Color.class, new ColorRenderer());
            this.table.setDefaultEditor(Integer.class, new SmartCellEditor());
            this.table.setDefaultEditor(String.class, new SmartCellEditor());
            this.table.setDefaultEditor(Double.class, new SmartCellEditor());
            this.table.setDefaultEditor(Color.class, new ColorEditor());
            // PREPARATION J2 BORDER LAYOUT
            JPanel jpIntermediaire = new JPanel(new BorderLayout());
            // BOUTTONS D'AJOUT DE SUPPRESSION
            this.pnlAjoutSupp = new ARMIEButtonsPanel(0, false, true);
            // The second argument is the excelFileName parameter, which both tables pass from a
            // resource label.
            this.pnlAjoutSupp.setTable(this.table, excelFileName);
            this.pnlAjoutSupp.exportButton.setEnabled(true);
            final JPanel jpButtons = new JPanel(new BorderLayout());
            jpButtons.add(this.pnlAjoutSupp, BorderLayout.EAST);
            this.tablePanel.add(jpButtons, BorderLayout.SOUTH);
            // LISTENERS
            table.getModel().addTableModelListener(e -> TasseldoSurveyDefinitionModePanel.this.parent.notifyInputPanel());
            this.pnlAjoutSupp.setActionListener(e -> {
                Object source = e.getSource();
                if (source == this.pnlAjoutSupp.addButton) {
                    table.getDirectTableModel().addDefaultRow();
                }
                else if (source == this.pnlAjoutSupp.deleteButton) {
                    // getSelectedRow returns -1 when nothing is selected, so delete then does
                    // nothing.
                    if (table.getSelectedRow() != -1) {
                        table.getDirectTableModel().removeRow(table.getSelectedRow());
                    }
                }
                else if (source == this.pnlAjoutSupp.modifyButton) {
                    // The workers carry what follows a row: the survey's levels in the survey
                    // table, the layer's behaviour and consolidation in the soil level table, whose
                    // row N is layer N-1.
                    new AdvancedTableEditor(
                        MainFrame.getMainFrame(),
                        this.table,
                        TasseldoSurveyDefinitionModePanel.this.parent,
                        firstLineBlocked,
                        firstLineBlocked ? soilLayerWorkers(variant, this, 1)
                                         : new AdvancedTableEditor.SynchronizedTableModelWorker<?>[] {surveyLevelsWorker()}
                    );
                }
                else if(source == this.pnlAjoutSupp.deleteAllButton) {
                    table.getDirectTableModel().removeAllRows();
                }
                // This runs after every button, including a delete with nothing selected. Model
                // events have already notified through the listener above, so a change notifies at
                // least twice.
                TasseldoSurveyDefinitionModePanel.this.parent.notifyInputPanel();
                // This refreshes the soil table even when the click came from the survey table.
                refreshDisplay();
            });
            // ASSEMBLAGE FINAL
            jpIntermediaire.add(this.tablePanel, BorderLayout.CENTER);
            // The intermediate panel holds only the table panel, in its centre.
            add(jpIntermediaire, BorderLayout.CENTER);
        }
    }

}
