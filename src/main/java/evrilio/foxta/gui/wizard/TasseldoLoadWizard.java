/*
 * Builds a wizard tab where the user types polygon vertices into a table and sets the mesh values
 * n, q and z, then turns that polygon into soil distributed loads or into triangles, depending on
 * the chosen shape. PolygonPropertyPanel owns the edited polygon and hands out clones through
 * getOutput, which the generators, the preview and the validity check read each time they run. In
 * rectangle mode the polygon is cut into n vertical strips between its smallest and largest x,
 * with one rectangular load per strip. In triangle mode triangles fan out from the leftmost
 * vertex. The preview repaints on every table, shape or spinner change, and the data bank methods
 * round-trip points and spinner values through named keys.
 */
package evrilio.foxta.gui.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import evrilio.common.Common;
import evrilio.common.GUIFactory;
import evrilio.common.Resource;
import evrilio.common.SmartList;
import evrilio.common.xml.ReferenceNotFoundException;
import evrilio.foxta.business.DefaultPoint3D;
import evrilio.foxta.business.LocalTransformSpecification;
import evrilio.foxta.business.ViewType;
import evrilio.foxta.business.WizardDataBank;
import evrilio.foxta.business.entity.geometry.Geometry;
import evrilio.foxta.business.entity.geometry.Polygon;
import evrilio.foxta.business.entity.geometry.StandardPolygon;
import evrilio.foxta.business.entity.geometry.StandardTriangle;
import evrilio.foxta.business.entity.geometry.Triangle;
import evrilio.foxta.business.foxtaobject.SoilDistributedLoad;
import evrilio.foxta.business.foxtaobject.StandardSoilDistributedLoad;
import evrilio.foxta.business.paintinfo.PaintInfo;
import evrilio.foxta.business.paintinfo.PaintInfoBuilder;
import evrilio.foxta.gui.ARMIEButtonsPanel;
import evrilio.foxta.gui.MainFrame;
import evrilio.foxta.gui.adaptive.AdaptiveStroke;
import evrilio.foxta.gui.datapanel.AdvancedTableEditor;
import evrilio.foxta.gui.datapanel.SmartCellEditor;
import evrilio.foxta.gui.datapanel.XTable;
import evrilio.foxta.gui.tablemodel.PolygonTableModel;

/**
 * Load wizard whose only tab is the polygon panel; each constructor builds the tab before calling
 * setVisible(true), so the window opens already filled in.
 */
public class TasseldoLoadWizard extends AbstractLoadWizard {
    // Wizard panel for polygon
    private final PolygonLoadPanel polygonLoadPanel = new PolygonLoadPanel();

    /**
     * Opens an empty wizard, with no points in the table.
     */
    public TasseldoLoadWizard() {
        super(Resource.getLabel("assistant_charges_tasseldo"));
        initialize();
        setVisible(true);
    }

    /**
     * Restores the saved state after the tab exists and before the window is shown, so the table
     * rows and spinners it fills are in place when the user first sees it.
     */
    public TasseldoLoadWizard(final WizardDataBank dataBank) throws WizardDataBank.InvalidDataBankException {
        super(Resource.getLabel("assistant_charges_tasseldo"));
        initialize();
        restoreFromDataBank(dataBank);
        setVisible(true);
    }

    public TasseldoLoadWizard(final WizardDataBank dataBank, final int groupIndex)
            throws WizardDataBank.InvalidDataBankException {
        // groupIndex is 0-based and the title shows it 1-based, so index 0 is shown as 1.
        super(Resource.getLabel("assistant_charges_tasseldo") + " - " + Resource.getLabel("modification_groupe")
                + (groupIndex + 1));
        initialize();
        restoreFromDataBank(dataBank);
        setVisible(true);
    }

    /**
     * Adds the polygon panel to the tabbedPane inherited from AbstractLoadWizard; it must run
     * before any restore, because restoring writes into this panel's table and spinners.
     */
    private void initialize() {
        /****************************************************
         * Polygon panel
         ***************************************************/

        tabbedPane.addTab(Resource.getLabel("polygone"), polygonLoadPanel);
    }

    // Panel content for polygon
    private class PolygonLoadPanel extends LoadPanel {
        /**
         * Holds the point table and the shape combo box; the generators read the polygon from it,
         * and the shape index decides between strips and triangles.
         */
        private final PolygonPropertyPanel polygonPropertyPanel;
        /**
         * Strip count for rectangle mode; isValidForImport rejects values of 1 or below.
         */
        private final JSpinner nSpinner;
        /**
         * Load density copied onto every generated load; a value of zero makes the panel invalid
         * for import.
         */
        private final JSpinner qSpinner;
        /**
         * Elevation given to every strip load as its z coordinate.
         */
        private final JSpinner zSpinner;

