package app.components;

import java.util.Arrays;
import java.util.List;

/** Marks constructors that take default arguments, and makes lists of given items. */
public final class DefaultArgs {
    private DefaultArgs() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return Arrays.asList(items);
    }
}
