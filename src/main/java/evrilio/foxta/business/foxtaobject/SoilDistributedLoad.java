package evrilio.foxta.business.foxtaobject;

import evrilio.foxta.business.DefaultPoint3D;

/**
 * A load q spread on a box whose corner is at the coordinates.
 */
public interface SoilDistributedLoad {

    String getName();

    DefaultPoint3D getCoordinates();

    double getXLength();

    double getYWidth();

    double getZLength();

    double getQ();
}
