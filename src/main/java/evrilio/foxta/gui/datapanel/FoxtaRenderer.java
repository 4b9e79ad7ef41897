package evrilio.foxta.gui.datapanel;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer with a given horizontal alignment.<br>
 * Rendu de cellule avec un alignement horizontal donné.
 */
public class FoxtaRenderer extends DefaultTableCellRenderer {

    public FoxtaRenderer(int horizontalAlignment) {
        setHorizontalAlignment(horizontalAlignment);
    }
}
