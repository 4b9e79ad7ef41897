/*
 * Builds a dialog where the user enters a top cotation, a maximum displacement, a calculation step
 * and a table of soil layers, then runs an external executable on them and shows the points it
 * returns as a table and a chart. Layer rows live in three parallel lists that the input table
 * model reads and edits through the public accessors, and results go into two parallel lists read
 * by the output table model and the chart. The calculate handler writes a tab-separated input
 * file, waits for the process to finish and parses its output file. Settings are saved to and
 * restored from the WizardDataBank, and the send button sets the validated flag before the dialog
 * is disposed.
 */
package evrilio.foxta.gui.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import evrilio.common.GUIFactory;
import evrilio.common.List2;
import evrilio.common.MeshLayout;
import evrilio.common.Resource;
import evrilio.common.SmartList;
import evrilio.common.xml.ReferenceNotFoundException;
import evrilio.foxta.business.VersionType;
import evrilio.foxta.business.WizardDataBank;
import evrilio.foxta.business.module.piecoef.PiecoefVariant;
import evrilio.foxta.business.module.piecoef.SeismicZone;
import evrilio.foxta.business.module.piecoef.SoilClass;
import evrilio.foxta.business.module.piecoef.WorkCategory;
import evrilio.foxta.file.Decoder;
import evrilio.foxta.gui.ARMIEButtonsPanel;
import evrilio.foxta.gui.Launcher;
import evrilio.foxta.gui.MainFrame;
import evrilio.foxta.gui.datapanel.AdvancedTableEditor;
import evrilio.foxta.gui.datapanel.ColumnedFormattedRenderer;
import evrilio.foxta.gui.datapanel.SmartCellEditor;
import evrilio.foxta.gui.datapanel.XTable;
import evrilio.foxta.gui.images.Images;
import evrilio.foxta.gui.result.tasplaq.graph.ResultCanvas;
import evrilio.foxta.gui.tablemodel.GzCalculationEC8InputTableModel;
import evrilio.foxta.gui.tablemodel.GzCalculationEC8OutputTableModel;

public class GzCalculationEC8Wizard extends Wizard {
    
    /**
     * Supplies the terrain whose reference cotation seeds the top spinner and whose soil layer
     * cotations seed and reset the layer table.
     */
    private final PiecoefVariant variant;
        
    private final JPanel inputPanel;
        
        private final JPanel inputPanel1;
            
            private final JSpinner zTopSpinner;
        
            private final JCheckBox useGmaxWizard;
        
                private final GUIFactory.PJComboBox<SeismicZone> seismicZoneComboBox;
                
                private final GUIFactory.PJComboBox<SoilClass> soilClassComboBox;
                
                private final GUIFactory.PJComboBox<WorkCategory> workCategoryComboBox;
                
                private final JLabel anResultLabel;
                
                private final JLabel tctdResultLabel;
        
        private final JPanel inputPanel2;
    
            private final JSpinner gmaxSpinner;
        
            private final JSpinner calculationStepSpinner;
        
            /**
             * Base cotations, rhos and gs are parallel lists, one entry per input table row. Every
             * add, remove and clear in this class touches all three together, so equal length is
             * an invariant that the table model and the input file writer depend on.
             */
            private final List2<Double> baseCotations;
        
            private final List2<Double> rhos;
        
            private final List2<Double> gs;
             
            private final XTable inputTable;
            
            private final JScrollPane inputTableScrollPane;
            
    private final JPanel outputPanel;
    
        /**
         * Cotations and gzs are parallel result lists filled only by the calculate handler, one
         * pair per parsed output line, and read by getGzValues, the output table model and the
         * chart.
         */
        private final List2<Double> cotations;
        
        private final List2<Double> gzs;
        
        private final JLabel wResultLabel;
        
        private final JLabel fResultLabel;
        
        private final XTable outputTable;
        
        private final JScrollPane outputTableScrollPane;
        
        private final ResultCanvas resultCanvas;
        
        private final BorderPane borderPane;
        
        private final JFXPanel chartPanel;
            
    private final JButton calculateButton;    
            
    private final JButton sendButton;

    private final JButton closeButton;
    
    /**
     * True only after the send button closes the dialog. Callers read it through isValidated to
     * decide whether to take over the results.
     */
    private boolean validated;
    
    /**
     * The calculate handler picks one of these two executable names by version type and starts it
     * from the working directory.
     */
    private static final String PROFESSIONAL_KERNEL_NAME = "PieGz_ldk.exe";
    
    private static final String EVALUATION_KERNEL_NAME = "PieGz_eval.exe";
    
