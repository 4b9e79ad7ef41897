/*
 * ArrayList that also satisfies List2, so it can be passed wherever a Sequence is expected.
 */
package evrilio.common;

import java.util.ArrayList;
import java.util.Collection;

public class SmartList<E> extends ArrayList<E> implements List2<E> {

    public SmartList() {
        super();
    }

    public SmartList(Collection<? extends E> collection) {
        super(collection);
    }
}
