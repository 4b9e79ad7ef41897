/*
 * Presents each soil layer of a variant's terrain as one row of fifteen columns of mechanical
 * parameters, reading and writing the layer objects directly instead of holding a copy. The
 * layer's behavior law decides which columns apply: getValueAt shows "-" (or null for the soil
 * type) in columns outside that law, and isCellEditable opens only that law's columns. Edits
 * arrive through setValueAt, which parses the typed text with Decoder.smartParseDouble, stores it
 * on the layer and fires a change event for the cell. Choosing a soil type other than PERSONALIZED
 * also fills kMax and beta from a fixed table of four groups.
 */
package evrilio.foxta.gui.tablemodel;

import evrilio.common.Formatter;
import evrilio.common.GUIFactory;
import evrilio.common.Resource;
import evrilio.common.Tools;
import evrilio.common.model.DirectTableModel;
import evrilio.common.model.PassiveDirectTableModel;
import evrilio.foxta.business.module.tasseldo.BehaviorLawType;
import evrilio.foxta.business.module.tasseldo.TasseldoSoilType;
import evrilio.foxta.business.module.tasseldo.TasseldoVariant;
import evrilio.foxta.file.Decoder;

public class TasseldoSoilBehaviorTableModel extends PassiveDirectTableModel {

    /**
     * Variant whose terrain supplies the rows; every call looks the layer up again through it, so
     * layers added or removed elsewhere show up on the next query.
     */
    private final TasseldoVariant variant;

    /**
     * Column titles in index order; every index branch in this class and the name matching in
     * getFormatterFor rely on this order, so a new column must be added here, in TOOLTIPS and in
     * each branch.
     */
    private static final String[] HEADERS =
        {Resource.getLabel("num_header"),
         Resource.getLabel("name_header"),
         Resource.getLabel("loi_de_comportement_header"),
         Resource.getLabel("poids_volumique_header"),
         Resource.getLabel("module_sol_header"),
         Resource.getLabel("coeff_poisson_header"),
         Resource.getLabel("module_pressio_header"),
         Resource.getLabel("type_de_sol_header"),
         Resource.getLabel("k0_header"),
         Resource.getLabel("c_alpha_header"),
         Resource.getLabel("espilon0_header"),
         Resource.getLabel("t0_header"),
         Resource.getLabel("coeff_compressibilite_recompression_header"),
         Resource.getLabel("coeff_surconsolidation_header"),
         Resource.getLabel("coeff_compressibilite_vierge_header")};

    /**
     * Tooltips aligned with HEADERS index by index; both arrays hold fifteen entries.
     */
    private static final String[] TOOLTIPS =
        {Resource.getLabel("tip_numero_symbole"),
         Resource.getLabel("name_header_tooltip"),
         Resource.getLabel("loi_de_comportement_header_tooltip"),
         Resource.getLabel("poids_volumique_header_tooltip"),
         Resource.getLabel("module_sol_header_tooltip"),
         Resource.getLabel("coeff_poisson_header_tooltip"),
         Resource.getLabel("module_pressio_header_tooltip"),
         Resource.getLabel("type_de_sol_header_tooltip"),
         Resource.getLabel("k0_header_tooltip"),
         Resource.getLabel("c_alpha_header_tooltip"),
         Resource.getLabel("espilon0_header_tooltip"),
         Resource.getLabel("t0_header_tooltip"),
         Resource.getLabel("coeff_compressibilite_recompression_header_tooltip"),
         Resource.getLabel("coeff_surconsolidation_header_tooltip"),
         Resource.getLabel("coeff_compressibilite_vierge_header_tooltip")};

    public TasseldoSoilBehaviorTableModel(TasseldoVariant variant) {
        this.variant=variant;
    }

