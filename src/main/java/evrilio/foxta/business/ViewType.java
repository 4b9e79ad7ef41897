/*
 * Three views: global top, global front and local top.
 */
package evrilio.foxta.business;

public enum ViewType {
    GLOBAL_TOP_REAL_VIEW,
    GLOBAL_FRONT_REAL_VIEW,
    LOCAL_TOP_REAL_VIEW
}
