/*
 * Tests the load wizard that turns a polygon into a load group. Helpers open a new or modify
 * wizard, fill its polygon table and spinners, press OK and wait until the main frame's variant
 * holds the added or replaced group. The tests cover when OK is enabled, how an outline 10 wide
 * cut into strips gives each strip's position, width and load, the triangle fan shape, restoring a
 * group into the wizard, and refusal of an incomplete data bank. The frame starts once per class,
 * and dialogs are closed after each test.
 */
package evrilio.foxta.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import evrilio.common.Resource;
import evrilio.foxta.business.WizardDataBank;
import evrilio.foxta.business.entity.geometry.Triangle;
import evrilio.foxta.business.foxtaobject.SoilDistributedLoad;
import evrilio.foxta.business.module.tasseldo.TasseldoLoadGroup;
import evrilio.foxta.gui.datapanel.XTable;
import evrilio.foxta.gui.tablemodel.PolygonTableModel;
import evrilio.foxta.gui.wizard.TasseldoLoadWizard;

class TasseldoLoadWizardTest {

    /**
     * Four corners spanning x from 0 to 10 and y from 0 to 5.
     */
    static final double[][] RECTANGLE = {{0, 0}, {0, 5}, {10, 5}, {10, 0}};

    static MainFrame frame;

    @BeforeAll
    static void start() throws Exception {
        frame = Gui.start();
    }

    @AfterEach
    void closeDialogs() throws Exception {
        Gui.closeDialogs();
    }

    static TasseldoLoadWizard openNew() throws Exception {
        // The wizard is opened with Gui.later and then looked up with Gui.window.
        Gui.later(frame::openNewLoadGroupWizard);
        return Gui.window(TasseldoLoadWizard.class);
    }

    static XTable table(TasseldoLoadWizard w) {
        // Picks the polygon table among the wizard's XTables by the type of its model.
        return Gui.find(w, XTable.class, t -> t.getModel() instanceof PolygonTableModel);
    }

    /**
     * Each point adds a row with "ajouter" and writes x and y into model columns 0 and 1 of the
     * last row, so a second call appends to the rows already there. Then n sets the strip count
     * and q the load.
     */
    static void fill(TasseldoLoadWizard w, double[][] points, int n, double q) throws Exception {
        Gui.run(() -> {
            for (double[] p : points) {
                Gui.button(w, Resource.getLabel("ajouter")).doClick();
                int row = table(w).getRowCount() - 1;
                table(w).getModel().setValueAt(p[0], row, 0);
                table(w).getModel().setValueAt(p[1], row, 1);
            }
            ((JSpinner) Gui.after(w, "n_circular")).setValue(n);
            ((JSpinner) Gui.after(w, "charge_q")).setValue(q);
        });
    }

    static boolean okEnabled(TasseldoLoadWizard w) throws Exception {
        return Gui.onEdt(() -> Gui.button(w, Resource.getLabel("ok")).isEnabled());
    }

    /** Clicks OK and returns the group the main window stored at index (-1: a new group). */
    static TasseldoLoadGroup ok(TasseldoLoadWizard w, int index) throws Exception {
        // The count and the old group are read before the click, so the wait can detect a new
        // group (the count grows) or a replaced one (a different object at the index).
        int count = Gui.onEdt(frame.tasseldoVariant::getLoadGroupCount);
        TasseldoLoadGroup old = index == -1 ? null : Gui.onEdt(() -> frame.tasseldoVariant.getLoadGroupAt(index));
        Gui.run(Gui.button(w, Resource.getLabel("ok"))::doClick);
        Gui.waitFor(() -> Gui.onEdt(() -> index == -1 ? frame.tasseldoVariant.getLoadGroupCount() > count
                : frame.tasseldoVariant.getLoadGroupAt(index) != old));
        // A new group must add exactly one entry, and a modification must add none.
        assertEquals(index == -1 ? count + 1 : count, (int) Gui.onEdt(frame.tasseldoVariant::getLoadGroupCount));
        return Gui.onEdt(() -> frame.tasseldoVariant.getLoadGroupAt(index == -1 ? count : index));
    }

    /**
     * The x length is always expected to be 2.0, which holds for an outline 10 wide cut into 5
     * strips; strips sit at y 0.
     */
    static void assertStrip(SoilDistributedLoad load, double x, double width, double q) {
        assertEquals(x, load.getCoordinates().getX(), 1e-9);
        assertEquals(0.0, load.getCoordinates().getY(), 1e-9);
        assertEquals(2.0, load.getXLength(), 1e-9);
        assertEquals(width, load.getYWidth(), 1e-9);
        assertEquals(q, load.getQ(), 1e-9);
    }

    /**
     * With the rectangle and n 5, the strips start at x 0, 2, 4, 6 and 8. Each is 5 wide, the
     * rectangle's height, and carries load 10; no triangles are made.
     */
    @Test
    void rectangleStripsAreImportedAsNewGroup() throws Exception {
        TasseldoLoadWizard w = openNew();
        assertEquals(0, (int) Gui.onEdt(() -> table(w).getRowCount()));
        fill(w, RECTANGLE, 5, 10.0);
        assertTrue(okEnabled(w));
        TasseldoLoadGroup group = ok(w, -1);
        assertEquals(5, group.getLoads().length);
        for (int i = 0; i < 5; i++) {
            assertStrip(group.getLoads()[i], 2.0 * i, 5.0, 10.0);
        }
        assertTrue(group.getTriangles().isEmpty());
        assertEquals("5 " + Resource.getLabel("charges_importees"), Gui.onEdt(frame.statusLabel::getText));
    }

