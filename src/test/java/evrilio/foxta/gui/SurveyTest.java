/*
 * Tests how the soil panel keeps its four tables in step when surveys and survey levels change.
 * Adding a survey adds a column to the level table, and adding a level row adds a soil layer to
 * the layer and behaviour tables. Reordering surveys or layers in the advanced editor moves their
 * data with them. Setup clears level rows before surveys, leaving only the fixed top row. The last
 * test checks that the interpolation choice drives the isovalue check box in the graphical panel.
 */
package evrilio.foxta.gui;

import static evrilio.common.Resource.getLabel;
import static evrilio.foxta.business.module.tasseldo.BehaviorLawType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import evrilio.foxta.business.Terrain;
import evrilio.foxta.business.module.tasseldo.InterpolationMethod;
import evrilio.foxta.business.module.tasseldo.TasseldoVariant;
import evrilio.foxta.gui.datapanel.AdvancedTableEditor;
import evrilio.foxta.gui.datapanel.TasseldoSoilDataPanel;
import evrilio.foxta.gui.datapanel.XTable;

class SurveyTest {

    private MainFrame frame;
    private TasseldoVariant variant;
    private Terrain terrain;
    private TasseldoSoilDataPanel panel;
    // layers, behaviour, surveys, survey levels
    private List<XTable> tables;
    // layers, surveys, survey levels
    private List<ARMIEButtonsPanel> buttons;

    @BeforeEach
    void clearSurveysAndLayers() throws Exception {
        frame = Gui.start();
        variant = frame.tasseldoVariant;
        terrain = variant.getTerrain();
        Gui.run(() -> {
            frame.inputPanel.setSelectedIndex(1);
            panel = (TasseldoSoilDataPanel) frame.inputPanel.getComponentAt(1);
            tables = Gui.findAll(panel, XTable.class);
            buttons = Gui.findAll(panel, ARMIEButtonsPanel.class);
            variant.setDatabaseSynchronized(false);
            // With reference 0, a first level row gets -1.0 and a second -2.0, the values the
            // tests expect.
            terrain.setReferenceCotation(0);
        });
        // Level rows are cleared through the level table's bar and surveys through the survey
        // table's bar.
        click(2, "supprimer_tout");
        click(1, "supprimer_tout");
        assertEquals(0, variant.getSurveyCount());
    }

    private void click(int table, String key) throws Exception {
        Gui.run(() -> Gui.button(buttons.get(table), getLabel(key)).doClick());
    }

    @Test
    void surveyAddsLevelColumnAndLevelRowAddsLayerEverywhere() throws Exception {
        XTable levels = tables.get(3);
        // Column 0 holds the row labels; each survey adds one column after it, named "sondage"
        // plus its number.
        assertEquals(1, levels.getColumnCount());
        click(1, "ajouter");
        assertEquals(1, variant.getSurveyCount());
        assertEquals(2, levels.getColumnCount());
        assertEquals(getLabel("sondage") + " 1", levels.getColumnName(1));
        // Counts model events on the layer and behaviour tables to prove that the level-row click
        // notifies both.
        int[] events = new int[2];
        Gui.run(() -> {
            tables.get(0).getModel().addTableModelListener(e -> events[0]++);
            tables.get(1).getModel().addTableModelListener(e -> events[1]++);
        });
        click(2, "ajouter");
        assertTrue(events[0] > 0 && events[1] > 0);
        assertEquals(1, terrain.getSoilLayerCount());
        assertEquals(2, levels.getRowCount());
        // Row 0 is the fixed top-of-survey row, so the new layer sits on row 1 with level -1.0
        // below reference 0.
        assertEquals(-1.0, levels.getValueAt(1, 1));
        assertEquals(1, tables.get(0).getRowCount());
        assertEquals(1, tables.get(1).getRowCount());
        // The level table's row label is the layer name shown in column 1 of the layer table.
        assertEquals(levels.getValueAt(1, 0), tables.get(0).getValueAt(0, 1));
        click(2, "supprimer_tout");
        // Clearing leaves the top row in place while both layer tables become empty.
        assertEquals(1, levels.getRowCount());
        assertEquals(getLabel("toit_sondage"), levels.getValueAt(0, 0));
        assertEquals(0, tables.get(0).getRowCount());
        assertEquals(0, tables.get(1).getRowCount());
    }

