package evrilio.foxta.business.module.tasseldo;

/**
 * How the layer levels between the surveys are found.
 */
public enum InterpolationMethod {
    NEAREST_SURVEY,
    LINEAR
}
