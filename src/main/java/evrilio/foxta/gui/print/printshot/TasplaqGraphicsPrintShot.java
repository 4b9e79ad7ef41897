/*
 * Binds the print shot's variant type to TasplaqVariant. It adds no state and passes all four
 * values unchanged to GraphicsPrintShot.
 */
package evrilio.foxta.gui.print.printshot;

import evrilio.common.Sequence;
import evrilio.foxta.business.ViewType;
import evrilio.foxta.business.foxtaobject.FoxtaObjectVisibility;
import evrilio.foxta.business.module.tasplaq.TasplaqVariant;
import evrilio.foxta.gui.datapanel.AbstractDataPanel;

/**
 * Print shot of a Tasplaq data panel.
 */
public class TasplaqGraphicsPrintShot extends GraphicsPrintShot<TasplaqVariant> {

    public TasplaqGraphicsPrintShot(TasplaqVariant variant, AbstractDataPanel<TasplaqVariant> panel,
            Sequence<FoxtaObjectVisibility> visibilities, ViewType viewType) {
        super(variant, panel, visibilities, viewType);
    }
}