    /**
     * Matches on header text, not on an index; columns 0, 1, 5, 9, 13 and 14 have no branch and
     * get null.
     */
    public Formatter getFormatterFor(String columnName) {
        if (columnName.equals(HEADERS[2]))
            return GUIFactory.DECIMAL_FORMATTER_0;
        if (columnName.equals(HEADERS[3]))
            return GUIFactory.DECIMAL_FORMATTER_0;
        if (columnName.equals(HEADERS[4]))
            return GUIFactory.DECIMAL_FORMATTER_0;
        if (columnName.equals(HEADERS[6]))
            return GUIFactory.SCIENTIFIC_FORMATTER_00E00;
        if (columnName.equals(HEADERS[7]))
            return GUIFactory.DECIMAL_FORMATTER_00;
        if (columnName.equals(HEADERS[8]))
            return GUIFactory.SCIENTIFIC_FORMATTER_00E00;
        if (columnName.equals(HEADERS[10]))
            return GUIFactory.DECIMAL_FORMATTER_000;
        if (columnName.equals(HEADERS[11]))
            return GUIFactory.DECIMAL_FORMATTER_00;
        if (columnName.equals(HEADERS[12]))
            return GUIFactory.DECIMAL_FORMATTER_000;
        return null;
    }

    public String[] getTooltips() {
        return TOOLTIPS;
    }

    /**
     * One row per soil layer, counted from the terrain on each call.
     */
    public int getRowCount() {
        return variant.getTerrain().getSoilLayerCount();
    }

    public int getColumnCount() {
        return HEADERS.length;
    }

    public String getColumnName(int columnIndex) {
        if (isValidColumnIndex(columnIndex))
            return HEADERS[columnIndex];
        else
            return null;
    }

