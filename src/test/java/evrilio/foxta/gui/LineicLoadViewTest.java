/*
 * Checks what the lineic load panel hands the graphics view for each plate mode. For every mode it
 * checks the views offered, the default view, the local transform taken from the plate's
 * orientation and position, the coordinate system info, and the ordered list of objects with their
 * visibility flags. A second test checks that the print shot repeats the graphical panel's
 * visibilities. The first test builds its own variant and panel; the second uses those of the main
 * window.
 */
package evrilio.foxta.gui;

import static evrilio.foxta.business.ViewType.*;
import static evrilio.foxta.business.foxtaobject.Plate.PlateMode.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

import evrilio.foxta.business.DefaultPoint3D;
import evrilio.foxta.business.LocalTransformSpecification;
import evrilio.foxta.business.ViewType;
import evrilio.foxta.business.foxtaobject.CoordinateSystem;
import evrilio.foxta.business.foxtaobject.FoxtaObjectVisibility;
import evrilio.foxta.business.foxtaobject.Plate.PlateMode;
import evrilio.foxta.business.module.tasplaq.TasplaqVariant;
import evrilio.foxta.gui.datapanel.TasplaqLineicLoadDataPanel;
import evrilio.foxta.gui.print.printshot.GraphicsPrintShot;

class LineicLoadViewTest {

    private static List<Object> pairs(Iterable<FoxtaObjectVisibility> visibilities) {
        // Flattens the visibilities into alternating object and flag entries, so one assertEquals
        // checks the whole ordered sequence.
        List<Object> list = new ArrayList<>();
        visibilities.forEach(v -> list.addAll(List.of(v.getFoxtaObject(), v.isVisible())));
        return list;
    }