        /**
         * Table editor for the polygon vertices, with the shape selector above it and add, delete,
         * delete-all and modify buttons below it.
         */
        private class PolygonPropertyPanel extends JPanel {
            private XTable _tablePolygon;

            private ARMIEButtonsPanel pnlAjoutSuppPolygons;

            /**
             * The polygon the table model is built on; initializePanel replaces it and rebuilds
             * the table.
             */
            private Polygon _polygon = new StandardPolygon();

            private final JPanel jpPolygon = new JPanel(new BorderLayout());

            /**
             * Index 0 is the rectangle label and index 1 the triangle label; generateLoads and
             * isGeneratingTriangles branch on these indices.
             */
            private GUIFactory.PJComboBox<String> shapeComboBox;

            /**
             * Builds the table once, then adds the holder panel that InitializeTable fills.
             */
            public PolygonPropertyPanel() {
                super(new BorderLayout());
                InitializeTable();
                add(jpPolygon);
            }

            /**
             * Returns a clone, so callers that move or translate the result do not change the
             * polygon behind the table.
             */
            public Geometry getOutput() {
                return _polygon.cloneGeometry();
            }

            /**
             * Any geometry that is not a Polygon, null included, is replaced by a fresh empty
             * StandardPolygon, so the table always has a polygon to show.
             */
            public void initializePanel(final Geometry currentGeometry) {
                if (currentGeometry instanceof Polygon) {
                    _polygon = (Polygon) currentGeometry;
                } else {
                    _polygon = new StandardPolygon();
                }
                InitializeTable();
            }

            /**
             * Rebuilds the combo box, table, scroll pane and buttons from scratch each time it is
             * called; the selection goes back to rectangle, and jpPolygon is emptied first so only
             * the newest table stays on screen.
             */
            private void InitializeTable() {
                final JPanel tablePolygonJPanel = new JPanel(new BorderLayout());

                shapeComboBox = GUIFactory.createComboBox(new String[] { Resource.getLabel("rectangle2"),
                        Resource.getLabel("triangle") });

                shapeComboBox.setSelectedIndex(0);
                shapeComboBox.addItemListener(event -> {
                    // A change of selection fires one DESELECTED event for the old item and one
                    // SELECTED event for the new item; dropping the first avoids doing the work
                    // twice.
                    if (event.getStateChange() == ItemEvent.DESELECTED) {
                        return;
                    }

                    getOkListener();

                    // Switching shape changes what the preview draws: strip rectangles for index
                    // 0, triangles for index 1.
                    previewComponent.repaint();
                });
                tablePolygonJPanel.add(shapeComboBox, BorderLayout.NORTH);

                // The table model is built over the current _polygon, which is the object
                // getOutput clones.
                _tablePolygon = new XTable(new PolygonTableModel(_polygon));

                final JScrollPane jsp = new JScrollPane(_tablePolygon);
                jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                jsp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

                tablePolygonJPanel.add(jsp, BorderLayout.CENTER);

                _tablePolygon.setDefaultEditor(Double.class, new SmartCellEditor());
                _tablePolygon.setDefaultEditor(Double.class, new SmartCellEditor());

                // Every cell edit or row change in the model triggers getOkListener and redraws
                // the preview, so the preview tracks the table as it is edited.
                _tablePolygon.getDirectTableModel().addTableModelListener(tableEvent -> {
                    getOkListener();

                    previewComponent.repaint();
                });

                final JPanel jpBoutonsPolygon = new JPanel(new BorderLayout());

                pnlAjoutSuppPolygons = new ARMIEButtonsPanel(0);

                pnlAjoutSuppPolygons.setTable(_tablePolygon, Resource.getLabel("assistant_polygones"));

                jpBoutonsPolygon.add(pnlAjoutSuppPolygons, BorderLayout.EAST);

                // One listener serves all four buttons; it tells them apart by comparing the event
                // source with each button field.
                pnlAjoutSuppPolygons.setActionListener(e -> {
                    final Object source = e.getSource();

                    if (source == pnlAjoutSuppPolygons.modifyButton) {
                        new AdvancedTableEditor(MainFrame.getMainFrame(), _tablePolygon, null);
                    } else if (source == pnlAjoutSuppPolygons.addButton) {
                        _tablePolygon.getDirectTableModel().addDefaultRow();
                    } else if (source == pnlAjoutSuppPolygons.deleteButton) {
                        // getSelectedRow returns -1 when no row is selected; in that case delete
                        // does nothing.
                        if (_tablePolygon.getSelectedRow() > (-1)) {
                            _tablePolygon.getDirectTableModel().removeRow(_tablePolygon.getSelectedRow());
                        }
                    } else if (source == pnlAjoutSuppPolygons.deleteAllButton) {
                        _tablePolygon.getDirectTableModel().removeAllRows();
                    }

                    // The table's parent is the scroll pane's viewport, and the viewport's parent
                    // is the JScrollPane; revalidating it lets the scroll bars adapt after rows
                    // are added or removed.
                    final JScrollPane jsp1 = (JScrollPane) _tablePolygon.getParent().getParent();

                    jsp1.revalidate();

                    repaint();
                });

                // Removing the old contents first keeps repeated calls from stacking tables inside
                // jpPolygon.
                jpPolygon.removeAll();
                jpPolygon.add(tablePolygonJPanel, BorderLayout.CENTER);
                jpPolygon.add(jpBoutonsPolygon, BorderLayout.SOUTH);
                jpPolygon.revalidate();
                repaint();
            }
        }