    public GzCalculationEC8Wizard(WizardDataBank dataBank, PiecoefVariant variant) {
 
        super(Resource.getLabel("deformee_cinematique"), true);
        
        this.variant = variant;
        
        validated = false;
        
        JPanel contentPane = new JPanel(new BorderLayout());
        setContentPane(contentPane);
                
            JPanel centerPanel = new JPanel(new MeshLayout(10, 1));
            contentPane.add(GUIFactory.createWheelFastScrollPane(centerPanel, 20, 30), BorderLayout.CENTER);
        
                inputPanel = new JPanel(new MeshLayout(2, 1));
                inputPanel.setBorder(BorderFactory.createTitledBorder(MainFrame.STANDARD_LINE_BORDER, Resource.getLabel("parametres_utilisateur")));
                centerPanel.add(inputPanel, new MeshLayout.MeshZone(0, 0, 6, 1));
                    
                    inputPanel1 = new JPanel(null);
                    inputPanel1.setLayout(new BoxLayout(inputPanel1, BoxLayout.Y_AXIS));
                    inputPanel.add(inputPanel1, new MeshLayout.MeshZone(0, 0, 1, 1));
                        
                    inputPanel2 = new JPanel(null);
                    inputPanel2.setLayout(new BoxLayout(inputPanel2, BoxLayout.Y_AXIS));
                    inputPanel.add(inputPanel2, new MeshLayout.MeshZone(1, 0, 1, 1));
                        
                        final int labelWidth = 200;
                        
                        // Defaults to the terrain's reference cotation and allows any value within
                        // plus or minus 1e10, in steps of 0.5.
                        zTopSpinner = GUIFactory.createSpinnerNum(variant.getTerrain().getReferenceCotation(), -1.0e10, 1.0e10, 0.5, 100, GUIFactory.DECIMAL_FORMATTER_000);
                        JPanel tempPanel = createLeftRowPanel(GUIFactory.createLabel("cote_toit_couche_m", "cote_toit_couche_m", null, new Dimension(labelWidth, 30)), zTopSpinner);
                        tempPanel.setMaximumSize(new Dimension(1000, 40));
                        inputPanel1.add(tempPanel);
                        
                        // When checked, the maximum displacement is no longer typed in but derived
                        // from the three combo boxes below by updateGmax, and the gmax spinner is
                        // disabled.
                        useGmaxWizard = GUIFactory.createCheckBox("afficher_assistant_gmax", null, false, "afficher_assistant_gmax");
                        tempPanel = createLeftRowPanel(useGmaxWizard);
                        tempPanel.setMaximumSize(new Dimension(1000, 40));
                        inputPanel2.add(tempPanel);
                        
                        // Holds the seismic zone, soil class and work category choices plus the
                        // two read-only labels that updateGmax fills. Its visibility follows the
                        // checkbox.
                        final JPanel gmaxPanel;
                        {
                            gmaxPanel = new JPanel(null);
                            gmaxPanel.setLayout(new BoxLayout(gmaxPanel, BoxLayout.Y_AXIS));
                            gmaxPanel.setBorder(BorderFactory.createTitledBorder(MainFrame.STANDARD_LINE_BORDER, Resource.getLabel("assistant_gmax")));
                            seismicZoneComboBox = GUIFactory.createComboBox(SeismicZone.class);
                            tempPanel = createLeftRowPanel(GUIFactory.createLabel("zone_sismicite", "zone_sismicite", null, new Dimension(labelWidth, 30)), seismicZoneComboBox);
                            tempPanel.setMaximumSize(new Dimension(1000, 40));
                            gmaxPanel.add(tempPanel);
                            soilClassComboBox = GUIFactory.createComboBox(SoilClass.class);
                            tempPanel = createLeftRowPanel(GUIFactory.createLabel("classe_sol", "classe_sol", null, new Dimension(labelWidth, 30)), soilClassComboBox);
                            tempPanel.setMaximumSize(new Dimension(1000, 40));
                            gmaxPanel.add(tempPanel);
                            workCategoryComboBox = GUIFactory.createComboBox(WorkCategory.class);
                            tempPanel = createLeftRowPanel(GUIFactory.createLabel("categorie_ouvrage", "categorie_ouvrage", null, new Dimension(labelWidth, 30)), workCategoryComboBox);
                            tempPanel.setMaximumSize(new Dimension(1000, 40));
                            gmaxPanel.add(tempPanel);
                            final int spaceAfter = 65;
                            anResultLabel = new JLabel();
                            anResultLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                            tempPanel = createLeftRowPanel(GUIFactory.createLabel("acceleration_surface_an_ms2", "acceleration_surface_an_ms2", null, new Dimension(labelWidth, 30)), anResultLabel, Box.createHorizontalStrut(spaceAfter));
                            tempPanel.setMaximumSize(new Dimension(1000, 40));
                            gmaxPanel.add(tempPanel);
                            tctdResultLabel = new JLabel();
                            tctdResultLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                            tempPanel = createLeftRowPanel(GUIFactory.createLabel("produit_spectral_tc_td_s2", "produit_spectral_tc_td_s2", null, new Dimension(labelWidth, 30)), tctdResultLabel, Box.createHorizontalStrut(spaceAfter));
                            tempPanel.setMaximumSize(new Dimension(1000, 40));
                            gmaxPanel.add(tempPanel);
                        }
                        
                        inputPanel2.add(gmaxPanel);
                        inputPanel2.add(Box.createVerticalGlue());
                        
                        // Bounded below by zero. When the wizard checkbox is selected, updateGmax
                        // overwrites this value.
                        gmaxSpinner = GUIFactory.createSpinnerNum(0.0, 0.0, 1.0e10, 0.1, 100, GUIFactory.DECIMAL_FORMATTER_000);
                        tempPanel = createLeftRowPanel(GUIFactory.createLabel("deplacement_max_gmax_m", "deplacement_max_gmax_m", null, new Dimension(labelWidth, 30)), gmaxSpinner);
                        tempPanel.setMaximumSize(new Dimension(1000, 40));
                        inputPanel1.add(tempPanel);
                        
                        // The minimum of 0.01 keeps the step strictly positive. It is written as
                        // the third field of the input file's first line.
                        calculationStepSpinner = GUIFactory.createSpinnerNum(0.2, 0.01, 1.0e10, 0.1, 100, GUIFactory.DECIMAL_FORMATTER_000);
                        tempPanel = createLeftRowPanel(GUIFactory.createLabel("pas_calcul", "pas_calcul", null, new Dimension(labelWidth, 30)), calculationStepSpinner);
                        tempPanel.setMaximumSize(new Dimension(1000, 40));
                        inputPanel1.add(tempPanel);
                    
                        JButton helpButton = GUIFactory.createButton(Images.POINT_INTERROGATION.getIcon(0.4f));
                        helpButton.addActionListener((var e) -> GUIFactory.createImageDialog(this, Resource.getLabel("aide_parametres"), true, Images.AIDE_GZ_EC8.getIcon(1.0f).getImage()));
                        
                        tempPanel = createLeftRowPanel(helpButton);
                        tempPanel.setMaximumSize(new Dimension(1000, 40));
                        inputPanel1.add(tempPanel);
                        
                        // Starts with one row per terrain soil layer, taking that layer's cotation
                        // as its base cotation and zeroes for rho and g.
                        baseCotations = new SmartList<>();
                        rhos = new SmartList<>();
                        gs = new SmartList<>();
                        for (int i = 0; i < variant.getTerrain().getSoilLayerCount(); i++) {
                            baseCotations.add(variant.getTerrain().getCotationAt(i));
                            rhos.add(0.0);
                            gs.add(0.0);
                        }
                        
                        // The model receives this wizard and reaches the layer lists through the
                        // public getters and setters further down.
                        GzCalculationEC8InputTableModel gcecitm = new GzCalculationEC8InputTableModel(this);
                        
                        inputTable = new XTable(gcecitm);
                        inputTable.setDefaultRenderer(Double.class, new ColumnedFormattedRenderer(gcecitm));
                        inputTable.setDefaultEditor(Double.class, new SmartCellEditor());
                        
                        inputTableScrollPane = new JScrollPane(inputTable);
                        inputTableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                        inputTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                        
                        JPanel inputTablePanel = new JPanel(new BorderLayout());
                        inputTablePanel.add(inputTableScrollPane, BorderLayout.CENTER);
                        inputTablePanel.setBorder(BorderFactory.createTitledBorder(MainFrame.STANDARD_LINE_BORDER, Resource.getLabel("sols")));
                        inputTablePanel.setPreferredSize(new Dimension(400, 594));
                        
                        tempPanel = createCenterRowPanel(inputTablePanel);
                        tempPanel.setMinimumSize(new Dimension(400, 594));
                        inputPanel1.add(tempPanel);
                        inputPanel1.add(Box.createVerticalGlue());
                        
                        ARMIEButtonsPanel inputTableButtonPanel = new ARMIEButtonsPanel(0, false, false);
                        inputTableButtonPanel.setTable(inputTable, Resource.getLabel("table_sols"));
                        // Starts disabled because nothing is selected yet. The selection listener
                        // below turns it on and off.
                        inputTableButtonPanel.getButton(ARMIEButtonsPanel.ARMIEButton.DELETE_ROW).setEnabled(false);
                        inputTableButtonPanel.getButton(ARMIEButtonsPanel.ARMIEButton.MODIFY_TABLE).setEnabled(true);
                        inputTableButtonPanel.addActionListener(ARMIEButtonsPanel.ARMIEButton.MODIFY_TABLE, new ActionListener() {
                            
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                new AdvancedTableEditor(MainFrame.getMainFrame(), inputTable, null);
                            }
                            
                        });
                        // Appends a zero row to all three lists together, then refreshes the table
                        // so the model reports the new row count.
                        inputTableButtonPanel.addActionListener(ARMIEButtonsPanel.ARMIEButton.ADD_ROW, (var e) -> {
                            baseCotations.add(0.0);
                            rhos.add(0.0);
                            gs.add(0.0);
                            updateInputTable();
                        });
                        // Removes the same index from all three lists so they stay aligned.
                        // Nothing happens when no row is selected.
                        inputTableButtonPanel.addActionListener(ARMIEButtonsPanel.ARMIEButton.DELETE_ROW, (var e) -> {
                            int selectedRow = inputTable.getSelectedRow();
                            if (selectedRow > -1) {
                                baseCotations.remove(selectedRow);
                                rhos.remove(selectedRow);
                                gs.remove(selectedRow);
                                updateInputTable();
                            }
                        });
                        inputTableButtonPanel.addActionListener(ARMIEButtonsPanel.ARMIEButton.DELETE_ALL_ROWS, (var e) -> {
                            baseCotations.clear();
                            rhos.clear();
                            gs.clear();
                            updateInputTable();
                        });
                        // Keeps the delete button usable only while a row is selected, so the
                        // delete handler's own check is a second guard.
                        inputTable.getSelectionModel().addListSelectionListener((var e) -> {
                            inputTableButtonPanel.getButton(ARMIEButtonsPanel.ARMIEButton.DELETE_ROW).setEnabled(inputTable.getSelectedRow() > -1);
                        });
                        
