/*
 * Lists three kinds of behaviour law, with no values attached to them.
 */
package evrilio.foxta.business.module.tasseldo;

public enum BehaviorLawType {
    LINEAR_ELASTICAL,
    NON_LINEAR_ELASTICAL,
    OEDOMETRICAL
}
