/*
 * Drives the EC8 Gz wizard inside the running main window. It checks the Gmax assistant's derived
 * values, the help dialog, the refusal to calculate in the tested state, editing soil rows against
 * the terrain, and inputs surviving a close and reopen. Widgets are found through the label beside
 * them or their button text, both taken from Resource. Reads and changes run on the event thread
 * through Gui, and actions that open a modal window are posted with Gui.later so the test thread
 * can wait for that window. All tests share one main window and its variants, so values saved on
 * close carry over from one test to the next.
 */
package evrilio.foxta.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import java.awt.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import evrilio.common.Resource;
import evrilio.foxta.business.Terrain;
import evrilio.foxta.business.WizardDataBank;
import evrilio.foxta.business.module.piecoef.SeismicZone;
import evrilio.foxta.business.module.piecoef.SoilClass;
import evrilio.foxta.business.module.piecoef.WorkCategory;
import evrilio.foxta.gui.datapanel.XTable;
import evrilio.foxta.gui.tablemodel.GzCalculationEC8InputTableModel;
import evrilio.foxta.gui.wizard.GzCalculationEC8Wizard;

class GzCalculationEC8WizardTest {

    static MainFrame frame;

    @BeforeAll
    static void start() throws Exception {
        frame = Gui.start();
        Gui.run(() -> {
            // The row tests select row 1 and compare the first and last terrain rows, so at least
            // two layers are needed. From an empty terrain the layers go in at -2.0*0-2.0 = -2.0
            // and then -2.0*1-2.0 = -4.0, each new layer 2 below the last.
            while (frame.tasseldoVariant.getTerrain().getSoilLayerCount() < 2) {
                frame.tasseldoVariant.addSoilAt(-2.0 * frame.tasseldoVariant.getTerrain().getSoilLayerCount() - 2.0);
            }
        });
    }

    @AfterEach
    void closeDialogs() throws Exception {
        // Runs even after a failed test, so a modal dialog left open cannot block the next test.
        Gui.closeDialogs();
    }

    static GzCalculationEC8Wizard open() throws Exception {
        // Posted with later because the wizard may open as a modal window, which would hold an
        // invokeAndWait call until it closed; Gui.window then polls until it shows.
        Gui.later(frame::openGzWizard);
        return Gui.window(GzCalculationEC8Wizard.class);
    }

    static void close(GzCalculationEC8Wizard w) throws Exception {
        // Closing through this button stores the inputs that closeSavesAndReopenRestores expects
        // to get back on the next open.
        Gui.run(Gui.button(w, Resource.getLabel("fermer"))::doClick);
        Gui.waitFor(() -> !w.isShowing());
    }

    static void click(GzCalculationEC8Wizard w, String key) throws Exception {
        // doClick runs synchronously on the event thread, so this helper only suits buttons that
        // open no modal window.
        Gui.run(Gui.button(w, Resource.getLabel(key))::doClick);
    }

    static XTable table(GzCalculationEC8Wizard w) {
        // The input table is picked by its model type rather than by taking the first XTable
        // found.
        return Gui.find(w, XTable.class, t -> t.getModel() instanceof GzCalculationEC8InputTableModel);
    }

    static JSpinner spinner(GzCalculationEC8Wizard w, String key) {
        // The cast holds only while the spinner sits right after its label in the same panel.
        return (JSpinner) Gui.after(w, key);
    }

    static void choose(GzCalculationEC8Wizard w, Object zone, Object soilClass, Object category) throws Exception {
        // Items are given as the enum constants, so each combo box must hold those objects for
        // setSelectedItem to pick them.
        Gui.run(() -> {
            ((JComboBox<?>) Gui.after(w, "zone_sismicite")).setSelectedItem(zone);
            ((JComboBox<?>) Gui.after(w, "classe_sol")).setSelectedItem(soilClass);
            ((JComboBox<?>) Gui.after(w, "categorie_ouvrage")).setSelectedItem(category);
        });
    }