    /**
     * Columns 2 and 7 hold enum values; every other column past the name is typed StringNumber,
     * which carries the text already formatted in getValueAt.
     */
    public Class<?> getColumnClass(int columnIndex) {
        if (isValidColumnIndex(columnIndex)) {
            if (columnIndex==0)
                return Integer.class;
            if (columnIndex==1)
                return String.class;
        }
        if (columnIndex==2)
            return BehaviorLawType.class;
        if (columnIndex==7)
            return TasseldoSoilType.class;
        return StringNumber.class;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            // Which cells can be edited depends on the layer's behavior law. Linear elastic allows
            // columns 2 to 5. Non-linear elastic allows 2, 3 and 5 to 7, plus 8 and 10 only when
            // the soil type is PERSONALIZED. Oedometric allows 2, 3, 9 and 11 to 14. Any other
            // law makes the row read-only.
            if (variant.getTerrain().getSoilLayerAt(rowIndex).getBehaviorLawType()==BehaviorLawType.LINEAR_ELASTICAL)
                return columnIndex>=2 && columnIndex<=5;
            // For a non-linear elastic layer, kMax and beta (columns 8 and 10) are typed by hand
            // only for a PERSONALIZED soil type; for the other types setValueAt fills them from
            // the group table when the type is chosen.
            if (variant.getTerrain().getSoilLayerAt(rowIndex).getBehaviorLawType()==BehaviorLawType.NON_LINEAR_ELASTICAL)
                return (columnIndex>=2 && columnIndex<=3) || (columnIndex>=5 && columnIndex<=7) ||
                (columnIndex==8 && variant.getTerrain().getSoilLayerAt(rowIndex).getTasseldoSoilType()==TasseldoSoilType.PERSONALIZED) ||
                (columnIndex==10 && variant.getTerrain().getSoilLayerAt(rowIndex).getTasseldoSoilType()==TasseldoSoilType.PERSONALIZED);
            if (variant.getTerrain().getSoilLayerAt(rowIndex).getBehaviorLawType()==BehaviorLawType.OEDOMETRICAL)
                return (columnIndex>=2 && columnIndex<=3) || columnIndex==9 || (columnIndex>=11 && columnIndex<=14);
        }
        return false;
    }

    /**
     * Each numeric value is formatted to text here and wrapped in a StringNumber, so the shown
     * precision comes from the formatter named in that branch. Columns that do not belong to the
     * layer's law return the string "-", and invalid indices return null.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            if (columnIndex==0)
                return rowIndex+1;
            if (columnIndex==1)
                return variant.getTerrain().getSoilLayerAt(rowIndex).getName();
            if (columnIndex==2)
                return variant.getTerrain().getSoilLayerAt(rowIndex).getBehaviorLawType();
            if (columnIndex==3)
                return new StringNumber(Tools.formatValue(variant.getTerrain().getSoilLayerAt(rowIndex).getVolumicWeight(), GUIFactory.DECIMAL_FORMATTER_0));
            if (columnIndex==4) {
                if (variant.getTerrain().getSoilLayerAt(rowIndex).getBehaviorLawType()==BehaviorLawType.LINEAR_ELASTICAL)
                    return new StringNumber(Tools.formatValue(variant.getTerrain().getSoilLayerAt(rowIndex).getYoungModulus(), GUIFactory.SCIENTIFIC_FORMATTER_00E00));
                return "-";
            }
            if (columnIndex==5)
                return new StringNumber(Tools.formatValue(variant.getTerrain().getSoilLayerAt(rowIndex).getPoissonCoefficient(), GUIFactory.DECIMAL_FORMATTER_00));
            if (columnIndex==6) {
                if (variant.getTerrain().getSoilLayerAt(rowIndex).getBehaviorLawType()==BehaviorLawType.NON_LINEAR_ELASTICAL)
                    return new StringNumber(Tools.formatValue(variant.getTerrain().getSoilLayerAt(rowIndex).getOedometricalModulus(), GUIFactory.SCIENTIFIC_FORMATTER_00E00));
                return "-";
            }
            if (columnIndex==7) {
                if (variant.getTerrain().getSoilLayerAt(rowIndex).getBehaviorLawType()==BehaviorLawType.NON_LINEAR_ELASTICAL)
                    return variant.getTerrain().getSoilLayerAt(rowIndex).getTasseldoSoilType();
                return null;
            }
            // kMax is shown for every non-linear elastic soil type except _8; this test is
            // separate from the PERSONALIZED test that governs editing.
            if (columnIndex==8) {
                if ((variant.getTerrain().getSoilLayerAt(rowIndex).getBehaviorLawType()==BehaviorLawType.NON_LINEAR_ELASTICAL)
                &&(variant.getTerrain().getSoilLayerAt(rowIndex).getTasseldoSoilType()!=TasseldoSoilType._8))
                    return new StringNumber(Tools.formatValue(variant.getTerrain().getSoilLayerAt(rowIndex).getKMax(), GUIFactory.DECIMAL_FORMATTER_00));
                return "-";
            }
            if (columnIndex==9) {
                if (variant.getTerrain().getSoilLayerAt(rowIndex).getBehaviorLawType()==BehaviorLawType.OEDOMETRICAL)
                    return new StringNumber(Tools.formatValue(variant.getTerrain().getSoilLayerAt(rowIndex).getCAlpha(), GUIFactory.DECIMAL_FORMATTER_00));
                return "-";
            }
            // Columns 10 and 11 both read the layer's single beta value: column 10 shows it for
            // non-linear elastic layers whose type is not _8, column 11 for oedometric ones, so
            // one layer never shows it in both.
            if (columnIndex==10) {
                if ((variant.getTerrain().getSoilLayerAt(rowIndex).getBehaviorLawType()==BehaviorLawType.NON_LINEAR_ELASTICAL)
                &&(variant.getTerrain().getSoilLayerAt(rowIndex).getTasseldoSoilType()!=TasseldoSoilType._8))
                    return new StringNumber(Tools.formatValue(variant.getTerrain().getSoilLayerAt(rowIndex).getBeta(), GUIFactory.DECIMAL_FORMATTER_0));
                return "-";
            }
            if (columnIndex==11) {
                if (variant.getTerrain().getSoilLayerAt(rowIndex).getBehaviorLawType()==BehaviorLawType.OEDOMETRICAL)
                    return new StringNumber(Tools.formatValue(variant.getTerrain().getSoilLayerAt(rowIndex).getBeta(), GUIFactory.DECIMAL_FORMATTER_0));
                return "-";
            }
            if (columnIndex==12) {
                if (variant.getTerrain().getSoilLayerAt(rowIndex).getBehaviorLawType()==BehaviorLawType.OEDOMETRICAL)
                    return new StringNumber(Tools.formatValue(variant.getTerrain().getSoilLayerAt(rowIndex).getCompressibilityCoefficientInRecompression(), GUIFactory.DECIMAL_FORMATTER_000));
                return "-";
            }
            if (columnIndex==13){
                if (variant.getTerrain().getSoilLayerAt(rowIndex).getBehaviorLawType()==BehaviorLawType.OEDOMETRICAL)
                    return new StringNumber(Tools.formatValue(variant.getTerrain().getSoilLayerAt(rowIndex).getOverconsolidationCoefficient(), GUIFactory.DECIMAL_FORMATTER_000));
                return "-";
            }
            if (columnIndex==14) {
                if (variant.getTerrain().getSoilLayerAt(rowIndex).getBehaviorLawType()==BehaviorLawType.OEDOMETRICAL)
                    return new StringNumber(Tools.formatValue(variant.getTerrain().getSoilLayerAt(rowIndex).getVirginCompressibilityCoefficient(), GUIFactory.DECIMAL_FORMATTER_000));
                return "-";
            }
        }
        return null;
    }

    /**
     * Every numeric edit in setValueAt goes through this single conversion of the cell text.
     */
    public double stringToDouble(String input) {
        return Decoder.smartParseDouble(input);
    }

    /**
     * Casts aValue by column: an enum for columns 2 and 7, otherwise a StringNumber whose text is
     * parsed to a double, so a value of another type raises ClassCastException. Columns 0 and 1
     * have no branch and change nothing, yet the change event at the end is still fired for them.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (isValidRowIndex(rowIndex) && isValidColumnIndex(columnIndex)) {
            if (columnIndex==2)
                variant.getTerrain().getSoilLayerAt(rowIndex).setBehaviorLawType((BehaviorLawType) aValue);
            else if (columnIndex==3)
                variant.getTerrain().getSoilLayerAt(rowIndex).setVolumicWeight(stringToDouble(((StringNumber)aValue).get()));
            else if (columnIndex==4)
                variant.getTerrain().getSoilLayerAt(rowIndex).setYoungModulus(stringToDouble(((StringNumber)aValue).get()));
            else if (columnIndex==5)
                variant.getTerrain().getSoilLayerAt(rowIndex).setPoissonCoefficient(stringToDouble(((StringNumber)aValue).get()));
            else if (columnIndex==6)
                variant.getTerrain().getSoilLayerAt(rowIndex).setOedometricalModulus(stringToDouble(((StringNumber)aValue).get()));
            else if (columnIndex==7) {
                variant.getTerrain().getSoilLayerAt(rowIndex).setTasseldoSoilType((TasseldoSoilType) aValue);
                // A soil type other than PERSONALIZED overwrites kMax and beta with table values,
                // discarding anything typed earlier; PERSONALIZED keeps the current values for
                // hand editing. Example: type _4 maps to group 3, so kMax becomes 3.13 and beta
                // 68.8.
                if (variant.getTerrain().getSoilLayerAt(rowIndex).getTasseldoSoilType()!=TasseldoSoilType.PERSONALIZED) {
                    variant.getTerrain().getSoilLayerAt(rowIndex).setKMax(getKmaxForSoilType(variant.getTerrain().getSoilLayerAt(rowIndex).getTasseldoSoilType()));
                    variant.getTerrain().getSoilLayerAt(rowIndex).setBeta(getBetaForSoilType(variant.getTerrain().getSoilLayerAt(rowIndex).getTasseldoSoilType()));
                }
            }
            else if (columnIndex==8)
                variant.getTerrain().getSoilLayerAt(rowIndex).setKMax(stringToDouble(((StringNumber)aValue).get()));
            else if (columnIndex==9)
                variant.getTerrain().getSoilLayerAt(rowIndex).setCAlpha(stringToDouble(((StringNumber)aValue).get()));
            else if (columnIndex==10)
                variant.getTerrain().getSoilLayerAt(rowIndex).setBeta(stringToDouble(((StringNumber)aValue).get()));
            else if (columnIndex==11)
                variant.getTerrain().getSoilLayerAt(rowIndex).setBeta(stringToDouble(((StringNumber)aValue).get()));
            else if (columnIndex==12)
                variant.getTerrain().getSoilLayerAt(rowIndex).setCompressibilityCoefficientInRecompression(stringToDouble(((StringNumber)aValue).get()));
            else if (columnIndex==13)
                variant.getTerrain().getSoilLayerAt(rowIndex).setOverconsolidationCoefficient(stringToDouble(((StringNumber)aValue).get()));
            else if (columnIndex==14)
                variant.getTerrain().getSoilLayerAt(rowIndex).setVirginCompressibilityCoefficient(stringToDouble(((StringNumber)aValue).get()));
            // Reports the edited cell as the row range rowIndex to rowIndex in column columnIndex.
            fireTableModelChanged(new int[]{rowIndex, rowIndex, columnIndex});
        }
    }

    /**
     * Folds the soil types into groups for the kMax and beta tables: _1 and _7 give 1, _2 and _3
     * give 2, _4 and _6 give 3, _5 gives 4, and any other constant, _8 included, gives 0. A null
     * argument makes the switch throw NullPointerException.
     */
    private int getSoilType(TasseldoSoilType tasseldoSoilType) {
        switch (tasseldoSoilType) {
            case _1:
                return 1;
            case _2:
                return 2;
            case _3:
                return 2;
            case _4:
                return 3;
            case _5:
                return 4;
            case _6:
                return 3;
            case _7:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * kMax per group; group 0 or any other number yields NaN, so a soil type outside groups 1 to 4
     * gets NaN as kMax.
     */
    private double getKmaxValue(int soilTypeNum) {
        switch (soilTypeNum) {
            case 1:
                return 6.67;
            case 2:
                return 4.55;
            case 3:
                return 3.13;
            case 4:
                return 1.67;
            default:
                return Double.NaN;
        }
    }

    /**
     * Beta per group with the same NaN fallback as getKmaxValue; for example group 1 gives 200 and
     * group 4 gives 25.
     */
    private double getBetaValue(int soilTypeNum) {
        switch (soilTypeNum) {
            case 1:
                return 200;
            case 2:
                return 122.7;
            case 3:
                return 68.8;
            case 4:
                return 25;
            default:
               return Double.NaN;
        }
    }

    /**
     * Chains the two lookups: _7 goes to group 1 and so to a kMax of 6.67.
     */
    private double getKmaxForSoilType(TasseldoSoilType tasseldoSoilType) {
        return getKmaxValue(getSoilType(tasseldoSoilType));
    }

    /**
     * Chains the two lookups: _2 goes to group 2 and so to a beta of 122.7.
     */
    private double getBetaForSoilType(TasseldoSoilType tasseldoSoilType) {
        return getBetaValue(getSoilType(tasseldoSoilType));
    }

    /**
     * Builds a one-line summary: the layer name followed, space separated, by the cell text of
     * each column from 2 upward that is editable for this row, so the listed fields follow the
     * layer's behavior law; a linear elastic layer lists columns 2 to 5.
     */
    public String getStringForRow(int rowIndex) {
        String s=variant.getTerrain().getSoilLayerAt(rowIndex).getName();
        for (int i=2; i<getColumnCount(); i++)
            if (isCellEditable(rowIndex, i))
                s+=(" "+getStringForCell(rowIndex, i));
        return s;
    }

    /**
     * Returns an empty array, so this table offers no sorting.
     */
    public DirectTableModel.Sorter<?>[] getAvailableSorters() {
        return new DirectTableModel.Sorter<?>[0];
    }

}
