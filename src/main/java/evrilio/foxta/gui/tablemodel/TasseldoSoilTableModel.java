/*
 * Presents the soil layers of a variant's terrain as rows of number, name, color, base cotation, X
 * and Y slopes and subdivision count, reading and writing the layer objects and the terrain's
 * cotation list directly. Rows are added and removed through the variant; addRow then pushes
 * initial values through setValueAt, each call firing its own change event, before a final insert
 * event. When the variant is database synchronized only the base cotation and subdivision count
 * stay editable.
 */
package evrilio.foxta.gui.tablemodel;

import java.awt.Color;
import java.text.ParseException;

import javax.swing.event.TableModelEvent;

import evrilio.common.Formatter;
import evrilio.common.GUIFactory;
import evrilio.common.Resource;
import evrilio.common.Tools;
import evrilio.common.model.DirectTableModel;
import evrilio.common.model.DynamicDirectTableModel;
import evrilio.foxta.business.module.tasseldo.TasseldoVariant;

public class TasseldoSoilTableModel extends DirectTableModel implements DynamicDirectTableModel {

    /**
     * Source of all rows; the base cotation is stored on the terrain by row index, while the other
     * columns live on the layer object.
     */
    private final TasseldoVariant variant;

    /**
     * Seven column titles in index order; getColumnCount counts LAYERS_TOOLTIPS instead, so both
     * arrays must keep the same length.
     */
    private static final String[] LAYERS_HEADERS =
        {Resource.getLabel("num_header"),
         Resource.getLabel("name_header"),
         Resource.getLabel("couleur_symbole"),
         Resource.getLabel("cote_base_symbole"),
         Resource.getLabel("pente_x_symbole"),
         Resource.getLabel("pente_y_symbole"),
         Resource.getLabel("nb_subdivisions_symbole"),};

    private static final String[] LAYERS_TOOLTIPS =
        {Resource.getLabel("tip_numero_symbole"),
         Resource.getLabel("name_header_tooltip"),
         Resource.getLabel("tip_couleur_symbole"),
         Resource.getLabel("tip_cote_base_couche"),
         Resource.getLabel("tip_pente_x_symbole"),
         Resource.getLabel("tip_pente_y_symbole"),
         Resource.getLabel("tip_nb_subdivisions_symbole")};

    public TasseldoSoilTableModel(TasseldoVariant variant) {
        // Default new row: number 0, the "couche" label, a random color, zero cotation and slopes,
        // and ten subdivisions; addRow overwrites the cotation, color and name of whatever values
        // it receives.
        super(new VariantedNewRowProvider<TasseldoVariant>(variant) { public Object[] getNewRow() { return new Object[]{0, Resource.getLabel("couche"), Tools.getRandomizedColor(), 0.0, 0.0, 0.0, 10}; } });
        this.variant=variant;
    }

    /**
     * Columns 3 to 5 share DECIMAL_FORMATTER_00; every other column returns null.
     */
    public Formatter getFormatterFor(String columnName) {
        if (columnName.equals(LAYERS_HEADERS[3]))
            return GUIFactory.DECIMAL_FORMATTER_00;
        else if (columnName.equals(LAYERS_HEADERS[4]))
            return GUIFactory.DECIMAL_FORMATTER_00;
        else if (columnName.equals(LAYERS_HEADERS[5]))
            return GUIFactory.DECIMAL_FORMATTER_00;
        return null;
    }

    public String[] getTooltips() {
        return LAYERS_TOOLTIPS;
    }

    public int getRowCount() {
        return variant.getTerrain().getSoilLayerCount();
    }

    public int getColumnCount() {
        return LAYERS_TOOLTIPS.length;
    }

    public String getColumnName(int columnIndex) {
        if (isValidColumnIndex(columnIndex))
            return LAYERS_HEADERS[columnIndex];
        else
            return null;
    }

    public Class<?> getColumnClass(int columnIndex) {
        if (isValidColumnIndex(columnIndex)) {
            if (columnIndex==0 || columnIndex==6)
                return Integer.class;
            else if (columnIndex==1)
                return String.class;
            else if (columnIndex==2)
                return Color.class;
            else
                return Double.class;
        }
        else
            return null;
    }

