/*
 * Bundles a plate with nine named object groups and two flags for the plate module. The plate and
 * every group are created once with the variant and are final, so callers change the contents of
 * the returned groups rather than replace them. The lineic-load count and index getters read
 * straight through to the horizontal and vertical groups.
 */
package evrilio.foxta.business.module.tasplaq;

import evrilio.common.Resource;
import evrilio.foxta.business.foxtaobject.FoxtaObject;
import evrilio.foxta.business.foxtaobject.FoxtaObjectGroup;
import evrilio.foxta.business.foxtaobject.Plate;

/**
 * A plate with its zones and loads.
 */
public class TasplaqVariant {

    /**
     * Each name comes from Resource.getLabel when the variant is built, so the labels follow the
     * resources in use at that moment.
     */
    private final Plate plate = new Plate(Resource.getLabel("plaque"));
    private final FoxtaObjectGroup<LineicLoad> horizontalLineicLoadsGroup = new FoxtaObjectGroup<>(Resource.getLabel("chargements_lineiques_horizontaux"));
    private final FoxtaObjectGroup<LineicLoad> verticalLineicLoadsGroup = new FoxtaObjectGroup<>(Resource.getLabel("chargements_lineiques_verticaux"));
    /**
     * The zone groups hold plain FoxtaObject elements, while the two lineic groups above are typed
     * to LineicLoad, so their get returns a LineicLoad without a cast.
     */
    private final FoxtaObjectGroup<FoxtaObject> plateZone = new FoxtaObjectGroup<>(Resource.getLabel("zone_plaque"));
    private final FoxtaObjectGroup<FoxtaObject> distributedLoadZone = new FoxtaObjectGroup<>(Resource.getLabel("zone_charges_reparties"));
    private final FoxtaObjectGroup<FoxtaObject> concentratedLoadZone = new FoxtaObjectGroup<>(Resource.getLabel("zone_charges_concentrees"));
    private final FoxtaObjectGroup<FoxtaObject> plasticizedNodeZone = new FoxtaObjectGroup<>(Resource.getLabel("zone_noeuds_plastifies"));
    private final FoxtaObjectGroup<FoxtaObject> unstuckNodeZone = new FoxtaObjectGroup<>(Resource.getLabel("zone_noeuds_decolles"));
    private final FoxtaObjectGroup<FoxtaObject> disablingZone = new FoxtaObjectGroup<>(Resource.getLabel("zone_desactivation"));
    private final FoxtaObjectGroup<FoxtaObject> externalLoadsGroup = new FoxtaObjectGroup<>(Resource.getLabel("charges_exterieures"));
    /**
     * Both flags start false; nothing in this class links externalLoadsEnabled to the contents of
     * externalLoadsGroup, so the two are set separately.
     */
    private boolean externalLoadsEnabled;
    private boolean avancesActive;

    public Plate getPlate() {
        return plate;
    }

    public FoxtaObjectGroup<LineicLoad> getHorizontalLineicLoadsGroup() {
        return horizontalLineicLoadsGroup;
    }

    public FoxtaObjectGroup<LineicLoad> getVerticalLineicLoadsGroup() {
        return verticalLineicLoadsGroup;
    }

    /**
     * Counts the same group that getHorizontalLineicLoad indexes, so the count and the valid
     * indices always refer to one list.
     */
    public int getHorizontalLineicLoadsCount() {
        return horizontalLineicLoadsGroup.count();
    }

    public LineicLoad getHorizontalLineicLoad(int index) {
        return horizontalLineicLoadsGroup.get(index);
    }

    /**
     * Same pass-through as the horizontal pair, on the vertical group.
     */
    public int getVerticalLineicLoadsCount() {
        return verticalLineicLoadsGroup.count();
    }

    public LineicLoad getVerticalLineicLoad(int index) {
        return verticalLineicLoadsGroup.get(index);
    }

    public FoxtaObjectGroup<FoxtaObject> getPlateZone() {
        return plateZone;
    }

    public FoxtaObjectGroup<FoxtaObject> getDistributedLoadZone() {
        return distributedLoadZone;
    }

    public FoxtaObjectGroup<FoxtaObject> getConcentratedLoadZone() {
        return concentratedLoadZone;
    }

    public FoxtaObjectGroup<FoxtaObject> getPlasticizedNodeZone() {
        return plasticizedNodeZone;
    }

    public FoxtaObjectGroup<FoxtaObject> getUnstuckNodeZone() {
        return unstuckNodeZone;
    }

    public FoxtaObjectGroup<FoxtaObject> getDisablingZone() {
        return disablingZone;
    }

    public FoxtaObjectGroup<FoxtaObject> getExternalLoadsGroup() {
        return externalLoadsGroup;
    }

    public boolean isExternalLoadsEnabled() {
        return externalLoadsEnabled;
    }

    public void setExternalLoadsEnabled(boolean externalLoadsEnabled) {
        this.externalLoadsEnabled = externalLoadsEnabled;
    }

    public boolean isAvancesActive() {
        return avancesActive;
    }

    public void setAvancesActive(boolean avancesActive) {
        this.avancesActive = avancesActive;
    }
}
