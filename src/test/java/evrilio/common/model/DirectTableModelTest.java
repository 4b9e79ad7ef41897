/*
 * Checks that the soil table models tell their listeners about each insert, update and delete with
 * the matching event type and row range, and that clearing the survey-mode soil table leaves one
 * row shown while the variant's terrain keeps no soil layer.
 */
package evrilio.common.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;

import evrilio.foxta.business.module.tasseldo.TasseldoVariant;
import evrilio.foxta.gui.tablemodel.TasseldoSoilTableModel;
import evrilio.foxta.gui.tablemodel.TasseldoSurveyModeSoilTableModel;

class DirectTableModelTest {

    @Test
    void firedEventsCarryTheirType() {
        TasseldoVariant variant = new TasseldoVariant();
        TasseldoSoilTableModel model = new TasseldoSoilTableModel(variant);
        List<int[]> events = new ArrayList<>();
        // Each event is stored as {type, first row, last row, column}, so one array assertion
        // checks a whole event; only the latest event is checked after each change.
        model.addTableModelListener(e -> events.add(new int[] {e.getType(), e.getFirstRow(), e.getLastRow(), e.getColumn()}));
        model.addDefaultRow();
        assertArrayEquals(new int[] {TableModelEvent.INSERT, 0, 0, TableModelEvent.ALL_COLUMNS}, events.get(events.size() - 1));
        model.setValueAt(2.5, 0, 4);
        assertArrayEquals(new int[] {TableModelEvent.UPDATE, 0, 0, 4}, events.get(events.size() - 1));
        model.removeRow(0);
        assertArrayEquals(new int[] {TableModelEvent.DELETE, 0, 0, TableModelEvent.ALL_COLUMNS}, events.get(events.size() - 1));
    }

    @Test
    void removeAllRowsLeavesABlockedFirstRow() {
        TasseldoVariant variant = new TasseldoVariant();
        TasseldoSurveyModeSoilTableModel model = new TasseldoSurveyModeSoilTableModel(variant);
        model.addDefaultRow();
        model.addDefaultRow();
        // Two additions give three rows, so this model shows one row beyond those added, and that
        // row is the one still present after removeAllRows.
        assertEquals(3, model.getRowCount());
        model.removeAllRows();
        assertEquals(1, model.getRowCount());
        assertEquals(0, variant.getTerrain().getSoilLayerCount());
    }
}
