/*
 * Tests the soil panel's layer table and its buttons against the Terrain. Setup selects the soil
 * tab, turns database synchronisation off, sets the reference cotation to 5 and deletes every
 * layer, so each test starts from an empty terrain. Layers are then added, selected, deleted or
 * sorted through the buttons and the advanced editor. The terrain's cotations, names and per-layer
 * properties are checked afterwards.
 */
package evrilio.foxta.gui;

import static evrilio.common.Resource.getLabel;
import static evrilio.foxta.business.module.tasseldo.BehaviorLawType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import evrilio.foxta.business.Terrain;
import evrilio.foxta.business.module.tasseldo.TasseldoVariant;
import evrilio.foxta.gui.datapanel.AdvancedTableEditor;
import evrilio.foxta.gui.datapanel.TasseldoSoilDataPanel;
import evrilio.foxta.gui.datapanel.XTable;

class SoilLayerTest {

    private TasseldoVariant variant;
    private Terrain terrain;
    private XTable layers;
    private ARMIEButtonsPanel buttons;

    @BeforeEach
    void clearLayers() throws Exception {
        MainFrame frame = Gui.start();
        variant = frame.tasseldoVariant;
        terrain = variant.getTerrain();
        Gui.run(() -> {
            frame.inputPanel.setSelectedIndex(1);
            TasseldoSoilDataPanel panel = (TasseldoSoilDataPanel) frame.inputPanel.getComponentAt(1);
            layers = Gui.findAll(panel, XTable.class).get(0);
            buttons = Gui.findAll(panel, ARMIEButtonsPanel.class).get(0);
            variant.setDatabaseSynchronized(false);
            // With reference 5, the first added layer gets base 4.0 and the next one 3.0, as the
            // first test asserts.
            terrain.setReferenceCotation(5);
        });
        click("supprimer_tout");
        assertEquals(0, terrain.getSoilLayerCount());
    }

    private void click(String key) throws Exception {
        // Finds the button by its localized label in the layer table's button bar and clicks it
        // inside Gui.run.
        Gui.run(() -> Gui.button(buttons, getLabel(key)).doClick());
    }

    @Test
    void addedLayersStepDownFromReferenceAndDeleteRemovesSelected() throws Exception {
        click("ajouter");
        click("ajouter");
        assertEquals(4.0, terrain.getCotationAt(0));
        assertEquals(3.0, terrain.getCotationAt(1));
        assertEquals(getLabel("couche") + " 1", layers.getValueAt(0, 1));
        assertEquals(getLabel("couche") + " 2", terrain.getSoilLayerAt(1).getName());
        // Row 0 ("couche 1") is deleted. The remaining layer keeps the name "couche 2" and the
        // base 3.0, so deletion neither renames nor re-levels the other layers.
        Gui.run(() -> layers.setRowSelectionInterval(0, 0));
        click("supprimer");
        assertEquals(1, layers.getRowCount());
        assertEquals(getLabel("couche") + " 2", layers.getValueAt(0, 1));
        assertEquals(3.0, terrain.getCotationAt(0));
    }

    @Test
    void databaseSynchronizedLayersOpenOnlyBaseAndSubdivisions() throws Exception {
        click("ajouter");
        // Editability is read straight after toggling the flag. With the flag on, only columns 3
        // and 6 open; with it off, every column except 0 opens.
        variant.setDatabaseSynchronized(true);
        for (int c = 0; c < layers.getColumnCount(); c++) {
            assertEquals(c == 3 || c == 6, layers.isCellEditable(0, c), "column " + c);
        }
        variant.setDatabaseSynchronized(false);
        for (int c = 0; c < layers.getColumnCount(); c++) {
            assertEquals(c > 0, layers.isCellEditable(0, c), "column " + c);
        }
    }

    /**
     * Bases start at 4, 3 and 2. Rows 0 and 2 are set to 1 and 6, giving 1, 3 and 6. Sorting
     * highest first therefore reverses the order to 6, 3, 1, and every per-layer property must
     * move with its layer.
     */
    @Test
    void sortByLevelInAdvancedEditorPutsHighestBaseFirst() throws Exception {
        click("ajouter");
        click("ajouter");
        click("ajouter");
        Color[] colors = new Color[3];
        Gui.run(() -> {
            // Column 3 holds the cotation that getCotationAt reads back after the sort.
            layers.getModel().setValueAt(1.0, 0, 3);
            layers.getModel().setValueAt(6.0, 2, 3);
            for (int i = 0; i < 3; i++) {
                colors[i] = terrain.getSoilLayerAt(i).getColor();
                // Cv i + 0.5 tags each layer, so after the reversal index i must hold 2 - i + 0.5.
                terrain.getSoilLayerAt(i).setCv(i + 0.5);
            }
            terrain.getSoilLayerAt(0).setBehaviorLawType(OEDOMETRICAL);
            terrain.getSoilLayerAt(0).setVolumicWeight(17.5);
        });
        Gui.click(Gui.button(buttons, getLabel("modifier")));
        AdvancedTableEditor editor = Gui.window(AdvancedTableEditor.class);
        Gui.run(() -> {
            Gui.button(editor, getLabel("trier_par_cote")).doClick();
            Gui.button(editor, getLabel("ok")).doClick();
        });
        // The assertions run only after the editor has closed and one more Gui.run has passed.
        Gui.waitFor(() -> !editor.isShowing());
        Gui.run(() -> { });
        for (int i = 0; i < 3; i++) {
            assertEquals(new double[] {6, 3, 1}[i], terrain.getCotationAt(i));
            assertEquals(getLabel("couche") + " " + (3 - i), terrain.getSoilLayerAt(i).getName());
            assertEquals(colors[2 - i], terrain.getSoilLayerAt(i).getColor());
            assertEquals(2 - i + 0.5, terrain.getSoilLayerAt(i).getCv());
            assertEquals(i == 2 ? OEDOMETRICAL : LINEAR_ELASTICAL, terrain.getSoilLayerAt(i).getBehaviorLawType());
        }
        // The volumic weight set on the first layer ends up at index 2 together with that layer.
        assertEquals(17.5, terrain.getSoilLayerAt(2).getVolumicWeight());
    }
}
