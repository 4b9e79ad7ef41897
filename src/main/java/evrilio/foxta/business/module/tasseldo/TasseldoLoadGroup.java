/*
 * Immutable record of one load-wizard result: its data bank, generated loads and generated
 * triangles. MainFrame builds one per validated wizard and stores it in TasseldoVariant.
 */
package evrilio.foxta.business.module.tasseldo;

import java.util.List;

import evrilio.foxta.business.WizardDataBank;
import evrilio.foxta.business.entity.geometry.Triangle;
import evrilio.foxta.business.foxtaobject.SoilDistributedLoad;

/**
 * Loads made by the load wizard, with the bank that reopens it.
 */
public class TasseldoLoadGroup {

    private final WizardDataBank dataBank;
    /**
     * The array and list are stored as passed and returned by reference, so changes made to them
     * elsewhere show through the getters.
     */
    private final SoilDistributedLoad[] loads;
    private final List<Triangle> triangles;

    public TasseldoLoadGroup(WizardDataBank dataBank, SoilDistributedLoad[] loads, List<Triangle> triangles) {
        this.dataBank = dataBank;
        this.loads = loads;
        this.triangles = triangles;
    }

    public WizardDataBank getDataBank() {
        return dataBank;
    }

    public SoilDistributedLoad[] getLoads() {
        return loads;
    }

    public List<Triangle> getTriangles() {
        return triangles;
    }
}
