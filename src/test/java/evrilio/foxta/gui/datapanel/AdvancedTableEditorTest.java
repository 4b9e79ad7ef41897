/*
 * Checks the advanced editor's reordering on a survey-mode soil table built directly from a fresh
 * variant. The variant has one survey and layers L1 to L3 at -1, -2 and -3, and a worker logs
 * every getRow and setRow call. The top row stays fixed, and moves reorder the layers and their
 * survey levels. On OK the worker reads rows 1 to 3 and writes back each row's moved data.
 */
package evrilio.foxta.gui.datapanel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

import org.junit.jupiter.api.Test;

import evrilio.common.Resource;
import evrilio.foxta.business.module.tasseldo.TasseldoVariant;
import evrilio.foxta.gui.Gui;
import evrilio.foxta.gui.tablemodel.TasseldoSurveyModeSoilTableModel;

class AdvancedTableEditorTest {

    @Test
    void blockedFirstLineStaysAndWorkersFollowTheirRows() throws Exception {
        Gui.start();
        TasseldoVariant variant = new TasseldoVariant();
        variant.addSurvey("S1", 0, 0);
        for (int i = 1; i <= 3; i++) {
            variant.addSoilAt(-i);
            variant.getTerrain().getSoilLayerAt(i - 1).setName("L" + i);
        }
        List<String> calls = new ArrayList<>();
        // The worker records its calls in order and tags each row's data with its row index.
        AdvancedTableEditor.SynchronizedTableModelWorker<String> worker = new AdvancedTableEditor.SynchronizedTableModelWorker<>() {
            public String getRow(int rowIndex) {
                calls.add("get" + rowIndex);
                return "data" + rowIndex;
            }

            public void setRow(int rowIndex, String data) {
                calls.add("set" + rowIndex + "=" + data);
            }

            public String getDescription() {
                return "worker";
            }
        };
        DynamicXTable table = Gui.onEdt(() -> new DynamicXTable(new TasseldoSurveyModeSoilTableModel(variant)));
        Gui.later(() -> new AdvancedTableEditor(null, table, null, true, worker));
        AdvancedTableEditor editor = Gui.window(AdvancedTableEditor.class);
        Gui.run(() -> {
            JList<?> list = Gui.find(editor, JList.class);
            // Index 1 is L1, just below the fixed top row, so "monter" leaves it in place.
            list.setSelectedIndex(1);
            Gui.button(editor, Resource.getLabel("monter")).doClick();
            // L3 at index 3 moves up to 2, then to 1. The third press stops at the top row, giving
            // L3, L1, L2.
            list.setSelectedIndex(3);
            Gui.button(editor, Resource.getLabel("monter")).doClick();
            Gui.button(editor, Resource.getLabel("monter")).doClick();
            Gui.button(editor, Resource.getLabel("monter")).doClick();
            editor.okButton.doClick();
        });
        assertEquals(List.of("L3", "L1", "L2"), List.of(variant.getTerrain().getSoilLayerAt(0).getName(),
                variant.getTerrain().getSoilLayerAt(1).getName(), variant.getTerrain().getSoilLayerAt(2).getName()));
        // Levels follow their layers: -3.0 now sits on level 1.
        assertEquals(List.of(-3.0, -1.0, -2.0), List.of(variant.getSurveyAt(0).getLevel(1), variant.getSurveyAt(0).getLevel(2),
                variant.getSurveyAt(0).getLevel(3)));
        // Row 0 is never read or written, and every get comes before any set. Row 1 receives
        // data3, the data read from L3's old row.
        assertEquals(List.of("get1", "get2", "get3", "set1=data3", "set2=data1", "set3=data2"), calls);
    }
}