        /**
         * Lays out the geometry panel vertically with the point table, then adds the n, q and z
         * controls to the mesh panel.
         */
        private PolygonLoadPanel() {
            super();

            noteLabel.setText(Resource.getLabel("precisions_polygone"));

            geometryPanel.setLayout(new BoxLayout(geometryPanel, BoxLayout.PAGE_AXIS));

            polygonPropertyPanel = new PolygonPropertyPanel();

            geometryPanel.add(polygonPropertyPanel);

            // Only repaints the preview; it is added to each spinner after the listener returned
            // by getOkListener.
            final ChangeListener changeListener = new ChangeListener() {
                @Override
                public void stateChanged(final ChangeEvent e) {
                    previewComponent.repaint();
                }
            };

            final JLabel nLabel = GUIFactory.createLabel("n_circular", "tip_n_circular");

            final JLabel qLabel = GUIFactory.createLabel("charge_q", "tip_densite_charge_symbole_2");

            final JLabel zLabel = GUIFactory.createLabel("z_m", "z_m_tooltip");

            // The n spinner holds Integer values; saveIntoDataBank and isValidForImport cast it to
            // Integer, and the q and z spinners to Double.
            nSpinner = GUIFactory.createSpinnerNum(10, 0, 1000, 1, 10);
            nSpinner.addChangeListener(getOkListener());

            qSpinner = GUIFactory.createSpinnerNum(0d, -1e100, 1e100, 10d, 10, GUIFactory.DECIMAL_FORMATTER_00);
            qSpinner.addChangeListener(getOkListener());

            zSpinner = GUIFactory.createSpinnerNum(0d, -1e100, 1e100, 10d, 10, GUIFactory.DECIMAL_FORMATTER_00);
            zSpinner.addChangeListener(getOkListener());

            meshPanel.add(nLabel);
            meshPanel.add(nSpinner);
            meshPanel.add(qLabel);
            meshPanel.add(qSpinner);
            meshPanel.add(zLabel);
            meshPanel.add(zSpinner);
            nSpinner.addChangeListener(changeListener);
            qSpinner.addChangeListener(changeListener);
            zSpinner.addChangeListener(changeListener);

            // Twelve glue boxes below the table take up the spare vertical space in the page-axis
            // layout.
            for (int i = 0; i < 12; i++) {
                geometryPanel.add(Box.createGlue());
            }
        }

        /**
         * Name under which this panel is saved.
         */
        @Override
        protected String getSaveName() {
            return "polygone";
        }

