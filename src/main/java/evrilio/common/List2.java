package evrilio.common;

import java.util.List;

/**
 * A list that is also a sequence.
 */
public interface List2<E> extends List<E>, Sequence<E> {
}