    /**
     * Two layers at -1 and -2 get different laws and cv values, and the survey top is set to 3.0.
     * In the editor list, index 0 is the top row, so selecting index 2 and moving it up puts the
     * second layer first.
     */
    @Test
    void reorderedLayersCarryBehaviourAndConsolidationAndRowZeroStays() throws Exception {
        click(1, "ajouter");
        click(2, "ajouter");
        click(2, "ajouter");
        Gui.run(() -> {
            tables.get(1).setValueAt(OEDOMETRICAL, 0, 2);
            tables.get(1).setValueAt(NON_LINEAR_ELASTICAL, 1, 2);
            terrain.getSoilLayerAt(0).setCv(1.5);
            terrain.getSoilLayerAt(1).setCv(2.5);
            tables.get(3).setValueAt(3.0, 0, 1);
        });
        Object first = terrain.getSoilLayerAt(0).getName(), second = terrain.getSoilLayerAt(1).getName();
        Gui.click(Gui.button(buttons.get(2), getLabel("modifier")));
        AdvancedTableEditor editor = Gui.window(AdvancedTableEditor.class);
        Gui.run(() -> {
            JList<?> list = Gui.find(editor, JList.class);
            list.setSelectedIndex(2);
            Gui.button(editor, getLabel("monter")).doClick();
            Gui.button(editor, getLabel("ok")).doClick();
        });
        Gui.waitFor(() -> !editor.isShowing());
        Gui.run(() -> { });
        XTable levels = tables.get(3);
        assertEquals(getLabel("toit_sondage"), levels.getValueAt(0, 0));
        // The top row keeps 3.0 and is untouched by the move.
        assertEquals(3.0, levels.getValueAt(0, 1));
        // Names and levels move together: the second layer now sits on row 1 with -2.0.
        assertEquals(List.of(second, -2.0, first, -1.0),
                List.of(levels.getValueAt(1, 0), levels.getValueAt(1, 1), levels.getValueAt(2, 0), levels.getValueAt(2, 1)));
        // The law and cv set on the former first layer are now read from index 1, and those of the
        // second from index 0.
        assertEquals(NON_LINEAR_ELASTICAL, terrain.getSoilLayerAt(0).getBehaviorLawType());
        assertEquals(2.5, terrain.getSoilLayerAt(0).getCv());
        assertEquals(OEDOMETRICAL, terrain.getSoilLayerAt(1).getBehaviorLawType());
        assertEquals(1.5, terrain.getSoilLayerAt(1).getCv());
    }

    /**
     * One level row and two surveys get levels -1.5 and -4.0. Survey 1 is renamed "Nord" in column
     * 1 of the survey table, and the level table's header must follow.
     */
    @Test
    void renamedAndReorderedSurveysKeepTheirLevelsAndHeaders() throws Exception {
        click(2, "ajouter");
        click(1, "ajouter");
        click(1, "ajouter");
        XTable levels = tables.get(3);
        Gui.run(() -> {
            levels.setValueAt(-1.5, 1, 1);
            levels.setValueAt(-4.0, 1, 2);
            tables.get(2).setValueAt("Nord", 0, 1);
        });
        assertEquals("Nord", levels.getColumnModel().getColumn(1).getHeaderValue());
        Gui.click(Gui.button(buttons.get(1), getLabel("modifier")));
        AdvancedTableEditor editor = Gui.window(AdvancedTableEditor.class);
        Gui.run(() -> {
            // Index 1 is the second survey. Moving it up swaps the two survey columns, and each
            // column's header must move with its level.
            Gui.find(editor, JList.class).setSelectedIndex(1);
            Gui.button(editor, getLabel("monter")).doClick();
            Gui.button(editor, getLabel("ok")).doClick();
        });
        Gui.waitFor(() -> !editor.isShowing());
        Gui.run(() -> { });
        assertEquals(List.of(getLabel("sondage") + " 2", -4.0, "Nord", -1.5),
                List.of(levels.getColumnModel().getColumn(1).getHeaderValue(), levels.getValueAt(1, 1),
                        levels.getColumnModel().getColumn(2).getHeaderValue(), levels.getValueAt(1, 2)));
        // Reordering surveys leaves the layer count unchanged.
        assertEquals(1, terrain.getSoilLayerCount());
    }

    @Test
    void linearInterpolationShowsIsovalueCheckBox() throws Exception {
        // The interpolation combo is told apart from the panel's other combos by the type of its
        // first item.
        JComboBox<?> combo = Gui.onEdt(() -> Gui.find(panel, JComboBox.class,
                c -> c.getItemCount() > 0 && c.getItemAt(0) instanceof InterpolationMethod));
        AbstractButton isovalues = Gui.onEdt(() -> Gui.button(frame.getGraphicalPanel(), getLabel("afficher_isovaleurs")));
        // Selecting NEAREST_SURVEY first makes the switch to LINEAR start from a known state.
        Gui.run(() -> combo.setSelectedItem(InterpolationMethod.NEAREST_SURVEY));
        Gui.run(() -> combo.setSelectedItem(InterpolationMethod.LINEAR));
        assertEquals(InterpolationMethod.LINEAR, variant.interpolationMethodProperty().get());
        // Visibility is checked with isShowing after LINEAR and with isVisible after
        // NEAREST_SURVEY.
        assertTrue(isovalues.isShowing());
        Gui.run(() -> combo.setSelectedItem(InterpolationMethod.NEAREST_SURVEY));
        assertEquals(InterpolationMethod.NEAREST_SURVEY, variant.interpolationMethodProperty().get());
        assertFalse(isovalues.isVisible());
    }
}
