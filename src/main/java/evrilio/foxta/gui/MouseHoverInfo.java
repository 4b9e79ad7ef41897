package evrilio.foxta.gui;

/**
 * What a data panel tells about the point under the mouse (no panel gives any here).
 */
public class MouseHoverInfo {
}