    static void assertAssistant(GzCalculationEC8Wizard w, String an, String tctd, double gmax) throws Exception {
        Gui.run(() -> {
            // an and Tc·Td are compared as label text with two decimals, while Gmax is compared as
            // the spinner's number within 1e-12.
            assertEquals(an, ((JLabel) Gui.after(w, "acceleration_surface_an_ms2")).getText());
            assertEquals(tctd, ((JLabel) Gui.after(w, "produit_spectral_tc_td_s2")).getText());
            assertEquals(gmax, (Double) spinner(w, "deplacement_max_gmax_m").getValue(), 1e-12);
            // While the assistant fills Gmax, the spinner must not accept edits by hand.
            assertFalse(spinner(w, "deplacement_max_gmax_m").isEnabled());
        });
    }

    @Test
    void gmaxAssistantComputesAnTcTdAndGmax() throws Exception {
        GzCalculationEC8Wizard w = open();
        Gui.run(() -> {
            javax.swing.AbstractButton check = Gui.button(w, Resource.getLabel("afficher_assistant_gmax"));
            // The check box is turned off first, so the test sees the spinner editable without the
            // assistant before turning the assistant on.
            if (check.isSelected()) {
                check.doClick();
            }
            assertTrue(spinner(w, "deplacement_max_gmax_m").isEnabled());
            check.doClick();
            assertTrue(check.isSelected());
        });
        choose(w, SeismicZone.ZONE_4, SoilClass.C, WorkCategory.II);
        // Each expected Gmax equals 0.025 times an × TcTd: 2.40 × 0.80 × 0.025 = 0.048, and 4.32 ×
        // 1.00 × 0.025 = 0.108.
        assertAssistant(w, "2.40", "0.80", 0.048);
        choose(w, SeismicZone.ZONE_5, SoilClass.B, WorkCategory.III);
        assertAssistant(w, "4.32", "1.00", 0.108);
        close(w);
    }

    @Test
    void helpButtonShowsTheHelpImage() throws Exception {
        GzCalculationEC8Wizard w = open();
        // The help button is the first JButton with an icon, and it is clicked later because the
        // dialog it opens is modal.
        Gui.click(Gui.find(w, JButton.class, b -> b.getIcon() != null));
        Gui.waitFor(() -> Gui.onEdt(() -> {
            for (Window d : Window.getWindows()) {
                if (d instanceof JDialog && d.isShowing() && Resource.getLabel("aide_parametres").equals(((JDialog) d).getTitle())) {
                    assertTrue(((JDialog) d).isModal());
                    assertTrue(Gui.find((JDialog) d, JLabel.class, l -> l.getIcon() != null) != null);
                    // The help dialog is disposed inside the check, so the wizard can then be
                    // closed with its own button.
                    d.dispose();
                    return true;
                }
            }
            return false;
        }));
        close(w);
    }

    @Test
    void calculateInDemoModeRefusesAndWritesNothing() throws Exception {
        File input = new File("Input_gz.txt");
        // The file in the working directory is deleted first, so its absence afterwards shows the
        // refused calculation wrote nothing.
        input.delete();
        // A null last good version type is the state in which the wizard must refuse to calculate.
        assertNull(Launcher.getLastGoodVersionType());
        GzCalculationEC8Wizard w = open();
        Gui.click(Gui.button(w, Resource.getLabel("calculer")));
        AtomicReference<JOptionPane> pane = new AtomicReference<>();
        Gui.waitFor(() -> Gui.onEdt(() -> {
            for (Window d : Window.getWindows()) {
                // The message dialog is any showing JDialog other than the wizard that contains a
                // JOptionPane.
                if (d != w && d instanceof JDialog && d.isShowing() && Gui.find((JDialog) d, JOptionPane.class) != null) {
                    pane.set(Gui.find((JDialog) d, JOptionPane.class));
                }
            }
            return pane.get() != null;
        }));
        assertEquals(Resource.getLabel("impossible_calculer_demo"), pane.get().getMessage());
        Gui.run(Gui.find(pane.get(), JButton.class)::doClick);
        Gui.waitFor(() -> !pane.get().isShowing());
        assertFalse(input.exists());
        // Transfer stays disabled when the calculation was refused.
        assertFalse(Gui.onEdt(() -> Gui.button(w, Resource.getLabel("transferer")).isEnabled()));
        close(w);
    }