                        JButton resetLayersButton = new JButton(Resource.getLabel("reinitialiser_sols"));
                        resetLayersButton.setToolTipText(Resource.getLabel("reinitialiser_sols_tip"));
                        // Discards user edits and rebuilds the rows from the terrain, exactly as
                        // the constructor does.
                        resetLayersButton.addActionListener((var e) -> {
                            baseCotations.clear();
                            rhos.clear();
                            gs.clear();
                            for (int i = 0; i < variant.getTerrain().getSoilLayerCount(); i++) {
                                baseCotations.add(variant.getTerrain().getCotationAt(i));
                                rhos.add(0.0);
                                gs.add(0.0);
                            }
                            updateInputTable();
                        });
                        
                        JPanel tableButtonPanel = new JPanel(null);
                        tableButtonPanel.setLayout(new BoxLayout(tableButtonPanel, BoxLayout.X_AXIS));
                        tableButtonPanel.add(resetLayersButton);
                        tableButtonPanel.add(Box.createHorizontalGlue());
                        tableButtonPanel.add(inputTableButtonPanel);
                        inputTablePanel.add(tableButtonPanel, BorderLayout.SOUTH);
                        
                cotations = new SmartList<>();
                gzs = new SmartList<>();
                
                // Recomputes the maximum displacement from the combo choices and does nothing
                // while the wizard checkbox is unchecked. an is ag times s times gam1, and the
                // result is 0.025 times an times tctd, rounded to three decimals. For example, ag
                // 1.6, s 1.2 and gam1 1.0 give an 1.92; with tctd 1.5 this gives 0.025 × 1.92 ×
                // 1.5 = 0.072.
                Runnable updateGmax = () -> {
                    if (!useGmaxWizard.isSelected()) {
                        return;
                    }
                    double agr = seismicZoneComboBox.getSelectedItem2().getAg();
                    final double s;
                    // ZONE_5 takes the soil class's S5 and TCTD5 values. Every other zone takes
                    // S14 and TCTD14.
                    if (seismicZoneComboBox.getSelectedItem2() == SeismicZone.ZONE_5) {
                        s = soilClassComboBox.getSelectedItem2().getS5();
                    } else {
                        s = soilClassComboBox.getSelectedItem2().getS14();
                    }
                    double gam1 = workCategoryComboBox.getSelectedItem2().getGam1();
                    double an = agr * s * gam1;
                    final double tctd;
                    if (seismicZoneComboBox.getSelectedItem2() == SeismicZone.ZONE_5) {
                        tctd = soilClassComboBox.getSelectedItem2().getTCTD5();
                    } else {
                        tctd = soilClassComboBox.getSelectedItem2().getTCTD14();
                    }
                    // Multiplying by 1000, rounding to a long and dividing by 1000.0 keeps three
                    // decimals. For example, 0.04837 becomes 48.37, then 48, then 0.048.
                    double gmax = Math.round((0.025 * an * tctd) * 1_000) / 1_000.0;
                    gmaxSpinner.setValue(gmax);
                    try {
                        anResultLabel.setText(GUIFactory.DECIMAL_FORMATTER_00.valueToString(an));
                        tctdResultLabel.setText(GUIFactory.DECIMAL_FORMATTER_00.valueToString(tctd));
                    } catch (ParseException ex) { }
                };
                // Toggles between manual and derived gmax input. Once the wizard is switched on,
                // the derived value is written into the spinner at once.
                useGmaxWizard.addActionListener(new ActionListener() {
                    @Override
                    public synchronized void actionPerformed(ActionEvent e) {
                        gmaxSpinner.setEnabled(!useGmaxWizard.isSelected());
                        gmaxPanel.setVisible(useGmaxWizard.isSelected());
                        updateGmax.run();
                    }                                        
                });
                // A change of selection fires a DESELECTED event for the old item and a SELECTED
                // event for the new one. Skipping DESELECTED runs the recomputation once, with the
                // new item.
                seismicZoneComboBox.addItemListener((var e) -> {
                    if (e.getStateChange() == ItemEvent.DESELECTED) {
                        return;
                    }
                    updateGmax.run();
                });
                soilClassComboBox.addItemListener((var e) -> {
                    if (e.getStateChange() == ItemEvent.DESELECTED) {
                        return;
                    }
                    updateGmax.run();
                });
                workCategoryComboBox.addItemListener((var e) -> {
                    if (e.getStateChange() == ItemEvent.DESELECTED) {
                        return;
                    }
                    updateGmax.run();
                });

