/*
 * Base of each tab panel of the main window: it holds a title and a variant of type V and lays its
 * content out in a BorderLayout. Subclasses override the hooks they need. The defaults describe a
 * panel that is always correctly filled, shows only the global top real view with the default
 * coordinate system and local transform, and has no visible objects, hover information or
 * configuration panel. Both notifyInputPanel and getGraphicsPrintShot go through the MainFrame
 * singleton.
 */
package evrilio.foxta.gui.datapanel;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.JPanel;

import evrilio.common.List2;
import evrilio.common.Sequence;
import evrilio.common.SmartList;
import evrilio.foxta.business.LocalTransformSpecification;
import evrilio.foxta.business.ViewType;
import evrilio.foxta.business.foxtaobject.CoordinateSystem;
import evrilio.foxta.business.foxtaobject.CoordinateSystemInfo;
import evrilio.foxta.business.foxtaobject.FoxtaObjectVisibility;
import evrilio.foxta.business.foxtaobject.VisibilityProvider;
import evrilio.foxta.gui.GraphicalPanel;
import evrilio.foxta.gui.MainFrame;
import evrilio.foxta.gui.MouseHoverInfo;
import evrilio.foxta.gui.print.printshot.GraphicsPrintShot;

/**
 * - Base of the input panels, one per tab of the main window.<br>
 * - Base des panneaux de saisie, un par onglet de la fenêtre principale.
 */
public abstract class AbstractDataPanel<V> extends JPanel {

    private final String title;

    /**
     * Protected so that subclasses can build their table models from it; it is also the variant
     * handed to the print shot.
     */
    protected final V variant;

    public AbstractDataPanel(String title, V variant) {
        // BorderLayout is needed because addCentralPanel places its component at CENTER.
        super(new BorderLayout());
        this.title = title;
        this.variant = variant;
    }

    public String getTitle() {
        return title;
    }

    protected void addCentralPanel(JComponent component) {
        add(component, BorderLayout.CENTER);
    }

    /**
     * Tells the main window's input panel that this panel changed (it marks the tab when the panel
     * is not correctly filled).
     */
    public void notifyInputPanel() {
        // When no main frame exists yet, the change is dropped without any error.
        if (MainFrame.getMainFrame() != null) {
            MainFrame.getMainFrame().updateInputPanel(this);
        }
    }

    public void clearSelections() {
    }

    public Sequence<ViewType> getViewTypes() {
        // A fresh list is built on each call, and its one view type matches getDefaultViewType.
        List2<ViewType> list = new SmartList<>();
        list.add(ViewType.GLOBAL_TOP_REAL_VIEW);
        return list;
    }

    public ViewType getDefaultViewType() {
        return ViewType.GLOBAL_TOP_REAL_VIEW;
    }

    public CoordinateSystemInfo getCoordinateSystemInfo(ViewType viewType, VisibilityProvider visibilityProvider) {
        return CoordinateSystem.DEFAULT_COORDINATE_SYSTEM_INFO;
    }

    public LocalTransformSpecification getLocalTransformSpecification(ViewType viewType) {
        return LocalTransformSpecification.DEFAULT_LOCAL_TRANSFORM_SPECIFICATION;
    }

    /**
     * With true, the tab is never marked, so the null tooltip below is never needed.
     */
    public boolean isCorrectlyFilled() {
        return true;
    }

    public String getErrorTooltip() {
        return null;
    }

    public void updateDataPanel() {
    }

    /**
     * Takes the visibilities and view type shown in the main window's graphical panel.
     */
    public GraphicsPrintShot<V> getGraphicsPrintShot() {
        // Unlike notifyInputPanel, this needs the main frame to exist, because its result is used
        // directly.
        GraphicalPanel graphicalPanel = MainFrame.getMainFrame().getGraphicalPanel();
        return new GraphicsPrintShot<>(variant, this, graphicalPanel.getFoxtaObjectVisibilities(),
                graphicalPanel.getViewType());
    }

    public Sequence<FoxtaObjectVisibility> getFoxtaObjectVisibilities(ViewType viewType) {
        return new SmartList<>();
    }

    public MouseHoverInfo getMouseHoverInfo(Point componentPoint, Point2D realPoint, ViewType viewType) {
        return null;
    }

    /**
     * Null means there is no configuration panel; TasseldoSoilDataPanel returns its one panel for
     * every view.
     */
    public JPanel getConfigurationPanel(ViewType viewType) {
        return null;
    }
}
