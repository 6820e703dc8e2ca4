/*
 * A random-access List that adds reset, slicing from an index and a sealed check.
 */
package app.components;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList<E> extends List<E>, RandomAccess {
    void reset();

    RandomAccessList<E> sliceFrom(int start);

    boolean isSealed();
}