            outputPanel = new JPanel(new MeshLayout(3, 20));
            outputPanel.setBorder(BorderFactory.createTitledBorder(MainFrame.STANDARD_LINE_BORDER, Resource.getLabel("resultats")));
            centerPanel.add(outputPanel, new MeshLayout.MeshZone(6, 0, 4, 1));
                            
                JLabel wLabel = new JLabel(Resource.getLabel("pulsation_propre_"));
                wLabel.setPreferredSize(new Dimension(100, 24));
                wResultLabel = new JLabel("-");
                wResultLabel.setPreferredSize(new Dimension(70, 24));
                JLabel fLabel = new JLabel(Resource.getLabel("frequence_propre_"));
                fLabel.setPreferredSize(new Dimension(100, 24));
                fResultLabel = new JLabel("- Hz");
                fResultLabel.setPreferredSize(new Dimension(70, 24));
                
                tempPanel = createCenterRowPanel(wLabel, wResultLabel, Box.createHorizontalStrut(30), fLabel, fResultLabel);
                tempPanel.setMaximumSize(new Dimension(400, 30));
                outputPanel.add(tempPanel, new MeshLayout.MeshZone(0, 0, 3, 1));
                                    
                GzCalculationEC8OutputTableModel gcecotm = new GzCalculationEC8OutputTableModel(this);
                
