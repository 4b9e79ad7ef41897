package evrilio.foxta.business.foxtaobject;

/**
 * Whether an object is shown in the graphical view.
 */
public interface FoxtaObjectVisibility {

    FoxtaObject getFoxtaObject();

    boolean isVisible();
}