    @Test
    void soilRowsAddDeleteDeleteAllAndResetFromTerrain() throws Exception {
        // Built with an empty data bank, the table must start from the terrain: one row per layer,
        // its cotation in column 0 and 0.0 in column 1.
        Gui.later(() -> new GzCalculationEC8Wizard(new WizardDataBank(), frame.piecoefVariant));
        GzCalculationEC8Wizard w = Gui.window(GzCalculationEC8Wizard.class);
        XTable table = table(w);
        Terrain terrain = frame.tasseldoVariant.getTerrain();
        int n = terrain.getSoilLayerCount();
        // Kept as a Runnable so the same check runs at the start and again after the reset.
        Runnable assertTerrainRows = () -> {
            assertEquals(n, table.getRowCount());
            for (int i = 0; i < n; i++) {
                assertEquals(terrain.getCotationAt(i), (Double) table.getValueAt(i, 0));
                assertEquals(0.0, (Double) table.getValueAt(i, 1));
            }
        };
        Gui.run(assertTerrainRows);
        click(w, "ajouter");
        Gui.run(() -> {
            assertEquals(n + 1, table.getRowCount());
            assertEquals(0.0, (Double) table.getValueAt(n, 0));
            // 1.1 marks the first row and 1.8 marks the appended row at index n, so the effect of
            // deleting row 1 can be traced.
            table.getModel().setValueAt(1.1, 0, 1);
            table.getModel().setValueAt(1.8, n, 1);
            table.setRowSelectionInterval(1, 1);
        });
        // Deleting row 1 moves every later row up by one, so the appended row goes from n to n-1
        // while row 0 keeps 1.1.
        click(w, "supprimer");
        Gui.run(() -> {
            assertEquals(n, table.getRowCount());
            assertEquals(terrain.getCotationAt(0), (Double) table.getValueAt(0, 0));
            assertEquals(1.1, (Double) table.getValueAt(0, 1));
            assertEquals(0.0, (Double) table.getValueAt(n - 1, 0));
            assertEquals(1.8, (Double) table.getValueAt(n - 1, 1));
        });
        click(w, "supprimer_tout");
        // Delete all leaves no row at all in this table.
        Gui.run(() -> assertEquals(0, table.getRowCount()));
        // The reset rebuilds the rows from the terrain and sets column 1 back to 0.0.
        click(w, "reinitialiser_sols");
        Gui.run(assertTerrainRows);
        close(w);
    }

    @Test
    void closeSavesAndReopenRestores() throws Exception {
        GzCalculationEC8Wizard w = open();
        XTable table = table(w);
        // All edits run in one event-thread call that returns the values to check after reopening.
        // The top rises by 1.25, and the step rises by 0.15 rounded to thousandths, so a step of
        // 0.5 becomes 0.65.
        double[] set = Gui.onEdt(() -> {
            if (table.getRowCount() == 0) {
                // An empty table gets one row, so row 0 exists to edit.
                Gui.button(w, Resource.getLabel("ajouter")).doClick();
            }
            double top = (Double) spinner(w, "cote_toit_couche_m").getValue() + 1.25;
            double step = Math.round(((Double) spinner(w, "pas_calcul").getValue() + 0.15) * 1000) / 1000.0;
            double rho = (Double) table.getValueAt(0, 1) + 1.5;
            spinner(w, "cote_toit_couche_m").setValue(top);
            spinner(w, "pas_calcul").setValue(step);
            table.getModel().setValueAt(rho, 0, 1);
            // The cotation of row 0 is edited too, to check that a changed cotation also survives.
            table.getModel().setValueAt(-7.25, 0, 0);
            // The row count is carried as a double in the same array and cast back to int when
            // compared.
            return new double[] {top, step, rho, table.getRowCount()};
        });
        // Editing inputs alone does not enable transfer.
        assertFalse(Gui.onEdt(() -> Gui.button(w, Resource.getLabel("transferer")).isEnabled()));
        close(w);
        // Opened again through the main window, so it takes the values stored when the first
        // wizard closed.
        GzCalculationEC8Wizard again = open();
        XTable restored = table(again);
        Gui.run(() -> {
            assertEquals(set[0], (Double) spinner(again, "cote_toit_couche_m").getValue(), 1e-12);
            assertEquals(set[1], (Double) spinner(again, "pas_calcul").getValue(), 1e-12);
            assertEquals((int) set[3], restored.getRowCount());
            assertEquals(set[2], (Double) restored.getValueAt(0, 1), 1e-12);
            assertEquals(-7.25, (Double) restored.getValueAt(0, 0), 1e-12);
            assertFalse(Gui.button(again, Resource.getLabel("transferer")).isEnabled());
        });
        close(again);
    }
}
