/*
 * Immutable pairing of an object with a shown or hidden flag; a change of visibility needs a new
 * instance.
 */
package evrilio.foxta.business.foxtaobject;

public class DefaultFoxtaObjectVisibility implements FoxtaObjectVisibility {

    private final FoxtaObject foxtaObject;
    private final boolean visible;

    public DefaultFoxtaObjectVisibility(FoxtaObject foxtaObject, boolean visible) {
        this.foxtaObject = foxtaObject;
        this.visible = visible;
    }

    public FoxtaObject getFoxtaObject() {
        return foxtaObject;
    }

    public boolean isVisible() {
        return visible;
    }
}
