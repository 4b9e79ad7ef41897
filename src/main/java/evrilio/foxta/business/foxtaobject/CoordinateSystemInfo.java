package evrilio.foxta.business.foxtaobject;

/**
 * Describes the coordinate system drawn in a view.
 */
public class CoordinateSystemInfo {

    private final String name;

    public CoordinateSystemInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