    @Test
    void viewContractFollowsPlateModeAndOptions() throws Exception {
        Gui.start();
        TasplaqVariant v = new TasplaqVariant();
        TasplaqLineicLoadDataPanel panel = Gui.onEdt(() -> new TasplaqLineicLoadDataPanel(v));
        // Orientation 30 and position (4, 7, 2) let each mode's transform show which plate values
        // it takes. WITHOUT_SYMMETRY takes orientation, x and y, TASPLAN takes only x, and none
        // takes z.
        v.getPlate().setOrientation(30);
        v.getPlate().setCoordinates(new DefaultPoint3D(4, 7, 2));
        // mode, view types, default view, transform (orientation, x, y), lineic groups listed
        Object[][] cases = {
            {TASPLAQ_2D, List.of(GLOBAL_TOP_REAL_VIEW), GLOBAL_FRONT_REAL_VIEW, new double[] {0, 0, 0}, false},
            {TASPLAQ_WITHOUT_SYMMETRY, List.of(GLOBAL_TOP_REAL_VIEW), GLOBAL_TOP_REAL_VIEW, new double[] {30, 4, 7}, true},
            {TASDISQ, List.of(GLOBAL_TOP_REAL_VIEW, GLOBAL_FRONT_REAL_VIEW), GLOBAL_TOP_REAL_VIEW, new double[] {0, 0, 0}, false},
            {TASPLAN, List.of(GLOBAL_TOP_REAL_VIEW, LOCAL_TOP_REAL_VIEW, GLOBAL_FRONT_REAL_VIEW), GLOBAL_TOP_REAL_VIEW,
                new double[] {0, 4, 0}, false}};
        // Only TASPLAQ_WITHOUT_SYMMETRY lists the two lineic groups, and TASPLAQ_2D defaults to a
        // front view it does not offer.
        for (Object[] c : cases) {
            v.getPlate().setPlateMode((PlateMode) c[0]);
            List<ViewType> views = new ArrayList<>();
            panel.getViewTypes().forEach(views::add);
            // The mode name is the message, so a failure shows which case broke.
            assertEquals(c[1], views, c[0].toString());
            assertEquals(c[2], panel.getDefaultViewType(), c[0].toString());
            // Transform and coordinate info are checked for every ViewType, not only the views
            // offered, so in each mode they must not change with the view.
            for (ViewType view : ViewType.values()) {
                LocalTransformSpecification t = panel.getLocalTransformSpecification(view);
                assertArrayEquals((double[]) c[3], new double[] {t.getOrientation(), t.getXOffset(), t.getYOffset()}, c[0] + " " + view);
                assertSame(CoordinateSystem.DEFAULT_COORDINATE_SYSTEM_INFO, panel.getCoordinateSystemInfo(view, null));
            }
            for (int flags = 0; flags < 8; flags++) {
                // Three bits give all 8 combinations. Bit 0 enables external loads, bit 1 turns on
                // avances, and bit 2 makes decollement and plastification manual. For example,
                // flags 6 means avances and manual without external loads.
                boolean external = (flags & 1) != 0, avances = (flags & 2) != 0, manual = (flags & 4) != 0;
                v.setExternalLoadsEnabled(external);
                v.setAvancesActive(avances);
                v.getPlate().setDecollementPlastificationManuel(manual);
                // The expected order starts with the plate, distributed and concentrated zones,
                // with the concentrated zone hidden. The lineic groups, node zones, disabling zone
                // and hidden external group follow, and the hidden plate comes last.
                List<Object> expected = new ArrayList<>(List.of(v.getPlateZone(), true, v.getDistributedLoadZone(), true,
                        v.getConcentratedLoadZone(), false));
                if ((Boolean) c[4]) {
                    expected.addAll(List.of(v.getHorizontalLineicLoadsGroup(), true, v.getVerticalLineicLoadsGroup(), true));
                }
                // The plasticized and unstuck node zones appear only when avances and manual mode
                // are both on, and both stay hidden.
                if (avances && manual) {
                    expected.addAll(List.of(v.getPlasticizedNodeZone(), false, v.getUnstuckNodeZone(), false));
                }
                expected.addAll(List.of(v.getDisablingZone(), true));
                if (external) {
                    expected.addAll(List.of(v.getExternalLoadsGroup(), false));
                }
                expected.addAll(List.of(v.getPlate(), false));
                assertEquals(expected, pairs(panel.getFoxtaObjectVisibilities(GLOBAL_TOP_REAL_VIEW)), c[0] + " flags " + flags);
            }
        }
    }

    @Test
    void printShotHoldsTheGraphicalPanelVisibilities() throws Exception {
        MainFrame frame = Gui.start();
        TasplaqVariant v = frame.tasplaqVariant;
        GraphicalPanel graphics = frame.getGraphicalPanel();
        GraphicsPrintShot<?> shot = Gui.onEdt(() -> {
            // This mode with external loads enabled makes both the external group and the lineic
            // groups appear among the visibilities.
            v.getPlate().setPlateMode(TASPLAQ_WITHOUT_SYMMETRY);
            v.setExternalLoadsEnabled(true);
            frame.inputPanel.setSelectedIndex(0);
            graphics.updateAll();
            ((JCheckBox) Gui.button(graphics, v.getPlate().getName())).setSelected(true);
            return ((TasplaqLineicLoadDataPanel) frame.inputPanel.getComponentAt(0)).getGraphicsPrintShot();
        });
        assertSame(v, shot.getVariant());
        assertEquals(graphics.getViewType(), shot.getViewType());
        List<Object> held = pairs(shot.getVisibilities());
        // The print shot must hold the same objects and flags, in the same order, as the graphical
        // panel.
        assertEquals(pairs(graphics.getFoxtaObjectVisibilities()), held);
        assertTrue(held.containsAll(List.of(v.getExternalLoadsGroup(), v.getHorizontalLineicLoadsGroup())));
        // The plate's flag in the shot follows the ticked check box.
        assertEquals(true, held.get(held.indexOf(v.getPlate()) + 1));
    }
}
