package evrilio.foxta.gui.datapanel;

import evrilio.common.model.DirectTableModel;
import evrilio.common.model.DynamicDirectTableModel;

/**
 * Table whose column count changes: JXTable rebuilds its columns on each structure change.<br>
 * Table dont le nombre de colonnes varie : JXTable reconstruit ses colonnes à chaque changement de structure.
 */
public class DynamicXTable extends XTable {

    public <T extends DirectTableModel & DynamicDirectTableModel> DynamicXTable(T model) {
        super(model);
    }
}
