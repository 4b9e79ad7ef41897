/*
 * Holds the shared default coordinate system description, named "XYZ".
 */
package evrilio.foxta.business.foxtaobject;

public class CoordinateSystem {

    public static final CoordinateSystemInfo DEFAULT_COORDINATE_SYSTEM_INFO = new CoordinateSystemInfo("XYZ");
}