    /**
     * Column 0 is the computed row number and is never editable. A database-synchronized variant
     * allows only the base cotation and the subdivision count; otherwise every other column is
     * editable.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (!isValidRowIndex(rowIndex) || !isValidColumnIndex(columnIndex)) { return false;}
        if (variant.isDatabaseSynchronized()) {
            if (columnIndex==3 || columnIndex==6) {
                return true;
            } else
                return false;
        } else {
            return columnIndex>0;
        }
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            if (columnIndex==0)
                return rowIndex+1;
            else if (columnIndex==1)
                return variant.getTerrain().getSoilLayerAt(rowIndex).getName();
            else if (columnIndex==2)
                return variant.getTerrain().getSoilLayerAt(rowIndex).getColor();
            else if (columnIndex==3)
                return variant.getTerrain().getCotationAt(rowIndex);
            else if (columnIndex==4)
                return variant.getTerrain().getSoilLayerAt(rowIndex).getXSlope();
            else if (columnIndex==5)
                return variant.getTerrain().getSoilLayerAt(rowIndex).getYSlope();
            else if (columnIndex==6)
                return variant.getTerrain().getSoilLayerAt(rowIndex).getSubdivisionsCount();
        }
        return null;
    }

    /**
     * Casts aValue to the column's class from getColumnClass; column 0 has no branch but still
     * fires the cell event.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            if (columnIndex==1)
                variant.getTerrain().getSoilLayerAt(rowIndex).setName((String) aValue);
            else if (columnIndex==2)
                variant.getTerrain().getSoilLayerAt(rowIndex).setColor((Color) aValue);
            else if (columnIndex==3)
                variant.getTerrain().setCotationAt(rowIndex, (Double) aValue);
            else if (columnIndex==4)
                variant.getTerrain().getSoilLayerAt(rowIndex).setXSlope((Double) aValue);
            else if (columnIndex==5)
                variant.getTerrain().getSoilLayerAt(rowIndex).setYSlope((Double) aValue);
            else if (columnIndex==6)
                variant.getTerrain().getSoilLayerAt(rowIndex).setSubdivisionsCount((Integer) aValue);
            fireTableModelChanged(new int[]{rowIndex, rowIndex, columnIndex});
        }
    }

    /**
     * Places the new layer one unit below the last layer's base, or one below the terrain's
     * reference cotation when the table is empty: with a reference of 10.0 the first base is 9.0
     * and the second 8.0. The values are then written into the last row column by column, and the
     * name is replaced by the label plus the new row count, giving "couche 3" for a third row.
     */
    public Object[] addRow(Object[] values) {
        if (getRowCount()==0)
            values[3]=variant.getTerrain().getReferenceCotation()-1;
        else
            values[3]=((Double) getValueAt(getRowCount()-1, 3)-1);
        // A fresh random color replaces whatever color the caller supplied.
        values[2]=Tools.getRandomizedColor();
        // The layer must exist before the setValueAt calls below, which address row
        // getRowCount()-1.
        variant.addSoilAt((Double) values[3]);
        for (int i=0; i<getColumnCount(); i++)
            setValueAt(values[i], getRowCount()-1, i);
        setValueAt(Resource.getLabel("couche")+" "+getRowCount(), getRowCount()-1, 1);
        fireTableModelChanged(new int[]{getRowCount()-1, getRowCount()-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT});

        return values;
    }

    /**
     * The delete event is fired while the layer is still present, and the row's values are
     * captured before removal so they can be returned; an invalid index returns null with no
     * event.
     */
    public Object[] removeRow(int rowIndex) {
        if (isValidRowIndex(rowIndex)) {
            fireTableModelChanged(new int[]{rowIndex, rowIndex, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE});
            Object[] values=getRow(rowIndex);
            variant.removeSoilAt(rowIndex);
            return values;
        } else
            return null;
    }

    /**
     * Summarises a layer as its name, then [top~base] cotations, then X slope, Y slope and
     * subdivision count. The top is the reference cotation for row 0 and the previous row's base
     * otherwise, so a reference of 10.0 and a base of 9.0 give a bracket built from 10 and 9 with
     * the column 3 formatter; a ParseException leaves "#~#".
     */
    public String getStringForRow(int rowIndex) {
        String s=variant.getTerrain().getSoilLayerAt(rowIndex).getName()+" [";

        double topCotation;
        if (rowIndex==0)
            topCotation=variant.getTerrain().getReferenceCotation();
        else
            topCotation=variant.getTerrain().getCotationAt(rowIndex-1);
        try {
            Formatter cotationFormatter=getFormatterFor(getColumnName(3));
            s+=(cotationFormatter.valueToString(topCotation)+"~"+cotationFormatter.valueToString(variant.getTerrain().getCotationAt(rowIndex)));
        } catch(ParseException e) { s+="#~#"; }
        s+=("] "+getStringForCell(rowIndex, 4));
        s+=(" "+getStringForCell(rowIndex, 5));
        s+=(" "+getStringForCell(rowIndex, 6));
        return s;
    }

    public DirectTableModel.Sorter<?>[] getAvailableSorters() {
        return new DirectTableModel.Sorter<?>[] {new SoilSorter(3)};
    }

}