        /**
         * Writes the point count as "nbPoints", then each vertex as "xPoint" + i and "yPoint" + i;
         * a polygon of three points gives xPoint0 to xPoint2 and yPoint0 to yPoint2, followed by
         * the three spinner values.
         */
        @Override
        protected void saveIntoDataBank(final WizardDataBank dataBank) {
            final Polygon polygon = (Polygon) polygonPropertyPanel.getOutput();

            // The count is stored first because restoreFromDataBank reads it to know how many
            // indexed keys follow.
            dataBank.addValue("nbPoints", polygon.pointsProperty().count());

            for (int i = 0; i < polygon.pointsProperty().count(); i++) {
                dataBank.addValue("xPoint" + i, polygon.pointsProperty().getX(i));
                dataBank.addValue("yPoint" + i, polygon.pointsProperty().getY(i));
            }

            dataBank.addValue("nSpinner", ((Integer) nSpinner.getValue()).intValue());
            dataBank.addValue("qSpinner", ((Double) qSpinner.getValue()).doubleValue());
            dataBank.addValue("zSpinner", ((Double) zSpinner.getValue()).doubleValue());
        }

        @Override
        protected void restoreFromDataBank(final WizardDataBank dataBank)
                throws ReferenceNotFoundException, IllegalStateException {
            // Reads the same keys saveIntoDataBank writes; a missing key surfaces as the declared
            // ReferenceNotFoundException.
            final int nbPoint = dataBank.getIntegerValue("nbPoints");

            // Rows are appended after any rows already in the table, each as an {x, y} pair of
            // Doubles.
            for (int i = 0; i < nbPoint; i++) {
                polygonPropertyPanel._tablePolygon.getDirectTableModel().addRow(
                        new Object[] { dataBank.getDoubleValue("xPoint" + i), dataBank.getDoubleValue("yPoint" + i) });
            }

            nSpinner.setValue(dataBank.getIntegerValue("nSpinner"));
            qSpinner.setValue(dataBank.getDoubleValue("qSpinner"));
            zSpinner.setValue(dataBank.getDoubleValue("zSpinner"));
        }

        @Override
        protected SoilDistributedLoad[] generateLoads() {
            // Index 0 (rectangle) produces the strip loads; any other index falls through to a
            // single load at the origin with zero dimensions and density q.
            if (polygonPropertyPanel.shapeComboBox.getSelectedIndex() == 0) {
                return generateRectangularLoads();
            }

            // Otherwise, generate a single load
            return new SoilDistributedLoad[] { new StandardSoilDistributedLoad("", new DefaultPoint3D(0d, 0d, 0d), 0d,
                    0d, 0d, (Double) qSpinner.getValue()) };
        }

        /**
         * Scans the polygon once for its extreme x values and keeps a copy of its points rotated
         * so that the smallest-x vertex comes first; ixMax is given as an index into that rotated
         * list.
         */
        private class PolygonUtility {
            private List<Point2D> orderedPointsList;
            private double xMin;
            private double xMax;

            /**
             * Both indices start at 0, so a polygon with no points leaves them at 0.
             */
            private int ixMin = 0;
            private int ixMax = 0;

            /**
             * Strict < and > comparisons keep the first vertex found when several share the
             * minimum or maximum x.
             */
            private PolygonUtility(final Polygon polygon) {
                xMin = Double.MAX_VALUE;
                xMax = -Double.MAX_VALUE;

                final int nItem = polygon.pointsProperty().count();

                for (int i = 0; i < nItem; i++) {
                    if (polygon.pointsProperty().getX(i) < xMin) {
                        xMin = polygon.pointsProperty().getX(i);
                        ixMin = i;
                    }

                    if (polygon.pointsProperty().getX(i) > xMax) {
                        xMax = polygon.pointsProperty().getX(i);
                        ixMax = i;
                    }
                }

                // Define new ordered list of points from xMin point Ex :
                // 0-1-2-3-4-5-xMin-6-7
                // Orders like so: 6-7-0-1-2-3-4-5

                orderedPointsList = new SmartList<>();

                // The two loops copy the points from ixMin to the end, then from the start up to
                // ixMin, which rotates the list while keeping its order.
                for (int i = ixMin; i < nItem; i++) {
                    orderedPointsList.add(new Point2D.Double(polygon.pointsProperty().get(i).getX(),
                            polygon.pointsProperty().get(i).getY()));
                }

                for (int i = 0; i < ixMin; i++) {
                    orderedPointsList.add(new Point2D.Double(polygon.pointsProperty().get(i).getX(),
                            polygon.pointsProperty().get(i).getY()));
                }

                // Maps ixMax into the rotated list: with 8 points, ixMin 6 and ixMax 2, point 2
                // sits at position 2 + (8 - 6) = 4; with ixMin 2 and ixMax 5 it sits at 5 - 2 = 3.
                if ((ixMax - ixMin) < 0) {
                    ixMax += nItem - ixMin;
                } else {
                    ixMax -= ixMin;
                }

                // The last point must be equal to the first.
                if ((orderedPointsList.get(0).getX() != orderedPointsList.get(nItem - 1).getX())
                        && (orderedPointsList.get(0).getY() != orderedPointsList.get(nItem - 1).getY())) {
                    // Adds the polygon's index-0 point only when the rotated list's first and last
                    // points differ in both x and y; if they share either coordinate nothing is
                    // added and the list keeps nItem elements.
                    orderedPointsList.add(new Point2D.Double(polygon.pointsProperty().get(0).getX(),
                            polygon.pointsProperty().get(0).getY()));
                }
            }

