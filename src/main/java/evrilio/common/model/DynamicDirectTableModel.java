package evrilio.common.model;

/**
 * A table model whose column count changes; it fires a structure change when it does.
 */
public interface DynamicDirectTableModel {
}
