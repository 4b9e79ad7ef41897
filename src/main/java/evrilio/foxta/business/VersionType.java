/*
 * Licence kinds: evaluation and professional.
 */
package evrilio.foxta.business;

/**
 * Licence types.
 */
public enum VersionType {
    EVALUATION,
    PROFESSIONAL
}