            public double getXMin() {
                return xMin;
            }

            public double getXMax() {
                return xMax;
            }

            /**
             * Position of the largest-x vertex within the rotated list, after the remapping done
             * in the constructor.
             */
            public int getiXmax() {
                return ixMax;
            }

            /**
             * Returns a new SmartList built from the rotated points, which is what
             * generateRectangularLoads translates in place.
             */
            public List<Point2D> getOrderedPointsList() {
                return new SmartList<>(orderedPointsList);
            }
        }

        /**
         * The rotated list splits at ixMax into two chains: from the leftmost vertex to the
         * rightmost one, and from the rightmost one back round. Each strip edge x is given one y
         * from each chain, and the gap between them becomes the strip's Y width.
         */
        private SoilDistributedLoad[] generateRectangularLoads() {
            final Polygon polygon = (Polygon) polygonPropertyPanel.getOutput();

            // Fewer than three points cannot enclose an area, so no loads are produced.
            if (polygon.pointsProperty().count() < 3) {
                return new SoilDistributedLoad[0];
            }

            // utility class
            final PolygonUtility polygonUtility = new PolygonUtility(polygon);

            // 1. Create list for orderedPoints
            final List<Point2D> orderedPointsList = polygonUtility.getOrderedPointsList();
            int ixMax = polygonUtility.getiXmax();

            final double xMax;
            final double xMin;

            int nItem = orderedPointsList.size();

            // Keeps ixMax usable as a loop bound over the list; out-of-range values fall back to
            // 0, which leaves the first chain empty.
            if (ixMax < 0 || ixMax > nItem) {
                ixMax = 0;
            }
            xMax = polygonUtility.getXMax();
            xMin = polygonUtility.getXMin();

            // A polygon may not be defined in quadrant I, so a translation is
            // performed for the calculation and undone on the results
            final double xOffset = -orderedPointsList.get(0).getX();
            final double yOffset = -orderedPointsList.get(0).getY();

            for (final Iterator<Point2D> it = orderedPointsList.iterator(); it.hasNext();) {
                // Translate so that the first point is at the origin
                final Point2D point = it.next();
                point.setLocation(point.getX() + xOffset, point.getY() + yOffset);
            }

            // Since the first point has x equal to xMin, xMin_data comes out as 0 and xMax_data as
            // the polygon's x extent; for x from 2 to 12 these are 0 and 10.
            final double xMax_data = xMax + xOffset;
            final double xMin_data = xMin + xOffset;

            // Generate a list of divisions with [x_s, y_s] coordinates and
            // y-value.

            final int nStep = (Integer) nSpinner.getValue();

            // Entry i holds the slope and intercept of the segment from point i to point i + 1, so
            // y = m_s[i] * x + b_s[i] on that segment.
            final double[] m_s = new double[nItem];
            final double[] b_s = new double[nItem - 1 + 1];

            // Slope and intercept of each segment
            for (int i = 0; i < nItem - 1; i++) {
                // "nItem-1": dernier point = 1er point
                if (i < (nItem - 1)) {
                    // A vertical segment gets slope 0, and its intercept then becomes the y of its
                    // first point.
                    if (orderedPointsList.get(i).getX() == orderedPointsList.get(i + 1).getX()) {
                        m_s[i] = 0d;
                    } else {
                        m_s[i] = (orderedPointsList.get(i + 1).getY() - orderedPointsList.get(i).getY())
                                / (orderedPointsList.get(i + 1).getX() - orderedPointsList.get(i).getX());
                    }
                    b_s[i] = orderedPointsList.get(i).getY() - m_s[i] * orderedPointsList.get(i).getX();
                }
                // i == nItem-1 => dernier point
                else {
                    if (orderedPointsList.get(i).getX() == orderedPointsList.get(0).getX()) {
                        m_s[i] = 0d;
                    } else {
                        m_s[i] = (orderedPointsList.get(0).getY() - orderedPointsList.get(i).getY())
                                / (orderedPointsList.get(0).getX() - orderedPointsList.get(i).getX());
                    }
                    b_s[i] = orderedPointsList.get(i).getY() - m_s[i] * orderedPointsList.get(i).getX();
                }
            }

            // Step 3. Create strips of width dq.
            final double dq = (xMax_data - xMin_data) / nStep;
            // Strip edges run from 0 to the x extent in nStep equal parts; an extent of 10 with n
            // = 5 gives dq = 2 and edges 0, 2, 4, 6, 8 and 10.
            final double[] x_s = new double[nStep + 1];
            final double[] y1_s = new double[nStep + 1];
            final double[] y2_s = new double[nStep + 1];

            // Calculate here for each x, y-down and y-up.

            for (int i = 0; i < nStep + 1; i++) {
                x_s[i] = xMin_data + (i * dq);
            }

            // Find corresponding segments (trial-and-error method) and assign
            // directly first curve y1-values in y1_s[].
            for (int i = 0; i < nStep + 1; i++) {
                // The product of the two distances is zero or negative only when x_s[i] lies
                // between the segment's end x values, endpoints included. When several segments
                // match, the last one checked sets the value, and an edge that matches none keeps
                // y = 0.
                for (int j = 0; j < ixMax; j++) {
                    // If x_s[i] lies within the segment
                    if (((x_s[i] - orderedPointsList.get(j).getX()) * (x_s[i] - orderedPointsList.get(j + 1).getX())) <= 0d) {
                        // y_1[i] = line equation
                        y1_s[i] = (m_s[j] * x_s[i]) + b_s[j];
                    }
                }

            }

            // Second curve y2-values
            for (int i = 0; i < nStep + 1; i++) {
                // The second chain starts at the rightmost vertex and runs to the end of the
                // rotated list.
                for (int j = ixMax; j < nItem - 1; j++) {
                    // If x_s[i] lies within the segment
                    if (((x_s[i] - orderedPointsList.get(j).getX()) * (x_s[i] - orderedPointsList.get(j + 1).getX())) <= 0d) {
                        // y_2[i] = line equation
                        y2_s[i] = (m_s[j] * x_s[i]) + b_s[j];
                    }
                }

                // Now, check the closing segment
                if (((x_s[i] - orderedPointsList.get(nItem - 1).getX()) * (x_s[i] - orderedPointsList.get(0).getX())) <= 0d) {
                    // The closing segment is checked after the chain, so a match here overrides
                    // any value set in the loop above.
                    y2_s[i] = (m_s[nItem - 1] * x_s[i]) + b_s[nItem - 1];
                }

            }

            // STEP4. Load dimensions
            final double xq = dq;
            // Each strip is dq long in X; zq is the load's third dimension and is always 0.
            final double zq = 0d; // Not relevant

            // Step 5: difference y_1 y_2
            double yq;
            // One load per strip, so n strips give n loads built from n + 1 edge values.
            final SoilDistributedLoad[] loads = new SoilDistributedLoad[nStep];

            // Strip i spans x_s[i] to x_s[i+1], and each boundary is averaged over its two edges.
            // If y1 averages 8 and y2 averages 2, the load starts at Y 2 with a Y width of 6.
            // The load starts at the lower boundary, whichever way round the points are given.
            for (int i = 0; i < nStep; i++) {
                // Average on the left and on the right because values have
                // already been calculated
                final double y1q = 0.5 * (y1_s[i] + y1_s[i + 1]);
                final double y2q = 0.5 * (y2_s[i] + y2_s[i + 1]);
                // Taking the smaller average as the start, with the absolute difference as the
                // width, keeps the Y width positive whichever chain lies on top.
                yq = Math.min(y1q, y2q);

                // Subtracting the offsets undoes the translation, so each load sits at its strip's
                // real x; z comes from the z spinner and the density from the q spinner.
                loads[i] = new StandardSoilDistributedLoad("",
                        new DefaultPoint3D(x_s[i] - xOffset, yq - yOffset, ((Double) zSpinner.getValue()).doubleValue()), xq,
                        Math.abs(y1q - y2q), zq, (Double) qSpinner.getValue());
            }

            return loads;
        }

