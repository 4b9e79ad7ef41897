package evrilio.foxta.business.foxtaobject;

import evrilio.common.Sequence;

/**
 * Gives the objects currently shown or hidden.
 */
public interface VisibilityProvider {

    Sequence<FoxtaObjectVisibility> getFoxtaObjectVisibilities();
}
