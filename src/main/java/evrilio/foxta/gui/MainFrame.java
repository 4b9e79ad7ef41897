package evrilio.foxta.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

import evrilio.common.Resource;
import evrilio.foxta.business.WizardDataBank;
import evrilio.foxta.business.module.piecoef.PiecoefVariant;
import evrilio.foxta.business.module.tasplaq.TasplaqVariant;
import evrilio.foxta.business.module.tasseldo.TasseldoLoadGroup;
import evrilio.foxta.business.module.tasseldo.TasseldoVariant;
import evrilio.foxta.gui.datapanel.AbstractDataPanel;
import evrilio.foxta.gui.datapanel.TasplaqLineicLoadDataPanel;
import evrilio.foxta.gui.datapanel.TasseldoSoilDataPanel;
import evrilio.foxta.gui.wizard.GzCalculationEC8Wizard;
import evrilio.foxta.gui.wizard.TasseldoLoadWizard;

/**
 * - Main window: the input panel (a tab per data panel) beside the graphical panel.<br>
 * - Fenêtre principale : panneau de saisie (un onglet par panneau) et panneau graphique.
 */
public class MainFrame extends JFrame {

    // Line border of the titled panels.
    // Bordure des panneaux titrés.
    public static final Border STANDARD_LINE_BORDER = BorderFactory.createLineBorder(Color.GRAY);

    private static MainFrame mainFrame;

    final TasplaqVariant tasplaqVariant = new TasplaqVariant();

    final TasseldoVariant tasseldoVariant = new TasseldoVariant();

    // Kept for the window's life, so a reopened Gz wizard restores its data bank.
    final PiecoefVariant piecoefVariant = new PiecoefVariant(tasseldoVariant.getTerrain());

    final JTabbedPane inputPanel = new JTabbedPane();

    private final GraphicalPanel graphicalPanel = new GraphicalPanel();

    final JLabel statusLabel = new JLabel(" ");

