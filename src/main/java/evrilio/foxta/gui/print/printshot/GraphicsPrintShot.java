package evrilio.foxta.gui.print.printshot;

import evrilio.common.Resource;
import evrilio.common.Sequence;
import evrilio.foxta.business.ViewType;
import evrilio.foxta.business.foxtaobject.FoxtaObjectVisibility;
import evrilio.foxta.gui.datapanel.AbstractDataPanel;

/**
 * What is printed of a data panel: its variant, the view type and the object visibilities.<br>
 * Ce qui est imprimé d'un panneau de saisie.
 */
public class GraphicsPrintShot<V> {

    private final V variant;
    private final AbstractDataPanel<V> panel;
    private final Sequence<FoxtaObjectVisibility> visibilities;
    private final ViewType viewType;

    public GraphicsPrintShot(V variant, AbstractDataPanel<V> panel, Sequence<FoxtaObjectVisibility> visibilities,
            ViewType viewType) {
        this.variant = variant;
        this.panel = panel;
        this.visibilities = visibilities;
        this.viewType = viewType;
    }

    public V getVariant() {
        return variant;
    }

    public AbstractDataPanel<V> getPanel() {
        return panel;
    }

    public Sequence<FoxtaObjectVisibility> getVisibilities() {
        return visibilities;
    }

    public ViewType getViewType() {
        return viewType;
    }

    /**
     * The panel title, the view type and the names of the visible objects, one a line.
     */
    public String toString() {
        StringBuilder s = new StringBuilder(panel.getTitle());
        s.append('\n').append(Resource.getLabel("type_vue")).append(" : ").append(viewType);
        s.append('\n').append(Resource.getLabel("objets_visibles")).append(" :");
        for (FoxtaObjectVisibility visibility : visibilities) {
            if (visibility.isVisible()) {
                s.append('\n').append(visibility.getFoxtaObject().getName());
            }
        }
        return s.toString();
    }
}