        /**
         * Fan triangulation: every triangle shares the first rotated point (the smallest-x vertex)
         * and uses two neighbouring points after it, so four ordered points give triangles (0, 1,
         * 2) and (0, 2, 3).
         */
        private List<Triangle> generateTriangles() {
            final int nItem;

            final Polygon polygon = (Polygon) polygonPropertyPanel.getOutput();

            // With fewer than three points an empty list is returned, so the preview and
            // getTriangles draw and return nothing.
            if (polygon.pointsProperty().count() < 3) {
                return new SmartList<>();
            }

            // utility class
            final PolygonUtility polygonUtility = new PolygonUtility(polygon);

            // 1. Create list for orderedPoints
            final List<Point2D> orderedPointsList = polygonUtility.getOrderedPointsList();
            nItem = orderedPointsList.size();

            final List<Triangle> result = new SmartList<>();

            // I know all the points are ordered, so I can create triangles
            // simply.
            for (int i = 1; i < nItem - 1; i++) {
                // Do not create a triangle whose third point is the first point
                if ((orderedPointsList.get(0).getX() != orderedPointsList.get(i + 1).getX())
                        || (orderedPointsList.get(0).getY() != orderedPointsList.get(i + 1).getY())) {
                    // Reached only when point i + 1 differs from the fan's first point in x or y;
                    // a closing point equal to the first point would give a flat triangle, so it
                    // is skipped.
                    final Triangle triangle = new StandardTriangle();

                    triangle.x1Property().set(orderedPointsList.get(0).getX());
                    triangle.y1Property().set(orderedPointsList.get(0).getY());

                    triangle.x2Property().set(orderedPointsList.get(i).getX());
                    triangle.y2Property().set(orderedPointsList.get(i).getY());

                    triangle.x3Property().set(orderedPointsList.get(i + 1).getX());
                    triangle.y3Property().set(orderedPointsList.get(i + 1).getY());

                    result.add(triangle);
                }
            } // end for loop

            return result;
        }

