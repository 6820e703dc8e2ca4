/*
 * Static helpers for managed items: an ancestor test that walks parent links upward, and
 * null-tolerant equality for objects and package names.
 */
package app.components;

import java.util.Objects;

public final class HierarchyUtils {
    private HierarchyUtils() {
    }

    /** Whether ancestor is the item itself or one of its parents. */
    public static boolean isAncestor(ManagedItemView ancestor, ManagedItemView item) {
        for (ManagedItemView current = item; current != null; current = current.parent) {
            if (current == ancestor) {
                return true;
            }
        }
        // A null ancestor always ends here, since the loop stops before current is null.
        return false;
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /**
     * Two null names count as the same package.
     */
    public static boolean isSamePackage(String a, String b) {
        return Objects.equals(a, b);
    }
}
