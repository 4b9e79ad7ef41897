/*
 * Named list of items that also keeps a selection as an index array; items and selection are
 * stored apart, so removing an item neither shifts nor clears the selected indices.
 */
package evrilio.foxta.business.foxtaobject;

import evrilio.common.List2;
import evrilio.common.SmartList;
import evrilio.foxta.business.SelectableContainer;

/**
 * A named group of objects (a zone, a load group) whose items can be selected.
 */
public class FoxtaObjectGroup<T> implements FoxtaObject, SelectableContainer {

    private final String name;
    private final List2<T> items = new SmartList<>();
    private int[] selection = new int[0];

    public FoxtaObjectGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int count() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    public void add(T item) {
        items.add(item);
    }

    public T remove(int index) {
        return items.remove(index);
    }

    public void setSelection(int[] indices) {
        // clone keeps the caller's array and the stored one separate; a null argument throws
        // NullPointerException.
        selection = indices.clone();
    }

    public int[] getSelection() {
        return selection.clone();
    }
}
