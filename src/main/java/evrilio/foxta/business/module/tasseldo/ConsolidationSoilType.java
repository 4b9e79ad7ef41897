/*
 * Two consolidation soil kinds, clay and silt, with no attached values.
 */
package evrilio.foxta.business.module.tasseldo;

public enum ConsolidationSoilType {
    CLAY,
    SILT
}
