package evrilio.common;

/**
 * A read-only series of elements.
 */
public interface Sequence<E> extends Iterable<E> {
}