    /**
     * Two points keep OK disabled. The second fill appends two more, giving four points but load
     * 0, so OK stays disabled. Load 10 enables it, and deleting row 0 twice drops back to two
     * points.
     */
    @Test
    void okStaysDisabledWithTwoPointsOrZeroLoad() throws Exception {
        TasseldoLoadWizard w = openNew();
        fill(w, new double[][] {{0, 0}, {0, 5}}, 5, 10.0);
        assertFalse(okEnabled(w));
        fill(w, new double[][] {{10, 5}, {10, 0}}, 5, 0.0);
        assertFalse(okEnabled(w));
        Gui.run(() -> ((JSpinner) Gui.after(w, "charge_q")).setValue(10.0));
        assertTrue(okEnabled(w));
        Gui.run(() -> {
            for (int i = 0; i < 2; i++) {
                table(w).setRowSelectionInterval(0, 0);
                Gui.button(w, Resource.getLabel("supprimer")).doClick();
            }
        });
        assertFalse(okEnabled(w));
    }

    /**
     * Combo index 1 picks the triangle shape. The fan starts from (0,0), the vertex with the least
     * x, and joins it to each next pair of vertices: (0,5)-(10,5), then (10,5)-(10,0).
     */
    @Test
    void triangleShapeGivesFanFromXMinVertex() throws Exception {
        TasseldoLoadWizard w = openNew();
        fill(w, RECTANGLE, 5, 10.0);
        Gui.run(() -> Gui.find(w, JComboBox.class).setSelectedIndex(1));
        assertTrue(okEnabled(w));
        List<Triangle> triangles = ok(w, -1).getTriangles();
        assertEquals(2, triangles.size());
        double[][] expected = {{0, 0, 0, 5, 10, 5}, {0, 0, 10, 5, 10, 0}};
        for (int i = 0; i < 2; i++) {
            Triangle t = triangles.get(i);
            double[] actual = {t.x1Property().get(), t.y1Property().get(), t.x2Property().get(),
                t.y2Property().get(), t.x3Property().get(), t.y3Property().get()};
            // Comparing the text of both arrays compares their contents; assertEquals on the
            // arrays themselves would compare references.
            assertEquals(java.util.Arrays.toString(expected[i]), java.util.Arrays.toString(actual));
        }
        assertEquals("2 " + Resource.getLabel("triangles_importes"), Gui.onEdt(frame.statusLabel::getText));
    }

    /**
     * Tent with base 0 to 10, apex (5,5) and n 5: strip 0 spans x 0 to 2, and its width 1.0 is the
     * tent height at x 1. Strip 1 starts at x 2 and gets 3.0, the height at x 3.
     */
    @Test
    void tentOutlineGivesStripsFollowingTheTent() throws Exception {
        // Clockwise, then counter-clockwise: the strips stand on the base either way
        for (double[][] tent : new double[][][] {{{0, 0}, {5, 5}, {10, 0}}, {{0, 0}, {10, 0}, {5, 5}}}) {
            TasseldoLoadWizard w = openNew();
            fill(w, tent, 5, 10.0);
            SoilDistributedLoad[] loads = ok(w, -1).getLoads();
            assertEquals(5, loads.length);
            assertStrip(loads[0], 0.0, 1.0, 10.0);
            assertStrip(loads[1], 2.0, 3.0, 10.0);
        }
    }

    /**
     * Modify reopens the stored group, with its rectangle, n 5 and q 10 restored in the table and
     * spinners. With n 2 and q 20, OK replaces the group at the same index. This gives two strips,
     * the second at x 5.0 (10 / 2), and the bank's "nSpinner" becomes 2.
     */
    @Test
    void modifyGroupRestoresItAndReplacesIt() throws Exception {
        TasseldoLoadWizard w = openNew();
        fill(w, RECTANGLE, 5, 10.0);
        ok(w, -1);
        int index = Gui.onEdt(frame.tasseldoVariant::getLoadGroupCount) - 1;
        Gui.later(() -> frame.openModifyLoadGroupWizard(index));
        TasseldoLoadWizard modify = Gui.window(TasseldoLoadWizard.class);
        Gui.run(() -> {
            XTable table = table(modify);
            assertEquals(4, table.getRowCount());
            for (int i = 0; i < 4; i++) {
                assertEquals(RECTANGLE[i][0], (Double) table.getValueAt(i, 0));
                assertEquals(RECTANGLE[i][1], (Double) table.getValueAt(i, 1));
            }
            assertEquals(5, ((JSpinner) Gui.after(modify, "n_circular")).getValue());
            assertEquals(10.0, ((JSpinner) Gui.after(modify, "charge_q")).getValue());
            ((JSpinner) Gui.after(modify, "n_circular")).setValue(2);
            ((JSpinner) Gui.after(modify, "charge_q")).setValue(20.0);
        });
        assertTrue(okEnabled(modify));
        TasseldoLoadGroup group = ok(modify, index);
        assertEquals(2, group.getLoads().length);
        assertEquals(20.0, group.getLoads()[0].getQ());
        assertEquals(5.0, group.getLoads()[1].getCoordinates().getX(), 1e-9);
        assertEquals(2, group.getDataBank().getIntegerValue("nSpinner"));
    }

    /**
     * A bank holding only "polygone" must make the constructor, run on the EDT through Gui.onEdt,
     * throw InvalidDataBankException to the test.
     */
    @Test
    @Timeout(30)
    void bankLackingAKeyIsRefused() {
        WizardDataBank bank = new WizardDataBank();
        bank.addValue("polygone", true);
        assertThrows(WizardDataBank.InvalidDataBankException.class, () -> Gui.onEdt(() -> new TasseldoLoadWizard(bank)));
    }
}
