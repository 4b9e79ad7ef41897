package evrilio.foxta.business.foxtaobject;

/**
 * An object of the model that the graphical view can show or hide.
 */
public interface FoxtaObject {

    String getName();
}
