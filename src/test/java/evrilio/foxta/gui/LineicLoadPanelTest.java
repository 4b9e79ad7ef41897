/*
 * Tests the lineic load tab of the main window on the shared tasplaq variant. The tab holds two
 * tables, each paired with its own ARMIE buttons panel, whose buttons add and remove loads in the
 * variant. Table selections go to the variant's groups, and the tab's color and tooltip flag rows
 * that have no load yet. Before each test both tables are emptied with delete all, so each test
 * starts with no loads, whatever earlier tests left.
 */
package evrilio.foxta.gui;

import static evrilio.common.Resource.getLabel;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import evrilio.foxta.business.module.tasplaq.TasplaqVariant;
import evrilio.foxta.gui.datapanel.TasplaqLineicLoadDataPanel;
import evrilio.foxta.gui.datapanel.TasseldoSoilDataPanel;
import evrilio.foxta.gui.datapanel.XTable;

class LineicLoadPanelTest {

    private MainFrame frame;
    private TasplaqVariant variant;
    // horizontal, vertical
    private List<XTable> tables;
    private List<ARMIEButtonsPanel> buttons;

    @BeforeEach
    void clearBothTables() throws Exception {
        frame = Gui.start();
        variant = frame.tasplaqVariant;
        Gui.run(() -> {
            frame.inputPanel.setSelectedIndex(0);
            // The cast expects the lineic load panel on the first tab, which is selected just
            // before.
            TasplaqLineicLoadDataPanel panel = (TasplaqLineicLoadDataPanel) frame.inputPanel.getComponentAt(0);
            // Both lists are collected depth first, so each table pairs with the buttons panel at
            // the same index, horizontal first, as noted on the field.
            tables = Gui.findAll(panel, XTable.class);
            buttons = Gui.findAll(panel, ARMIEButtonsPanel.class);
        });
        click(0, "supprimer_tout");
        click(1, "supprimer_tout");
    }

    private void click(int table, String key) throws Exception {
        // Runs synchronously on the event thread, so the variant already holds the change when the
        // next assertion reads it.
        Gui.run(() -> Gui.button(buttons.get(table), getLabel(key)).doClick());
    }

    private void addOneHorizontalTwoVertical() throws Exception {
        click(0, "ajouter");
        click(1, "ajouter");
        click(1, "ajouter");
    }

    @Test
    void launcherOpensWindowWithLineicAndSoilTabs() {
        assertTrue(frame.isShowing());
        // Exactly two tabs: lineic loads first, then soil.
        assertEquals(2, frame.inputPanel.getTabCount());
        assertEquals(getLabel("panel_data_charges_lineiques"), frame.inputPanel.getTitleAt(0));
        assertEquals(getLabel("panel_data_sol"), frame.inputPanel.getTitleAt(1));
        assertInstanceOf(TasseldoSoilDataPanel.class, frame.inputPanel.getComponentAt(1));
        assertEquals(2, tables.size());
    }

    @Test
    void defaultRowsMarkTheTabUntilEachHasALoad() throws Exception {
        addOneHorizontalTwoVertical();
        assertEquals(1, variant.getHorizontalLineicLoadsCount());
        assertEquals(2, variant.getVerticalLineicLoadsCount());
        assertEquals(2, tables.get(1).getRowCount());
        // New rows have no load yet, so the tab is red and carries the tooltip.
        assertEquals(Color.RED, frame.inputPanel.getForegroundAt(0));
        assertEquals(getLabel("tip_tasplaq_onglet_charges_lineiques"), frame.inputPanel.getToolTipTextAt(0));
        Gui.run(() -> {
            tables.get(0).getModel().setValueAt(5.0, 0, 3);
            tables.get(1).getModel().setValueAt(2.0, 0, 3);
        });
        // One vertical row still has no load, so the tab stays red.
        assertEquals(Color.RED, frame.inputPanel.getForegroundAt(0));
        Gui.run(() -> tables.get(1).getModel().setValueAt(3.0, 1, 3));
        // Column 3 holds the load value, as the variant reads back 3.0 for row 1.
        assertEquals(3.0, variant.getVerticalLineicLoad(1).getLineicLoad());
        // Once every row in both tables has a load, the tab loses its red color and its tooltip.
        assertNotEquals(Color.RED, frame.inputPanel.getForegroundAt(0));
        assertNull(frame.inputPanel.getToolTipTextAt(0));
    }

    @Test
    void verticalSelectionGoesToItsGroupAndClearsHorizontalTable() throws Exception {
        addOneHorizontalTwoVertical();
        Gui.run(() -> tables.get(0).setRowSelectionInterval(0, 0));
        assertArrayEquals(new int[] {0}, variant.getHorizontalLineicLoadsGroup().getSelection());
        // Selecting in the vertical table sets the vertical group's selection and clears both the
        // horizontal table's selection and the horizontal group's selection.
        Gui.run(() -> tables.get(1).setRowSelectionInterval(1, 1));
        assertArrayEquals(new int[] {1}, variant.getVerticalLineicLoadsGroup().getSelection());
        assertEquals(0, tables.get(0).getSelectedRowCount());
        assertArrayEquals(new int[0], variant.getHorizontalLineicLoadsGroup().getSelection());
    }

    @Test
    void deleteRemovesSelectedRowAndDeleteAllEmptiesTable() throws Exception {
        addOneHorizontalTwoVertical();
        click(1, "supprimer");
        // This first delete must leave both vertical loads, since the test selects no row before
        // it.
        assertEquals(2, variant.getVerticalLineicLoadsCount());
        Gui.run(() -> {
            // Row 0 is marked with 7.0 before row 1 is selected, so the load left after the delete
            // shows which row went.
            tables.get(1).getModel().setValueAt(7.0, 0, 3);
            tables.get(1).setRowSelectionInterval(1, 1);
        });
        click(1, "supprimer");
        assertEquals(1, variant.getVerticalLineicLoadsCount());
        assertEquals(7.0, variant.getVerticalLineicLoad(0).getLineicLoad());
        assertEquals(1, variant.getHorizontalLineicLoadsCount());
        // Delete all on the horizontal table leaves the vertical loads alone.
        click(0, "supprimer_tout");
        assertEquals(0, variant.getHorizontalLineicLoadsCount());
        assertEquals(1, variant.getVerticalLineicLoadsCount());
        click(1, "supprimer_tout");
        assertEquals(0, tables.get(1).getRowCount());
        // With no rows left, no row lacks a load, so the tooltip is gone.
        assertNull(frame.inputPanel.getToolTipTextAt(0));
    }
}
