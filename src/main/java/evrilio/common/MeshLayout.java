/*
 * Places components on a fixed columns-by-rows grid, each component spanning the cell rectangle
 * recorded for it in the zones map. Size queries derive one uniform cell size from the component
 * that needs the most per cell; layoutContainer divides the container's actual space evenly and
 * rounds each cell edge so neighbouring zones share borders.
 */
package evrilio.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays components out on a grid of equal cells; each component covers the cells of its zone.
 */
public class MeshLayout implements LayoutManager2 {

    private final int columns;
    private final int rows;
    /**
     * Constraints per component; a component with no entry is neither measured nor placed.
     */
    private final Map<Component, MeshZone> zones = new HashMap<>();

    public MeshLayout(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    /**
     * Zone in cells: x and y of the first cell, width and height in cells.
     */
    public static class MeshZone {

        private final int x;
        private final int y;
        private final int width;
        private final int height;

        public MeshZone(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        // Anything other than a MeshZone, null included, falls back to the single top-left cell.
        zones.put(comp, constraints instanceof MeshZone ? (MeshZone) constraints : new MeshZone(0, 0, 1, 1));
    }

    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, null);
    }

    public void removeLayoutComponent(Component comp) {
        zones.remove(comp);
    }

    // The cell size is the largest share of a component's size over the cells of its zone.
    private Dimension size(Container parent, boolean minimum) {
        int cellWidth = 0;
        int cellHeight = 0;
        for (Component component : parent.getComponents()) {
            MeshZone zone = zones.get(component);
            if (zone == null || !component.isVisible()) {
                continue;
            }
            Dimension d = minimum ? component.getMinimumSize() : component.getPreferredSize();
            // Ceiling division: a 101-pixel-wide component in a zone 2 cells wide needs cells of
            // (101 + 1) / 2 = 51 pixels; zone width and height must be at least 1 here.
            cellWidth = Math.max(cellWidth, (d.width + zone.width - 1) / zone.width);
            cellHeight = Math.max(cellHeight, (d.height + zone.height - 1) / zone.height);
        }
        Insets insets = parent.getInsets();
        // Three columns of 51-pixel cells with 5-pixel left and right insets give a width of 51 *
        // 3 + 10 = 163.
        return new Dimension(cellWidth * columns + insets.left + insets.right, cellHeight * rows + insets.top + insets.bottom);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, false);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        // Cell sizes stay fractional so each edge is rounded from its own exact position and
        // rounding errors do not pile up.
        double cellWidth = (parent.getWidth() - insets.left - insets.right) / (double) columns;
        double cellHeight = (parent.getHeight() - insets.top - insets.bottom) / (double) rows;
        for (Component component : parent.getComponents()) {
            MeshZone zone = zones.get(component);
            if (zone != null) {
                int x = insets.left + (int) Math.round(zone.x * cellWidth);
                int y = insets.top + (int) Math.round(zone.y * cellHeight);
                // Width and height are the rounded far edge minus the rounded near edge, so
                // adjacent zones meet without gap or overlap; 100 pixels over 3 columns puts the
                // edges at 0, 33, 67 and 100.
                component.setBounds(x, y,
                        insets.left + (int) Math.round((zone.x + zone.width) * cellWidth) - x,
                        insets.top + (int) Math.round((zone.y + zone.height) * cellHeight) - y);
            }
        }
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * Nothing is cached between calls, so there is nothing to clear.
     */
    public void invalidateLayout(Container target) {
    }
}
