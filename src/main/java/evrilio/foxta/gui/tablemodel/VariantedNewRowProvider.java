package evrilio.foxta.gui.tablemodel;

import evrilio.common.model.DirectTableModel;

/**
 * A new-row provider that builds its default row from a variant.
 */
public abstract class VariantedNewRowProvider<V> implements DirectTableModel.NewRowProvider {

    protected final V variant;

    public VariantedNewRowProvider(V variant) {
        this.variant=variant;
    }

}