                outputTable = new XTable(gcecotm);
                outputTable.setDefaultRenderer(Double.class, new ColumnedFormattedRenderer(gcecotm));
                
                outputTableScrollPane = new JScrollPane(outputTable);
                outputTableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                outputTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
                outputTableScrollPane.setMinimumSize(new Dimension(150, 708));
                outputTableScrollPane.setPreferredSize(new Dimension(150, 708));
                
                tempPanel = createCenterRowPanel(outputTableScrollPane);
                tempPanel.setMaximumSize(new Dimension(150, 1000));
                outputPanel.add(tempPanel, new MeshLayout.MeshZone(2, 1, 1, 19));
                
                // Keeps the JavaFX canvas and its pane the same size as the Swing panel and
                // redraws after each resize. The listener reads resultCanvas and borderPane only
                // when a resize event arrives, after both have been assigned below.
                chartPanel = new JFXPanel();
                chartPanel.addComponentListener(new ComponentAdapter() {
                    
                    @Override
                    public void componentResized(ComponentEvent e) {
                        resultCanvas.widthProperty().set(chartPanel.getWidth());
                        resultCanvas.heightProperty().set(chartPanel.getHeight());
                        borderPane.prefWidthProperty().set(chartPanel.getWidth());
                        borderPane.prefHeightProperty().set(chartPanel.getHeight());
                        resultCanvas.updateDisplay(true);
                    }
                    
                });
                // The results object is built from this wizard. The calculate handler replaces it
                // with a fresh one after each run, so the chart reads the current result lists.
                resultCanvas = new ResultCanvas(new GzCalculationEC8Results(this), 1.5);
                borderPane = new BorderPane(resultCanvas);
                Scene scene = new Scene(borderPane);
                chartPanel.setScene(scene);
                chartPanel.setPreferredSize(new Dimension(350, 750));
                
                tempPanel = createCenterRowPanel(chartPanel);
                tempPanel.setMaximumSize(new Dimension(300, 1000));
                outputPanel.add(tempPanel, new MeshLayout.MeshZone(0, 1, 2, 19));

