package evrilio.foxta.business.module.tasseldo;

/**
 * Soil types of the non-linear elastic law; PERSONALIZED takes typed kMax and beta.
 */
public enum TasseldoSoilType {
    _1, _2, _3, _4, _5, _6, _7, _8, PERSONALIZED
}