        @Override
        protected void paintPreview(final Graphics2D g2d) {
            // Works in a flipped coordinate frame: every y is negated because screen y grows
            // downward. The whole drawing is scaled to fit the preview width and centred inside a
            // 5% margin.
            try {
                final Polygon polygon = (Polygon) polygonPropertyPanel.getOutput();
                // With no points these bounds stay at their starting extremes, the extent comes
                // out negative, and the check below falls back to a size of 1.
                double xMin = Double.MAX_VALUE;
                double xMax = -Double.MAX_VALUE;
                double yMin = Double.MAX_VALUE;
                double yMax = -Double.MAX_VALUE;

                for (int i = 0; i < polygon.pointsProperty().count(); i++) {
                    if (polygon.pointsProperty().getX(i) < xMin) {
                        xMin = polygon.pointsProperty().getX(i);
                    }

                    if (polygon.pointsProperty().getX(i) > xMax) {
                        xMax = polygon.pointsProperty().getX(i);
                    }

                    // The y bounds are taken on the negated values so they match the flipped
                    // drawing.
                    if (-polygon.pointsProperty().getY(i) < yMin) {
                        yMin = -polygon.pointsProperty().getY(i);
                    }

                    if (-polygon.pointsProperty().getY(i) > yMax) {
                        yMax = -polygon.pointsProperty().getY(i);
                    }
                }

                // The larger of the two extents sets one scale for both axes, so the shape keeps
                // its proportions.
                double biggestSize = Math.max(xMax - xMin, yMax - yMin);

                if (biggestSize <= 0d) {
                    biggestSize = 1d;
                }

                // The zoom is based on the width only: 90% of the width divided by the larger
                // extent, so a 10-unit shape in a 400-pixel preview gets a zoom of 36.
                final double zoomFactor = ((previewComponent.getWidth() / biggestSize) * 0.9d);

                // Gestion des hints
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
                g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                g2d.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);

                // Order matters: the margin shift is in pixels, then scaling, then the remaining
                // shifts in model units move the lower-left bound to the margin corner.
                g2d.translate(previewComponent.getWidth() * 0.05d, previewComponent.getHeight() * 0.05d);
                g2d.scale(zoomFactor, zoomFactor);
                g2d.translate(-xMin, -yMin);

                // Ensure that it's centered
                g2d.translate((biggestSize - (xMax - xMin)) / 2d, (biggestSize - (yMax - yMin)) / 2d);

                // Zoom-aware paint settings used to build the AdaptiveStroke for the lines below.
                final PaintInfo paintInfo = PaintInfoBuilder.builder(zoomFactor)
                    .setViewType(ViewType.GLOBAL_FRONT_REAL_VIEW)
                    .setXYRatio(1d).setTransparencyLevel(1d)
                    .setLocalTransformSpecification(LocalTransformSpecification.DEFAULT_LOCAL_TRANSFORM_SPECIFICATION)
                    .build();

                // Draw the triangles when the triangle shape is selected
                if (isGeneratingTriangles()) {
                    // Triangles are drawn in blue first, then the polygon outline is drawn in gray
                    // over them.
                    final List<Triangle> triangles = generateTriangles();

                    g2d.setColor(Color.BLUE);
                    g2d.setStroke(new AdaptiveStroke(paintInfo));

                    for (final Triangle triangle : triangles) {
                        g2d.draw(new Line2D.Double(triangle.x1Property().get(), -triangle.y1Property().get(), triangle
                                .x2Property().get(), -triangle.y2Property().get()));

                        g2d.draw(new Line2D.Double(triangle.x2Property().get(), -triangle.y2Property().get(), triangle
                                .x3Property().get(), -triangle.y3Property().get()));

                        g2d.draw(new Line2D.Double(triangle.x3Property().get(), -triangle.y3Property().get(), triangle
                                .x1Property().get(), -triangle.y1Property().get()));
                    }
                }

                // The loop draws edge i-1 to i for each point from the second one on; the draw
                // after the loop adds the closing edge back to point 0.
                double lastX = 0d;
                double lastY = 0d;

                g2d.setColor(Color.GRAY);
                g2d.setStroke(new AdaptiveStroke(paintInfo));

                for (int i = 0; i < polygon.pointsProperty().count(); i++) {
                    if (i > 0) {
                        g2d.draw(new Line2D.Double(lastX, lastY, polygon.pointsProperty().getX(i), -polygon
                                .pointsProperty().getY(i)));
                    }

                    lastX = polygon.pointsProperty().getX(i);
                    lastY = -polygon.pointsProperty().getY(i);
                }

                if (polygon.pointsProperty().count() > 0) {
                    g2d.draw(new Line2D.Double(lastX, lastY, polygon.pointsProperty().getX(0), -polygon.pointsProperty()
                            .getY(0)));
                }

                // In triangle mode generateLoads would return only the single zero-sized load, so
                // nothing more is drawn.
                if (isGeneratingTriangles()) {
                    // Necessary test to avoid drawing the rectangles on the screen.
                    return;
                }

                // Calls the same generator used for import, so the preview shows exactly the
                // strips that would be created.
                final SoilDistributedLoad[] loads = generateLoads();

                g2d.setColor(Color.BLUE);

                // Draw load rectangles
                for (int i = 0; i < loads.length; i++) {
                    if (loads[i] == null) {
                        continue;
                    }

                    // A load's coordinates mark its low-y corner; after negating y its top edge in
                    // screen space is at -(y + yWidth), which is why the width is subtracted.
                    final Rectangle2D rectangle = new Rectangle2D.Double(loads[i].getCoordinates().getX(), -loads[i]
                            .getCoordinates().getY()
                            - loads[i].getYWidth(), loads[i].getXLength(), loads[i].getYWidth());

                    g2d.draw(rectangle);
                }

            } catch (final Exception e) {
                // Any failure while painting is sent to the shared logger with the main frame as
                // parent, instead of being thrown out of the paint call.
                Common.getLogger().error(e, MainFrame.getMainFrame());
            }
        }

        @Override
        protected boolean isValidForImport() {
            // Checks the edited polygon and the spinner values; the panel is valid only with at
            // least three points, n above 1 and q not equal to 0.
            final Polygon polygon = (Polygon) polygonPropertyPanel.getOutput();

            if (polygon.pointsProperty().count() < 3) {
                return false;
            }

            // An n of 0 or 1 fails this check.
            if ((Integer) nSpinner.getValue() <= 1) {
                return false;
            }

            if ((Double) qSpinner.getValue() == 0d) {
                return false;
            }

            return true;
        }

        /**
         * True when the combo box shows triangle (index 1), the same index that makes
         * generateLoads skip the strip generator.
         */
        @Override
        protected boolean isGeneratingTriangles() {
            return polygonPropertyPanel.shapeComboBox.getSelectedIndex() == 1;
        }

        /**
         * Builds a new fan triangulation from the current table contents on each call.
         */
        @Override
        protected List<Triangle> getTriangles() {
            return generateTriangles();
        }
    }

}
