package evrilio.foxta.gui.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

import evrilio.common.Resource;
import evrilio.common.SmartList;
import evrilio.common.xml.ReferenceNotFoundException;
import evrilio.foxta.business.WizardDataBank;
import evrilio.foxta.business.entity.geometry.Triangle;
import evrilio.foxta.business.foxtaobject.SoilDistributedLoad;
import evrilio.foxta.gui.MainFrame;

/**
 * Modal load wizard: one tab per kind of load panel, OK and Cancel at the bottom. OK saves the
 * selected panel into a new data bank and keeps the loads (or triangles) it generates.
 */
public abstract class AbstractLoadWizard extends Wizard {

    protected final JTabbedPane tabbedPane;

    final JButton okButton;

    final JButton cancelButton;

    private boolean validated;

    private WizardDataBank dataBank;

    private SoilDistributedLoad[] generatedLoads = new SoilDistributedLoad[0];

    private List<Triangle> generatedTriangles = new SmartList<>();

    public AbstractLoadWizard(String title) {
        super(title, true);

        JPanel contentPane = new JPanel(new BorderLayout());
        setContentPane(contentPane);

        tabbedPane = new JTabbedPane();
        contentPane.add(tabbedPane, BorderLayout.CENTER);

        okButton = new JButton(Resource.getLabel("ok"));
        okButton.setEnabled(false);
        okButton.addActionListener(e -> {
            LoadPanel panel = (LoadPanel) tabbedPane.getSelectedComponent();
            // The panel's save name marks which panel the bank belongs to
            dataBank = new WizardDataBank();
            dataBank.addValue(panel.getSaveName(), true);
            panel.saveIntoDataBank(dataBank);
            generatedLoads = panel.generateLoads();
            generatedTriangles = panel.isGeneratingTriangles() ? panel.getTriangles() : new SmartList<>();
            validated = true;
            dispose();
        });

        cancelButton = new JButton(Resource.getLabel("annuler"));
        cancelButton.addActionListener(e -> dispose());

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        setSize(1000, 650);
        setLocationRelativeTo(MainFrame.getMainFrame());
    }

    /**
     * Selects the panel whose save name the bank records and restores it.
     */
    protected void restoreFromDataBank(WizardDataBank bank) throws WizardDataBank.InvalidDataBankException {
        // A panel whose key is missing is not the saved one; the last failure becomes the cause
        Exception cause = null;
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            if (tabbedPane.getComponentAt(i) instanceof LoadPanel panel) {
                try {
                    if (bank.getBooleanValue(panel.getSaveName())) {
                        tabbedPane.setSelectedIndex(i);
                        panel.restoreFromDataBank(bank);
                        return;
                    }
                } catch (ReferenceNotFoundException | IllegalStateException e) {
                    cause = e;
                }
            }
        }
        throw new WizardDataBank.InvalidDataBankException(cause);
    }

    public boolean isValidated() {
        return validated;
    }

    public WizardDataBank getDataBank() {
        return dataBank;
    }

    public SoilDistributedLoad[] getGeneratedLoads() {
        return generatedLoads;
    }

    public List<Triangle> getGeneratedTriangles() {
        return generatedTriangles;
    }

    /**
     * One tab of the wizard: a note on top, the geometry on the left with the mesh settings below
     * it, and the preview on the right.
     */
    public abstract class LoadPanel extends JPanel {

        protected final JLabel noteLabel;

        protected final JPanel geometryPanel;

        protected final JPanel meshPanel;

        protected final JComponent previewComponent;

        protected LoadPanel() {
            super(new BorderLayout());

            noteLabel = new JLabel();
            add(noteLabel, BorderLayout.NORTH);

            geometryPanel = new JPanel();
            meshPanel = new JPanel(new GridLayout(0, 2, 5, 5));
            JPanel leftPanel = new JPanel(new BorderLayout());
            leftPanel.add(geometryPanel, BorderLayout.CENTER);
            leftPanel.add(meshPanel, BorderLayout.SOUTH);
            add(leftPanel, BorderLayout.CENTER);

            // White background, then the panel's own drawing
            previewComponent = new JComponent() {

                @Override
                protected void paintComponent(Graphics g) {
                    g.setColor(Color.WHITE);
                    g.fillRect(0, 0, getWidth(), getHeight());
                    Graphics2D g2d = (Graphics2D) g.create();
                    paintPreview(g2d);
                    g2d.dispose();
                }

            };
            previewComponent.setPreferredSize(new Dimension(400, 400));
            add(previewComponent, BorderLayout.EAST);
        }

        /**
         * Sets OK's enabled state from the selected panel (this one before it is added) and
         * returns a listener that does the same on each change.
         */
        protected ChangeListener getOkListener() {
            ChangeListener listener = e -> {
                LoadPanel panel = (tabbedPane.getSelectedComponent() instanceof LoadPanel selected) ? selected : this;
                okButton.setEnabled(panel.isValidForImport());
            };
            listener.stateChanged(null);
            return listener;
        }

        protected abstract String getSaveName();

        protected abstract void saveIntoDataBank(WizardDataBank dataBank);

        protected abstract void restoreFromDataBank(WizardDataBank dataBank) throws ReferenceNotFoundException, IllegalStateException;

        protected abstract SoilDistributedLoad[] generateLoads();

        protected abstract void paintPreview(Graphics2D g2d);

        protected abstract boolean isValidForImport();

        protected abstract boolean isGeneratingTriangles();

        protected abstract List<Triangle> getTriangles();

    }

}
