package evrilio.foxta.business;

/**
 * Holds the indices of its selected items, handed by the table that lists them.
 */
public interface SelectableContainer {

    void setSelection(int[] indices);

    int[] getSelection();
}
