/*
 * Lineic load table over the variant's horizontal loads. The columns, editing and row handling all
 * come from LineicLoadTableModel; only the group differs.
 */
package evrilio.foxta.gui.tablemodel;

import evrilio.foxta.business.foxtaobject.FoxtaObjectGroup;
import evrilio.foxta.business.module.tasplaq.LineicLoad;
import evrilio.foxta.business.module.tasplaq.TasplaqVariant;

/**
 * One row a horizontal lineic load of the variant.
 */
public class TasplaqHorizontalLineicLoadTableModel extends LineicLoadTableModel {

    public TasplaqHorizontalLineicLoadTableModel(TasplaqVariant variant) {
        super(variant);
    }

    /**
     * Asked afresh on each access, so the table follows the group the variant holds at that
     * moment.
     */
    protected FoxtaObjectGroup<LineicLoad> getGroup() {
        return variant.getHorizontalLineicLoadsGroup();
    }

}