        calculateButton = new JButton(Resource.getLabel("calculer"));
        calculateButton.setFont(calculateButton.getFont().deriveFont(Font.BOLD));
        
        sendButton = new JButton(Resource.getLabel("transferer"));
        sendButton.setFont(sendButton.getFont().deriveFont(Font.BOLD));
        // Stays disabled until a calculation yields at least one result point.
        sendButton.setEnabled(false);
        
        closeButton = new JButton(Resource.getLabel("fermer"));

        // Stores every input under fixed keys. Layers are stored as soilLayerCount followed by
        // baseCotationN, rhoN and gN for N from 0 to count minus 1. For example, two layers
        // produce baseCotation0, rho0, g0, baseCotation1, rho1 and g1.
        Runnable saveToDataBank = () -> {
            dataBank.addValue("zTopSpinner", (double) zTopSpinner.getValue());
            dataBank.addValue("gmaxSpinner", (double) gmaxSpinner.getValue());
            dataBank.addValue("useGmaxWizard", useGmaxWizard.isSelected());
            // Enums are stored by ordinal, so reordering the constants of SeismicZone, SoilClass
            // or WorkCategory would change what a stored value restores to.
            dataBank.addValue("seismicZoneComboBox", seismicZoneComboBox.getSelectedItem2().ordinal());
            dataBank.addValue("soilClassComboBox", soilClassComboBox.getSelectedItem2().ordinal());
            dataBank.addValue("workCategoryComboBox", workCategoryComboBox.getSelectedItem2().ordinal());
            dataBank.addValue("calculationStepSpinner", (double) calculationStepSpinner.getValue());
            dataBank.addValue("soilLayerCount", baseCotations.size());
            for (int i = 0; i < baseCotations.size(); i++) {
                dataBank.addValue("baseCotation" + i, baseCotations.get(i));
                dataBank.addValue("rho" + i, rhos.get(i));
                dataBank.addValue("g" + i, gs.get(i));
            }
        };
        
        // Reads keys in the same order they are saved. The first missing key throws
        // ReferenceNotFoundException and ends the restore, keeping whatever was already set. On a
        // first run the top cotation key is absent, so the constructor's defaults and terrain rows
        // remain.
        Runnable restoreFromDataBank = () -> {
            try {
                zTopSpinner.setValue(dataBank.getDoubleValue("zTopSpinner"));
                gmaxSpinner.setValue(dataBank.getDoubleValue("gmaxSpinner"));
                useGmaxWizard.setSelected(dataBank.getBooleanValue("useGmaxWizard"));
                // Looks up the enum constant by the saved ordinal. The value must be within the
                // current number of constants.
                seismicZoneComboBox.setSelectedItem2(SeismicZone.values()[dataBank.getIntegerValue("seismicZoneComboBox")]);
                soilClassComboBox.setSelectedItem2(SoilClass.values()[dataBank.getIntegerValue("soilClassComboBox")]);
                workCategoryComboBox.setSelectedItem2(WorkCategory.values()[dataBank.getIntegerValue("workCategoryComboBox")]);
                // Run after the combos are restored, so with the wizard on, the derived gmax
                // replaces the gmax value restored two lines above.
                updateGmax.run();
                calculationStepSpinner.setValue(dataBank.getDoubleValue("calculationStepSpinner"));
                baseCotations.clear();
                rhos.clear();
                gs.clear();
                int soilLayerCount = dataBank.getIntegerValue("soilLayerCount");
                for (int i = 0; i < soilLayerCount; i++) {
                    baseCotations.add(dataBank.getDoubleValue("baseCotation" + i));
                    rhos.add(dataBank.getDoubleValue("rho" + i));
                    gs.add(dataBank.getDoubleValue("g" + i));
                }
            } catch (ReferenceNotFoundException ignored) { }            
        };
        
