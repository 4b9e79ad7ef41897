/*
 * Tests the soil panel's behaviour table on a single layer. Each test clears the layers and adds
 * one through the panel's buttons. It then types or picks values in that row's cells through their
 * real editors. Finally it checks which columns open for editing, which show "-", and what ends up
 * on the SoilLayer. Swing work runs inside Gui.run, and the assertions read the table and the
 * layer afterwards.
 */
package evrilio.foxta.gui;

import static evrilio.common.Resource.getLabel;
import static evrilio.foxta.business.module.tasseldo.BehaviorLawType.*;
import static evrilio.foxta.business.module.tasseldo.TasseldoSoilType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import evrilio.foxta.business.SoilLayer;
import evrilio.foxta.gui.datapanel.TasseldoSoilDataPanel;
import evrilio.foxta.gui.datapanel.XTable;
import evrilio.foxta.gui.tablemodel.StringNumber;

class SoilBehaviorTest {

    private XTable behavior;
    private SoilLayer layer;

    @BeforeEach
    void oneLayer() throws Exception {
        MainFrame frame = Gui.start();
        Gui.run(() -> {
            frame.inputPanel.setSelectedIndex(1);
            TasseldoSoilDataPanel panel = (TasseldoSoilDataPanel) frame.inputPanel.getComponentAt(1);
            // The behaviour table is the second XTable that Gui.findAll returns for the panel, so
            // a change in the panel's component order changes this index.
            behavior = Gui.findAll(panel, XTable.class).get(1);
            ARMIEButtonsPanel buttons = Gui.findAll(panel, ARMIEButtonsPanel.class).get(0);
            Gui.button(buttons, getLabel("supprimer_tout")).doClick();
            Gui.button(buttons, getLabel("ajouter")).doClick();
            // The layer is read after "ajouter", so it is the layer behind row 0, the only row
            // left.
            layer = frame.tasseldoVariant.getTerrain().getSoilLayerAt(0);
        });
        assertEquals(1, behavior.getRowCount());
    }

    /**
     * Edits go through the table's own cell editor and commit path. A combo editor takes the value
     * object itself; any other editor is cast to JTextField, so the value must be a String.
     */
    private void edit(int column, Object value) throws Exception {
        Gui.run(() -> {
            assertTrue(behavior.editCellAt(0, column), "column " + column);
            Component editor = behavior.getEditorComponent();
            if (editor instanceof JComboBox) {
                ((JComboBox<?>) editor).setSelectedItem(value);
            } else {
                ((JTextField) editor).setText((String) value);
            }
            // Commits the edit to the model, but only if editing is still active once the value
            // has been set.
            if (behavior.isEditing()) {
                behavior.getCellEditor().stopCellEditing();
            }
        });
    }

    /**
     * The last two strings list columns as hex digits, so "689abcde" means columns 6, 8, 9 and 10
     * to 14. The cases run one after another on the same row, so each case also checks the switch
     * from the previous law.
     */
    @Test
    void editableAndDashCellsFollowTheLaw() throws Exception {
        // law, soil type, editable columns, "-" columns (columns as hex digits)
        Object[][] cases = {
            {LINEAR_ELASTICAL, null, "2345", "689abcde"},
            {NON_LINEAR_ELASTICAL, PERSONALIZED, "235678a", "49bcde"},
            {NON_LINEAR_ELASTICAL, _3, "23567", "49bcde"},
            {NON_LINEAR_ELASTICAL, _8, "23567", "489abcde"},
            {OEDOMETRICAL, null, "239bcde", "468a"}};
        for (Object[] c : cases) {
            edit(2, c[0]);
            if (c[1] != null) {
                // A soil type is picked only where the case names one; otherwise column 7 must
                // read null.
                edit(7, c[1]);
            }
            assertEquals(c[0], layer.getBehaviorLawType());
            for (int col = 0; col < 15; col++) {
                // toHexString turns 10 to 14 into "a" to "e", which matches the digits in the case
                // strings.
                String hex = Integer.toHexString(col), at = c[0] + " " + c[1] + " column " + col;
                assertEquals(((String) c[2]).contains(hex), behavior.isCellEditable(0, col), at);
                Object value = behavior.getValueAt(0, col);
                if (col == 7) {
                    assertEquals(c[1], value, at);
                } else if (col > 2) {
                    assertEquals(((String) c[3]).contains(hex), "-".equals(value), at);
                    assertTrue(value instanceof StringNumber || "-".equals(value), at);
                }
            }
        }
    }

    /**
     * Picking soil type _3 presets kMax 4.55 and beta 122.7, and switching to PERSONALIZED keeps
     * both. A typed "1,5" in column 8 is parsed with a comma as decimal separator to 1.5. Picking
     * _3 again restores 4.55.
     */
    @Test
    void soilTypePresetsKMaxAndBetaAndTypedValuesAreParsed() throws Exception {
        edit(2, NON_LINEAR_ELASTICAL);
        edit(7, _3);
        assertEquals(4.55, layer.getKMax());
        assertEquals(122.7, layer.getBeta());
        edit(7, PERSONALIZED);
        assertEquals(PERSONALIZED, layer.getTasseldoSoilType());
        assertEquals(4.55, layer.getKMax());
        assertEquals(122.7, layer.getBeta());
        edit(8, "1,5");
        assertEquals(1.5, layer.getKMax());
        edit(7, _3);
        assertEquals(4.55, layer.getKMax());
    }
}
