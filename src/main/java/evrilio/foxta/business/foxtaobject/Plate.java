/*
 * Named plate with a mode, an orientation, a 3D position and a boolean flag; the nested PlateMode
 * enum tells which modules a mode can be used in. Setters store values without checks.
 */
package evrilio.foxta.business.foxtaobject;

import evrilio.foxta.business.DefaultPoint3D;

public class Plate implements FoxtaObject {

    /**
     * The modules a plate mode is used in.
     */
    public enum PlateMode {
        /**
         * Each constant passes three flags in constructor order, tasplaq, tasdisq, tasplan, and
         * exactly one of them is true per constant.
         */
        TASPLAQ_2D(true, false, false),
        TASPLAQ_WITHOUT_SYMMETRY(true, false, false),
        TASDISQ(false, true, false),
        TASPLAN(false, false, true);

        private final boolean tasplaq;
        private final boolean tasdisq;
        private final boolean tasplan;

        PlateMode(boolean tasplaq, boolean tasdisq, boolean tasplan) {
            this.tasplaq = tasplaq;
            this.tasdisq = tasdisq;
            this.tasplan = tasplan;
        }

        public boolean isUsableInTasplaq() {
            return tasplaq;
        }

        /**
         * Decided by identity rather than by a flag: only TASPLAQ_2D qualifies.
         */
        public boolean isUsableInTasplaq2D() {
            return this == TASPLAQ_2D;
        }

        public boolean isUsableInTasplaq3D() {
            // Only TASPLAQ_WITHOUT_SYMMETRY gives true: it has the tasplaq flag and is not
            // TASPLAQ_2D.
            return tasplaq && this != TASPLAQ_2D;
        }

        public boolean isUsableInTasdisq() {
            return tasdisq;
        }

        public boolean isUsableInTasplan() {
            return tasplan;
        }
    }

    private final String name;
    /**
     * New plates start in TASPLAQ_WITHOUT_SYMMETRY at the origin, with orientation 0 and the flag
     * false.
     */
    private PlateMode plateMode = PlateMode.TASPLAQ_WITHOUT_SYMMETRY;
    private double orientation;
    private DefaultPoint3D coordinates = new DefaultPoint3D(0d, 0d, 0d);
    private boolean decollementPlastificationManuel;

    public Plate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlateMode getPlateMode() {
        return plateMode;
    }

    public void setPlateMode(PlateMode plateMode) {
        this.plateMode = plateMode;
    }

    public double getOrientation() {
        return orientation;
    }

    public void setOrientation(double orientation) {
        this.orientation = orientation;
    }

    public DefaultPoint3D getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(DefaultPoint3D coordinates) {
        // Stores the given point; DefaultPoint3D is immutable, so moving a plate means passing a
        // new point.
        this.coordinates = coordinates;
    }

    public boolean isDecollementPlastificationManuel() {
        return decollementPlastificationManuel;
    }

    public void setDecollementPlastificationManuel(boolean decollementPlastificationManuel) {
        this.decollementPlastificationManuel = decollementPlastificationManuel;
    }
}