        // A null version type means no usable version, so the user only gets a message. Otherwise
        // the handler exchanges data with the executable through two fixed files in the working
        // directory.
        calculateButton.addActionListener((var e) -> {
            if (Launcher.getLastGoodVersionType() == null) {
                JOptionPane.showMessageDialog(this, Resource.getLabel("impossible_calculer_demo"));
                return;
            }
            // Any leftover input or output file is deleted first, so a stale output from an
            // earlier run is never parsed. If either deletion fails, the handler returns without a
            // message.
            File inputFile = new File("Input_gz.txt");
            boolean delete = true;
            if (inputFile.exists()) {
                delete = inputFile.delete();
            }
            if (!delete) {
                return;
            }
            File outputFile = new File("Output_gz.txt");
            if (outputFile.exists()) {
                delete = outputFile.delete();
            }
            if (!delete) {
                return;
            }
            try {
                // First line: top cotation, gmax, step and layer count, separated by tabs. Then
                // one line per layer with base cotation, rho and g. Values are written with
                // Double.toString, for example "12.5\t0.0\t0.0".
                try (BufferedWriter inputWriter = new BufferedWriter(new FileWriter(inputFile))) {
                    inputWriter.write(zTopSpinner.getValue().toString() + "\t" + gmaxSpinner.getValue().toString() + "\t" + calculationStepSpinner.getValue().toString() + "\t" + baseCotations.size());
                    inputWriter.newLine();
                    for (int i = 0; i < baseCotations.size(); i++) {
                        inputWriter.write(baseCotations.get(i).toString() + "\t" + rhos.get(i).toString() + "\t" + gs.get(i).toString());
                        inputWriter.newLine();
                    }
                }
                // Any non-null version type other than EVALUATION runs the professional
                // executable. waitFor blocks until the process exits, and this runs on the event
                // thread, so the dialog does not respond meanwhile.
                ProcessBuilder processBuilder = new ProcessBuilder(Launcher.getLastGoodVersionType() == VersionType.EVALUATION ? EVALUATION_KERNEL_NAME : PROFESSIONAL_KERNEL_NAME);
                Process process = processBuilder.start();
                process.waitFor();
                // If the process left no output file, opening it throws an IOException. The error
                // message is shown and the previous results, labels and chart stay as they were.
                try (BufferedReader outputReader = new BufferedReader(new FileReader(outputFile))) {
                    cotations.clear();
                    gzs.clear();
                    wResultLabel.setText("-");
                    fResultLabel.setText("- Hz");
                    // The first line holds the natural pulsation and the natural frequency. Every
                    // later line holds one point: a cotation and its Gz value. Reading stops at
                    // end of file, at the first blank line or at the first line that does not match.
                    String line = outputReader.readLine();
                    if ((line != null) && !line.isEmpty()) {
                        // Two whitespace-separated values per line: numbers, infinities, NaN or overflow markers
                        Pattern pattern = Pattern.compile("((?:\\+|-)?(?:\\d+(?:\\.|,)?|\\d*(?:\\.|,)\\d+)(?:(?:E|e)(?:\\+|-)?\\d+)?|(?:\\+|-)?Infinity|NaN|#VALUE!|\\*+)\\s+((?:\\+|-)?(?:\\d+(?:\\.|,)?|\\d*(?:\\.|,)\\d+)(?:(?:E|e)(?:\\+|-)?\\d+)?|(?:\\+|-)?Infinity|NaN|#VALUE!|\\*+)");
                        // Leading and trailing whitespace is removed, so only the gap between the
                        // two values has to match the whitespace part of the pattern.
                        Matcher matcher = pattern.matcher(line.trim());
                        if (matcher.matches()) {
                            double w = Decoder.smartParseDouble(matcher.group(1));
                            wResultLabel.setText(GUIFactory.DECIMAL_FORMATTER_0000.format(w));
                            double f = Decoder.smartParseDouble(matcher.group(2));
                            fResultLabel.setText(GUIFactory.DECIMAL_FORMATTER_0000.format(f) + " Hz");
                            // Each matching line adds a cotation and a gz value together, which
                            // keeps the two result lists the same length for getGzValues and the
                            // output table.
                            while (((line = outputReader.readLine()) != null) && !line.isEmpty()) {
                                matcher = pattern.matcher(line.trim());
                                if (!matcher.matches()) {
                                    break;
                                }
                                double cotation = Decoder.smartParseDouble(matcher.group(1));
                                cotations.add(cotation);
                                double gz = Decoder.smartParseDouble(matcher.group(2));
                                gzs.add(gz);
                            }
                        }
                    }
                }
                // Runs even when the first line did not match. The tables and chart then show an
                // empty result and the labels keep their dashes.
                updateOutputTable();
                resultCanvas.setResults(new GzCalculationEC8Results(this));
                chartPanel.repaint();
                // Sending is only allowed when at least one result point was read.
                sendButton.setEnabled(!cotations.isEmpty());
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this, Resource.getLabel("impossible_calculer_deformee"));
            } catch (InterruptedException ignore) { }
        });
        // Saves the inputs before disposing, so reopening the wizard with the same data bank
        // restores them.
        sendButton.addActionListener((var e) -> {
            validated = true;
            saveToDataBank.run();
            dispose();
        });
        // Saves the inputs like send, but leaves validated false.
        closeButton.addActionListener((var e) -> {
            validated = false;
            saveToDataBank.run();
            dispose();
        });
        
        contentPane.add(createCenterRowPanel(calculateButton, sendButton, closeButton), BorderLayout.SOUTH);
        
        // Closing through the window frame disposes directly, without running saveToDataBank, and
        // leaves validated as it was.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        
        // setSelected on the checkbox does not fire its action listener, so the gmax spinner state
        // and the wizard panel visibility are synced explicitly afterwards.
        restoreFromDataBank.run();
        gmaxSpinner.setEnabled(!useGmaxWizard.isSelected());
        gmaxPanel.setVisible(useGmaxWizard.isSelected());

        setSize(1400, 900);
        setResizable(true);
        setLocationRelativeTo(MainFrame.getMainFrame());
        setVisible(true);
        
    }
    
    /**
     * True only when the dialog was left through the send button.
     */
    public boolean isValidated() {
        return validated;
    }
    
    /**
     * Refreshes the table after the lists changed underneath it and keeps the selection where it
     * can. For example, with 5 rows and row 4 selected, a delete leaves 4 rows, so 4 is at or past
     * the count and row 3 becomes selected.
     */
    private void updateInputTable() {
        int selectedRow = inputTable.getSelectedRow();
        inputTable.revalidate();
        inputTableScrollPane.revalidate();
        inputTableScrollPane.repaint();
        inputTable.clearSelection();
        if ((selectedRow > -1) && (selectedRow < inputTable.getModel().getRowCount())) {
            inputTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
        } else if ((selectedRow > -1) && (selectedRow >= inputTable.getModel().getRowCount())) {
            inputTable.getSelectionModel().setSelectionInterval(inputTable.getModel().getRowCount() - 1, inputTable.getModel().getRowCount() - 1);
        }
    }    
    
    /**
     * Same selection handling as updateInputTable, applied to the result table after a new
     * calculation.
     */
    private void updateOutputTable() {
        int selectedRow = outputTable.getSelectedRow();
        outputTable.revalidate();
        outputTableScrollPane.revalidate();
        outputTableScrollPane.repaint();
        outputTable.clearSelection();
        if ((selectedRow > -1) && (selectedRow < outputTable.getModel().getRowCount())) {
            outputTable.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
        } else if ((selectedRow > -1) && (selectedRow >= outputTable.getModel().getRowCount())) {
            outputTable.getSelectionModel().setSelectionInterval(outputTable.getModel().getRowCount() - 1, outputTable.getModel().getRowCount() - 1);
        }
    }
    
    /**
     * Returns one two-element array per result point, holding the cotation and then the gz value.
     * An empty array is returned before any successful calculation.
     */
    public double[][] getGzValues() {
        double[][] results = new double[cotations.size()][];
        for (int i = 0; i < cotations.size(); i++) {
            results[i] = new double[] { cotations.get(i), gzs.get(i)};
        }
        return results;
    }
    
    /**
     * Row count seen by the input table model. It equals the size of each of the three layer
     * lists.
     */
    public int getInputTableSize() {
        return baseCotations.size();
    }

    public double getBaseCotation(int index) {
        return baseCotations.get(index);
    }

    /**
     * Replaces a value in place. The index must already exist in the list.
     */
    public void setBaseCotation(int index, double baseCotation) {
        this.baseCotations.set(index, baseCotation);
    }

    public double getRho(int index) {
        return rhos.get(index);
    }

    public void setRho(int index, double rho) {
        this.rhos.set(index, rho);
    }

    public double getG(int index) {
        return gs.get(index);
    }

    public void setG(int index, double g) {
        this.gs.set(index, g);
    }

    /**
     * Appends a zero row to all three lists, like the ADD_ROW button, but without refreshing the
     * table.
     */
    public void addInputTableRow() {
        this.baseCotations.add(0.0);
        this.rhos.add(0.0);
        this.gs.add(0.0);
    }
    
    /**
     * Removes the index from all three lists together, without refreshing the table.
     */
    public void removeInputTableRow(int index) {
        this.baseCotations.remove(index);
        this.rhos.remove(index);
        this.gs.remove(index);
    }
    
    /**
     * Row count seen by the output table model, equal to the number of parsed result lines.
     */
    public int getOutputTableSize() {
        return cotations.size();
    }

    public double getCotation(int index) {
        return cotations.get(index);
    }

    public double getGz(int index) {
        return gzs.get(index);
    }

    /**
     * Lays the given components out left-aligned in one flow row. Callers cap the height with
     * setMaximumSize so that BoxLayout columns do not stretch the row.
     */
    private JPanel createLeftRowPanel(Component ... comp) {
        JPanel rowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (Component component : comp) {
            rowPanel.add(component);
        }
        return rowPanel;
    }
    
    /**
     * Uses a JPanel's default flow layout, which centers its components, for buttons, tables and
     * the chart.
     */
    private JPanel createCenterRowPanel(Component ... comp) {
        JPanel rowPanel = new JPanel();
        for (Component component : comp) {
            rowPanel.add(component);
        }
        return rowPanel;
    }
        
}