    public MainFrame() {
        super(Resource.getLabel("titre_application"));
        mainFrame = this;

        // PANNEAU DE SAISIE
        addDataPanel(new TasplaqLineicLoadDataPanel(tasplaqVariant));
        addDataPanel(new TasseldoSoilDataPanel(tasseldoVariant));
        inputPanel.addChangeListener(e -> graphicalPanel.setDataPanel(getSelectedDataPanel()));
        graphicalPanel.setDataPanel(getSelectedDataPanel());

        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, inputPanel, graphicalPanel), BorderLayout.CENTER);
        getContentPane().add(statusLabel, BorderLayout.SOUTH);

        // MENUS
        JMenu fileMenu = new JMenu(Resource.getLabel("fichier"));
        fileMenu.add(createMenuItem("imprimer", e -> print()));
        fileMenu.add(createMenuItem("quitter", e -> System.exit(0)));

        JMenu toolsMenu = new JMenu(Resource.getLabel("outils"));
        toolsMenu.add(createMenuItem("assistant_gz_ec8", e -> openGzWizard()));
        toolsMenu.add(createMenuItem("nouveau_groupe_charges", e -> openNewLoadGroupWizard()));
        toolsMenu.add(createMenuItem("copie_groupe_charges", e -> {
            int index = askLoadGroupIndex();
            if (index > -1) {
                openCopyLoadGroupWizard(index);
            }
        }));
        toolsMenu.add(createMenuItem("modifier_groupe_charges", e -> {
            int index = askLoadGroupIndex();
            if (index > -1) {
                openModifyLoadGroupWizard(index);
            }
        }));

        JMenuBar menuBar = new JMenuBar();
        menuBar.add(fileMenu);
        menuBar.add(toolsMenu);
        setJMenuBar(menuBar);

        // The JavaFX runtime stays alive (no implicit exit), so closing must end the program.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(1300, 800);
        setLocationRelativeTo(null);
    }

    public static MainFrame getMainFrame() {
        return mainFrame;
    }

    public GraphicalPanel getGraphicalPanel() {
        return graphicalPanel;
    }

    private void addDataPanel(AbstractDataPanel<?> panel) {
        inputPanel.addTab(panel.getTitle(), panel);
        updateInputPanel(panel);
    }

    private static JMenuItem createMenuItem(String key, ActionListener listener) {
        JMenuItem item = new JMenuItem(Resource.getLabel(key));
        item.addActionListener(listener);
        return item;
    }

    AbstractDataPanel<?> getSelectedDataPanel() {
        return (AbstractDataPanel<?>) inputPanel.getSelectedComponent();
    }

    /**
     * Marks the panel's tab in red, with the error tooltip, when the panel is not correctly filled.
     * Reached through AbstractDataPanel.notifyInputPanel().
     */
    public void updateInputPanel(AbstractDataPanel<?> panel) {
        int index = inputPanel.indexOfComponent(panel);
        // -1 while the panel is being built, before its tab exists.
        if (index == -1) {
            return;
        }
        boolean correctlyFilled = panel.isCorrectlyFilled();
        inputPanel.setForegroundAt(index, correctlyFilled ? null : Color.RED);
        inputPanel.setToolTipTextAt(index, correctlyFilled ? null : panel.getErrorTooltip());
    }

    // Shows what printing the selected panel holds.
    void print() {
        JOptionPane.showMessageDialog(this, getSelectedDataPanel().getGraphicsPrintShot().toString(),
                Resource.getLabel("imprimer"), JOptionPane.INFORMATION_MESSAGE);
    }

    // Gz wizard (modal): on Transfer its Gz values go to the Piecoef variant.
    void openGzWizard() {
        GzCalculationEC8Wizard wizard = new GzCalculationEC8Wizard(piecoefVariant.getGzDataBank(), piecoefVariant);
        if (wizard.isValidated()) {
            piecoefVariant.setGzValues(wizard.getGzValues());
            statusLabel.setText(piecoefVariant.getGzValues().length + " " + Resource.getLabel("valeurs_gz_stockees"));
        }
    }

    // Polygon load wizard for a new load group.
    void openNewLoadGroupWizard() {
        importLoadGroup(new TasseldoLoadWizard(), -1);
    }

    // Polygon load wizard starting from a copy of group index (0-based); the result is a new group.
    void openCopyLoadGroupWizard(int index) {
        try {
            importLoadGroup(new TasseldoLoadWizard(tasseldoVariant.getLoadGroupAt(index).getDataBank().copy()), -1);
        } catch (WizardDataBank.InvalidDataBankException e) {
            showDataBankError();
        }
    }

    // Polygon load wizard on group index (0-based); the result replaces it.
    void openModifyLoadGroupWizard(int index) {
        try {
            importLoadGroup(new TasseldoLoadWizard(tasseldoVariant.getLoadGroupAt(index).getDataBank().copy(), index), index);
        } catch (WizardDataBank.InvalidDataBankException e) {
            showDataBankError();
        }
    }

    // Adds the wizard's loads as a new group (index -1) or puts them in place of group index.
    private void importLoadGroup(TasseldoLoadWizard wizard, int index) {
        if (!wizard.isValidated()) {
            return;
        }
        TasseldoLoadGroup group = new TasseldoLoadGroup(wizard.getDataBank(), wizard.getGeneratedLoads(),
                wizard.getGeneratedTriangles());
        if (index == -1) {
            tasseldoVariant.addLoadGroup(group);
        } else {
            tasseldoVariant.setLoadGroupAt(index, group);
        }
        if (group.getTriangles().isEmpty()) {
            statusLabel.setText(group.getLoads().length + " " + Resource.getLabel("charges_importees"));
        } else {
            statusLabel.setText(group.getTriangles().size() + " " + Resource.getLabel("triangles_importes"));
        }
    }

    private void showDataBankError() {
        JOptionPane.showMessageDialog(this, Resource.getLabel("groupe_charges_illisible"), Resource.getLabel("erreur"),
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Asks a load group number (shown 1-based); returns its 0-based index, -1 when cancelled or
     * when there is no group.
     */
    private int askLoadGroupIndex() {
        int count = tasseldoVariant.getLoadGroupCount();
        if (count == 0) {
            statusLabel.setText(Resource.getLabel("aucun_groupe_charges"));
            return -1;
        }
        Integer[] numbers = new Integer[count];
        for (int i = 0; i < count; i++) {
            numbers[i] = i + 1;
        }
        Object number = JOptionPane.showInputDialog(this, Resource.getLabel("numero_groupe_charges"),
                Resource.getLabel("outils"), JOptionPane.QUESTION_MESSAGE, null, numbers, numbers[0]);
        return number == null ? -1 : (Integer) number - 1;
    }
}
